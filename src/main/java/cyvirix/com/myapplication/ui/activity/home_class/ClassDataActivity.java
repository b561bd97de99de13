/*
 * Shows the class data list: it fetches one ClassDataList, puts its class name in the header and
 * its items into a RecyclerView via ClassDataAdapter. Pull-to-refresh, load-more and the retry
 * button on the no-network panel all call getData. Each successful reply goes through
 * convertedList, which rewrites mData, the list the adapter was built with, and then notifies the
 * adapter. Tapping a row opens CourseDataActivity for that row's subject id.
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
import cyvirix.com.myapplication.bean.ClassDataList;
import cyvirix.com.myapplication.bean.ListBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.ClassDataAdapter;

/**
 * 课堂数据
 */
public class ClassDataActivity extends BaseActivity implements ClassDataAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * The list given to the adapter. convertedList changes it in place with clear and addAll
     * instead of replacing it, so the adapter keeps reading the same object.
     */
    private List<ListBean> mData = new ArrayList<>();
    /**
     * The items of the latest successful reply, waiting to be copied into mData.
     */
    private List<ListBean> list;
    private RelativeLayout is_noInter;
    private TextView onInter;
    private ClassDataAdapter classDataAdapter;
    private TextView tv_className;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_classdata);
        BaseApplication.getInstance().addActivity(this);
        setPageName("课堂数据");
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        tv_className = (TextView) findViewById(R.id.tv_className);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        classDataAdapter = new ClassDataAdapter(this, mData);
        mRecyclerView.setAdapter(classDataAdapter);
        // Row taps come back to onItemClick below, which reads the row from mData by position.
        classDataAdapter.setItemClickListener(this);
        onInter = (TextView) findViewById(R.id.onInter);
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
                // Page 0 marks the request as a load-more, so a good reply ends loading with no
                // more data.
                getData(0);
            }
        });
        // The dialog is dismissed in onNext or onError, whichever the request reaches.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onInter:
                // The error panel is hidden before the retry and shown again only if the retry
                // fails.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    /**
     * getClassData takes no page argument and answers the whole list, so both branches below
     * replace mData; a load-more (page 0) then ends with no more data.
     */
    private void getData(final int page) {
        HttpClient.Builder.getGankIOServer().getClassData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ClassDataList>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Any failure, from refresh or load-more, shows the error panel with its
                        // retry button.
                        is_noInter.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                        // Both spinners are stopped because this handler does not check which
                        // gesture started the request.
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<ClassDataList> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code 1 with a non-empty list replaces the items. Anything else
                        // keeps the current items, ends the refresh and marks loading as having
                        // no more data.
                        if (baseBean.getCode() == 1 && baseBean.getData().getList().size() > 0) {
                            // The header text is updated only on a reply that also has items.
                            tv_className.setText(baseBean.getData().getClass_name());
                            list = baseBean.getData().getList();
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(false);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * With loadMore false the old items are cleared first, so the reply replaces the list; the
     * spinner that matches the mode is then stopped. Every call in this class passes false.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(list);
        classDataAdapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The position is an index into mData, the same list the adapter shows.
        bundle.putString(Config.SUBJECT_ID, mData.get(position).getSubject_id());
        ModuleInterface.getInstance().startActivity(this, CourseDataActivity.class, bundle);
    }
}
