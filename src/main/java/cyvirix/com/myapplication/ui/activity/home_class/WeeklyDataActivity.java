/*
 * Lists the teaching entries for one subject, using the id and title passed in the extras, with
 * paged pull-to-refresh and load-more. mPage tracks the last requested page. Refresh and retry
 * request page 1, and load-more increments mPage and requests that page. Page 1 results replace
 * mData and later pages append to it, both through convertedList. Empty and failed results end the
 * gestures and may show the is_noInter panel. Tapping a row opens WeeklyDetailActivity with the
 * row's id as "course_id" and its name as the title.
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
import cyvirix.com.myapplication.bean.Teaching_lists;
import cyvirix.com.myapplication.bean.WeeklyData;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.WeeklyDataAdapter;

public class WeeklyDataActivity extends BaseActivity implements WeeklyDataAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private  String pageName;
    private String id;
    /**
     * The adapter is built with this same list object, so rows are changed in place with clear and
     * addAll.
     */
    private List<Teaching_lists> mData=new ArrayList<>();

    /**
     * Starts at 0. getData sets it to each requested page, so a refresh resets the load-more count
     * to 1.
     */
    private int mPage;
    private WeeklyDataAdapter adapter;
    private TextView textView7;
    private List<Teaching_lists> list;
    private RelativeLayout is_noInter;
    private TextView onInter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_weekly_data);

        BaseApplication.getInstance().addActivity(this);
        // initData must run first, because initView uses pageName for the title and its first
        // getData call sends id.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle=getIntent().getExtras();
        pageName = bundle.getString(Config.PAGE_NAME);
        id=bundle.getString(Config.SUBJECT_ID);
    }

    private void initView() {
        setPageName(pageName);
        mRecyclerView= (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new WeeklyDataAdapter(this,mData);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        textView7= (TextView) findViewById(R.id.textView7);
        onInter = (TextView) findViewById(R.id.onInter);
        // The activity is the click listener, so the retry tap reaches the onClick override below.
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The pre-increment asks for the page after the last one. For example, after the
                // first load mPage is 1, so this requests page 2, and getData stores 2 again.
                getData(++mPage);
            }
        });
        // The dialog is shown only for the first load and for a retry; both callbacks dismiss it.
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

    private void getData( final int page){
        // The page is stored before the request, so a later load-more counts from it even while
        // this request is still running.
        mPage = page;
        // id is the string from Config.SUBJECT_ID, sent with the page number.
        HttpClient.Builder.getGankIOServer().getWeeklyTeaching(id,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeeklyData>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        // Both gestures are ended, because either one may have issued this
                        // request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<WeeklyData> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Code 1 with an empty list ends the gesture and paging. On page 1 it also
                        // sets "暂无数据" on textView7 and shows the panel; a later page keeps the
                        // rows.
                        if (bean.getCode()==1) {
                            if (bean.getData().getTeaching_lists().size() > 0) {
                                list = bean.getData().getTeaching_lists();
                                if (page == 1) {
                                    // Page 1 replaces the rows; any later page appends to them.
                                    convertedList(false);
                                } else {
                                    convertedList(true);
                                }
                            }else {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                if (page == 1) {
                                    textView7.setText("暂无数据");
                                    is_noInter.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            // Any code other than 1 ends the gesture and shows the retry panel.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            is_noInter.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * false clears mData first, true appends. For example, 10 rows plus a 10-row page 2 give 20
     * rows. It then finishes the refresh or the load-more to match.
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
        // WeeklyDetailActivity reads this "course_id" key; the id is turned into a string with
        // +"".
        bundle.putString("course_id",mData.get(position).getId()+"");

        bundle.putString(Config.PAGE_NAME,mData.get(position).getName());
        ModuleInterface.getInstance().startActivity(this, WeeklyDetailActivity.class,bundle);

    }


}
