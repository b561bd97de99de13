/*
 * Opens the start screen for homework 101 and checks its title, deadline, progress and pen label.
 * It then checks that its buttons open the pen's connect screen, or the white board with the
 * homework's ids and used time.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.content.Intent;

import org.junit.Test;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

import static org.junit.Assert.assertEquals;

public class StartWorkActivityTest extends WorkTest {

    @Test
    public void showsTheHomeworkAndStartsThePenOrTheWhiteBoard() throws Exception {
        loggedIn();
        // The used time set here on the server record reaches the white board as the usedTime int
        // extra.
        studentHomework(101).addProperty("used_time", 75);
        StartWorkActivity a = start(StartWorkActivity.class, extras("workId", 101));
        waitFor(() -> text(a, R.id.title_name_txt).equals("数学作业一"));
        assertEquals("2030-06-20 18:00", text(a, R.id.workTime));
        assertEquals("0%", text(a, R.id.goPe));
        assertEquals("未连接手写板", text(a, R.id.rightBtn));

        a.findViewById(R.id.open_Ble).performClick();
        assertEquals(BleConnectActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.submit).performClick();
        Intent board = nextStarted(a);
        assertEquals(WhiteBoardActivity.class.getName(), board.getComponent().getClassName());
        // Both ids go out as strings, while usedTime goes out as an int.
        assertEquals("21", board.getStringExtra("homework_id"));
        assertEquals("101", board.getStringExtra("student_homework_id"));
        assertEquals(75, board.getIntExtra("usedTime", 0));

        // The pen label is read when the screen starts, so a fresh screen is started after the
        // preference changes.
        PrefrenceUtils.saveInt(BaseApplication.getContext(), Config.IS_PPWRITE, 1);
        assertEquals("已连接手写板", text(start(StartWorkActivity.class, extras("workId", 101)), R.id.rightBtn));
    }
}
