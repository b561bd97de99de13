/*
 * Checks that WeeklyWorkActivity, started with a paper id, lists the set's questions in a ListView
 * whose adapter items are the question texts.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class WeeklyWorkActivityTest extends AppTest {

    @Test
    public void listsTheQuestionsOfTheSet() throws Exception {
        loggedIn();
        Bundle extras = new Bundle();
        extras.putString("paper_id", "901");
        WeeklyWorkActivity a = start(WeeklyWorkActivity.class, extras);
        assertEquals("每日小测", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        ListView list = a.findViewById(R.id.listView);
        // The adapter is set only once the questions arrive, so the test waits for it to be
        // non-null before counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("12 × 13 = ？", list.getAdapter().getItem(0));
        assertEquals("下面算式中，得数是三位数的有：", list.getAdapter().getItem(2));
    }
}
