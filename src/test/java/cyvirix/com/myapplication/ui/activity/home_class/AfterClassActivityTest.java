/*
 * Opens AfterClassActivity with no extras and no login, and checks its title and the first text of
 * its page.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import cyvirix.com.myapplication.AppTest;
import cyvirix.com.myapplication.R;

import static org.junit.Assert.assertEquals;

public class AfterClassActivityTest extends AppTest {

    @Test
    public void opensWithItsTitleAndPage() {
        AfterClassActivity a = start(AfterClassActivity.class, null);
        assertEquals("推送详情", ((TextView) a.findViewById(R.id.title_name_txt)).getText().toString());
        // The page is the first child of page_content_layout, and that page's first child is the
        // text checked.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(R.id.page_content_layout)).getChildAt(0);
        assertEquals("课后作业评测系统", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
