/*
 * Checks the result screen of question "5011", opened with the extras the course detail screen
 * sends: the student's answer, the correct answer and the two rates, each shown with two decimals,
 * and that only the question's own picture is visible.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class ExercisesActivityTest extends AppTest {

    @Test
    public void showsTheAnswersAndRatesAndOnlyTheImagesThereAre() throws Exception {
        loggedIn();
        Bundle extras = new Bundle();
        extras.putString("st_id", "5011");
        extras.putString(Config.PAGE_NAME, "第1题: 单选题");
        ExercisesActivity a = start(ExercisesActivity.class, extras);
        // A non-empty stu_answer marks the response as bound; every other field is read straight
        // after it.
        waitFor(() -> text(a.findViewById(R.id.stu_answer)).length() > 0);
        assertEquals("第1题: 单选题", text(a.findViewById(R.id.title_name_txt)));
        assertEquals("B", text(a.findViewById(R.id.stu_answer)));
        assertEquals("B", text(a.findViewById(R.id.ok_answer)));
        assertEquals("80.00%", text(a.findViewById(R.id.correct)));
        // Both rates keep two decimals even when they are not round, as "83.33%" shows.
        assertEquals("83.33%", text(a.findViewById(R.id.answer_rate)));
        // The question has a picture; the student's answer has none.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.stu_img).getVisibility());
    }
}
