/*
 * Shows paged comment records for the value passed under Config.Type, which is sent with each page
 * number to getComment_list. Page 1 is requested when the view is set up, again on every onResume,
 * on pull-to-refresh and on retry. Load-more asks for the page after mPage. Each reply's items are
 * first stored in commentList, and convertedList then either replaces mData or appends to it
 * before notifying the adapter that shows mData.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.CommentItemList;
import cyvirix.com.myapplication.bean.Comment_list;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.CommentListAdapter;

/**
 * 点评记录
 */
public class CommentListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * The items of the latest accepted page, copied into mData by convertedList.
     */
    private List<CommentItemList> commentList = new ArrayList<>();
    /**
     * The list the adapter was built with. It is changed in place so the adapter keeps reading the
     * same object.
     */
    private List<CommentItemList> mData = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    /**
     * Holds the Config.Type extra and is sent as the first argument of every page request.
     */
    private String date;
    /**
     * The last page requested, or the one before a load-more that failed. Load-more asks for the
     * page after it.
     */
    private int mPage;
    private TextView onInter;
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_comment_list);
        BaseApplication.getInstance().addActivity(this);
        setPageName("点评记录");
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this follows the page 1 request made in initView, so two page 1 requests
        // go out. Each reply replaces the list, so the result holds one copy.
        getData(1);//获取数据

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        date = bundle.getString(Config.Type);
        setPageName("点评记录");
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter(this, mData);
        mRecyclerView.setAdapter(commentListAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The pre-increment raises mPage before the call. For example, with mPage 2 this
                // requests page 3, and getData stores 3 again.
                getData(++mPage);
            }
        });
        getData(1);
    }

    private void getData(final int page) {
        // Stored before the request is sent; a failed load-more steps it back, so the next one asks
        // for the same page again.
        mPage = page;
        HttpClient.Builder.getGankIOServer().getComment_list(date, page + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Comment_list>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a failed load-more, shows the error panel.
                        is_noInter.setVisibility(View.VISIBLE);
                        ModuleInterface.getInstance().dismissProgressDialog();
                        if (page > 1) {
                            // Example: load-more for page 3 fails, mPage drops to 2, and the next
                            // load-more asks for 3 again. A failed page 1 keeps mPage at 1.
                            mPage = page - 1;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<Comment_list> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Page 1 replaces the list, even when empty, and later pages append. A
                        // failed code or an empty later page ends the refresh and marks no more
                        // data.
                        if (bean.getCode() == 1 && (page == 1 || bean.getData().getList().size() > 0)) {
                            // Accepted items are stored here first; convertedList then copies them
                            // into mData.
                            commentList = bean.getData().getList();
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(true);
                            }
                        } else {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * loadMore false clears mData first, so page 1 replaces the list; true appends the page.
     * Either way the adapter is notified and the matching spinner is stopped.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(commentList);
        commentListAdapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }
}
