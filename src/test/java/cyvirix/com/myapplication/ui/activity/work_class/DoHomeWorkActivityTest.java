/*
 * Starts the homework-doing screen with a work id and checks that it stays open rather than
 * finishing at once.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class DoHomeWorkActivityTest extends WorkTest {

    @Test
    public void opensWithItsWorkId() {
        assertFalse(start(DoHomeWorkActivity.class, extras("workId", 101)).isFinishing());
    }
}
