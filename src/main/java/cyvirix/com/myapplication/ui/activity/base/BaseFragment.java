package cyvirix.com.myapplication.ui.activity.base;

import android.support.v4.app.Fragment;

/**
 * The tabs' fragment base.
 */
public class BaseFragment extends Fragment {
}
