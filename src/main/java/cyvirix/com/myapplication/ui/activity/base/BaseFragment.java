package cyvirix.com.myapplication.ui.activity.base;

import android.support.v4.app.Fragment;

import rx.subscriptions.CompositeSubscription;

/**
 * The tabs' fragment base.
 */
public class BaseFragment extends Fragment {
    /**
     * The tab's pending requests, cancelled when the page is destroyed (another tab replaces it).
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
