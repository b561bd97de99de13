/*
 * Lists weekly teaching entries in a RecyclerView with pull-to-refresh and load-more. getData
 * fetches them through one RxJava request that runs on an IO thread and delivers its result on the
 * main thread. mData is the list the adapter draws; a successful first-page response replaces its
 * contents through convertedList. Failures and empty responses show the is_noInter retry panel.
 * Its onInter button hides the panel, shows the progress dialog and fetches page 1 again. Tapping
 * a row opens WeeklyDataActivity with that row's id and science section.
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
import cyvirix.com.myapplication.bean.WeeklyList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.WeeklyAdapter;

public class WeeklyActivity extends BaseActivity implements WeeklyAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built with this same list object, so it is changed in place with clear and
     * addAll and never reassigned; a new list would not reach the adapter.
     */
    private List<WeeklyList> mData=new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private WeeklyAdapter adapter;
    /**
     * Holds the latest response list, which convertedList copies into mData.
     */
    private List<WeeklyList> list;
    private TextView onInter;
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_weekly);
        BaseApplication.getInstance().addActivity(this);
        setPageName("教学视频");
        initView();
    }

    private void initView() {
        mRecyclerView= (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new WeeklyAdapter(this,mData);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        onInter= (TextView) findViewById(R.id.onInter);
        // The activity itself is the click listener, so taps reach the onClick override below.
        onInter.setOnClickListener(this);
        is_noInter= (RelativeLayout) findViewById(R.id.is_noInter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
             // Load-more passes 0, and getWeekly takes no page argument, so the same list is
             // requested again. onNext then ends load-more with no more data instead of appending.
             getData(0);
            }
        });
        // The dialog is shown only for the first load and for a retry; onNext and onError both
        // dismiss it.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    /**
     * page is not sent with the request. It only decides in onNext whether the result replaces the
     * list (1) or ends load-more (anything else).
     */
    private void getData( final int page){
        HttpClient.Builder.getGankIOServer().getWeekly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<WeeklyList>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the refresh and the load-more are ended, because either gesture may
                        // have started this request.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<WeeklyList>> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Success means code 1 and a non-empty list. Any other code, or an empty
                        // list, ends the refresh and load-more and shows the retry panel.
                        if (bean.getCode()==1&&bean.getData().size()>0) {
                            list=bean.getData();
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * false clears mData before adding, true appends; only false is used in this class. For
     * example, 3 shown rows and a 5-row response give 5 rows. The matching gesture is then
     * finished.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(list);
        adapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }
    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        // The id is turned into a string with +"" because WeeklyDataActivity reads
        // Config.SUBJECT_ID with getString.
        bundle.putString(Config.SUBJECT_ID,mData.get(position).getId()+"");
        bundle.putString(Config.PAGE_NAME,mData.get(position).getScience_section());
        ModuleInterface.getInstance().startActivity(this,WeeklyDataActivity.class,bundle);
    }
}
