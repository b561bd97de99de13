/*
 * Lists a subject's homework grouped by month, with pull-to-refresh and page-by-page loading.
 * getData(page) requests one page for subject_id. On success, convertedList turns the month map
 * into rows, replacing the list for page 1 and appending for later pages. Errors and non-1 codes
 * stop further loading and show a retry panel, whose button reloads page 1. The screen also
 * reloads page 1 whenever it is restarted, and mPage and month carry state between pages.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.CZWorkList;
import cyvirix.com.myapplication.bean.WorkBean;
import cyvirix.com.myapplication.bean.WorkList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.HomeworkListAdapter;

public class HomeworkActivity extends BaseActivity {
    private String pageName, subject_id;
    private RecyclerView mRecyclerView;
    private List<CZWorkList> mData = new ArrayList<>();
    private HomeworkListAdapter homeworkListAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Last page requested. Load-more increments it, and a refresh, retry or restart resets it to
     * 1.
     */
    private int mPage;
    private TextView onInter;
    private RelativeLayout is_noInter;
    /**
     * Month-to-homework map of the latest response only. Each successful page replaces it.
     */
    private Map<String, List<WorkList>> map;
    /**
     * Key of the last row added. It is kept across pages so that a month continuing onto the next
     * page can be detected.
     */
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_homework);
        BaseApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads from page 1, replacing whatever pages were loaded.
        getData(1);
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. ClassName also builds the page title.
        pageName = bundle.getString("ClassName");
        subject_id = bundle.getString(Config.SUBJECT_ID);
        setPageName(pageName + "作业");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeworkListAdapter = new HomeworkListAdapter(this, mData);
        mRecyclerView.setAdapter(homeworkListAdapter);
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment: after page 1 this requests page 2, and getData stores that number
                // in mPage again.
                getData(++mPage);
            }
        });
        // The progress dialog is shown only for the first load and for retries. onNext or onError
        // dismisses it.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onInter:
                // Retry hides the error panel and starts again from page 1.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    private void getData(final int page) {
        // Saved before the request, so the next load-more continues from this page even if the
        // request fails.
        mPage = page;
        HttpClient.Builder.getGankIOServer().getHomework(subject_id, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //操作UI主要在UI/主线程中完成
                .subscribe(new Subscriber<BaseBean<WorkBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //onError方法是在出现错误时才会被调用。如果出现错误，那么onCompleted方法将不会被调用。
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<WorkBean> baseBean) {
                        // onNext会被调用多次，会被调用的次数与onNext中发射数据的次数相等
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", baseBean.toString());
                        if (baseBean.getCode() == 1) {
                            map = baseBean.getData().getHomeworkList();
                            // Page 1 rebuilds the list, and any other page appends.
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(true);
                            }
                        } else {
                            // A non-1 code is treated like a failure: no more data and the retry
                            // panel. The dialog has already been dismissed above.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Turns the month-to-list map into rows, in the map's iteration order. When append is false, the
     * list and the remembered month are cleared first.
     */
    private void convertedList(boolean append) {
        if (!append) {
            mData.clear();
            month = null;
        }
        for (Map.Entry<String, List<WorkList>> pair : map.entrySet()) {
            CZWorkList dateBean = new CZWorkList();
            // Example with keys A and B on page 1 and keys B and C on page 2. The page-2 row for B
            // gets the "monthNull" marker instead of B, because month still holds B, so only C
            // gets a new month label. Only the directly preceding key is compared.
            if (month != null && month.equals(pair.getKey())) {
                dateBean.setMonth("monthNull");
            } else {
                dateBean.setMonth(pair.getKey());
            }
            dateBean.setList(pair.getValue());
            month = pair.getKey();
            mData.add(dateBean);
        }
        homeworkListAdapter.notifyDataSetChanged();
        // Ends whichever animation started this load: load-more for appended pages, refresh
        // otherwise.
        if (append) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }
}
