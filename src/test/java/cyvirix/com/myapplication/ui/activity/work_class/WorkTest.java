package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cyvirix.com.myapplication.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the homework screens' tests. */
public abstract class WorkTest extends AppTest {

    /** Extras from name, value pairs (String or Integer values). */
    static Bundle extras(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                b.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                b.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return b;
    }

    /** The student homework as the server keeps it. */
    static JsonObject studentHomework(int id) {
        return server.store.find("student_homework", "id", String.valueOf(id));
    }

    /** The shown views with this id under the root, in order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The drawable resource the view's background came from. */
    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
