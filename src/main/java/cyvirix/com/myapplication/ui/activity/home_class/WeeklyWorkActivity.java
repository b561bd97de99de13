/*
 * Lists the questions of one paper. onCreate reads "paper_id" from the intent extras, shows the
 * progress dialog and calls getData. getData fetches the paper's strings on the io scheduler and
 * delivers the result on the main thread. On code 1 the strings fill the ListView, one row each.
 * On any other code, or on an error, the is_noInter panel is shown, and its onInter button hides
 * the panel and runs the same request again.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

/**
 * A course's question set, started by WeeklyDetailActivity with its "paper_id": lists the
 * questions the server returns for it.
 */
public class WeeklyWorkActivity extends BaseActivity {
    /**
     * Read once in onCreate and sent unchanged with the first request and with every retry.
     */
    private String paper_id;
    private ListView listView;
    /**
     * Failure panel: made visible by onError or a non-1 code, and hidden again just before a
     * retry.
     */
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_weekly_work);
        BaseApplication.getInstance().addActivity(this);
        setPageName("每日小测");
        // Must be set before getData runs, because the request is built from it.
        paper_id = getIntent().getExtras().getString("paper_id");
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.onInter).setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        // The dialog opens before each request, and whichever callback fires first closes it.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry path: the same request, with the same paper_id, behind a fresh dialog.
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData();
                break;
        }
    }

    private void getData() {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) is
        // needed because both callbacks touch views.
        HttpClient.Builder.getGankIOServer().getWeeklyWork(paper_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<String>>>() {
                    // Nothing to do here, since onNext has already closed the dialog and filled
                    // the list.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code 1 counts as success. Any other code is handled like a network
                        // error and shows the retry panel.
                        if (bean.getCode() == 1) {
                            // A new ArrayAdapter replaces any earlier one, so a successful retry
                            // shows only the latest list.
                            listView.setAdapter(new ArrayAdapter<>(WeeklyWorkActivity.this, android.R.layout.simple_list_item_1, bean.getData()));
                        } else {
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
