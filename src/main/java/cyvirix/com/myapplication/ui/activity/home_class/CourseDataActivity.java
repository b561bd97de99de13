/*
 * Shows the courses already taken for the subject id passed in extras, paged through
 * getCourseData(subject_id, page). It follows the same pattern as the other lists: page 1 on
 * setup, on pull-to-refresh, on retry and whenever the activity restarts, and load-more for the
 * page after mPage. convertedList copies each reply from list into mData, which backs
 * CourseDataAdapter. Tapping a course opens CourseDetailActivity with the subject id, that
 * course's exam_course_id and its name as the page title.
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
import cyvirix.com.myapplication.bean.CourseBean;
import cyvirix.com.myapplication.bean.list;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.CourseDataAdapter;

/**
 * 已上课程
 */
public class CourseDataActivity extends BaseActivity implements CourseDataAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * The items of the latest accepted reply, copied into mData by convertedList.
     */
    private List<list> list = new ArrayList<>();
    /**
     * The list the adapter was built with. It is changed in place so the adapter keeps reading the
     * same object.
     */
    private List<list> mData = new ArrayList<>();
    private CourseDataAdapter coursedataAdapter;
    private String subject_id;
    /**
     * The page last requested. A failed load-more steps it back, and an empty page leaves it where
     * it is.
     */
    private int mPage;
    private TextView onInter;
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_course_data);
        BaseApplication.getInstance().addActivity(this);
        setPageName("已上课程");
        // subject_id must be read before initView, because initView sends the first request with
        // it.
        initData();
        initView();
    }

    private void initData() {
        subject_id = getIntent().getExtras().getString(Config.SUBJECT_ID);

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        coursedataAdapter = new CourseDataAdapter(this, mData);
        coursedataAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(coursedataAdapter);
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
                // The pre-increment sends the next page number; with mPage 1 this asks for page 2.
                getData(++mPage);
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
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is reloaded from page 1 each time the activity comes back from being stopped,
        // for example on return from CourseDetailActivity.
        getData(1);
    }

    private void getData(final int page) {
        mPage = page;
        // mPage equals page here because it was just assigned.
        HttpClient.Builder.getGankIOServer().getCourseData(subject_id,mPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CourseBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        // A failed load-more is asked for again by the next one.
                        if (page > 1) {
                            mPage = page - 1;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<CourseBean> baseBean) {
                        Log.e("aaa", baseBean.getMessage());
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Unlike the comment list, a code 1 reply with an empty but non-null list
                        // is accepted. On page 1 it empties the view. On a later page it appends
                        // nothing and only stops loading, so load-more is not marked as finished.
                        // For example, if page 3 comes back empty, the next load-more asks for
                        // page 4.
                        if (baseBean.getCode() == 1 && baseBean.getData().getList() != null){
                            list = baseBean.getData().getList();
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(true);
                            }
                        } else {
                            // On a non-1 code or a null list, the error panel is shown, the refresh
                            // ends and loading is marked as having no more data.
                            is_noInter.setVisibility(View.VISIBLE);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * loadMore false clears mData first, so page 1 replaces the list; true appends the page. The
     * adapter is then notified and the matching spinner stopped.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(list);
        coursedataAdapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.SUBJECT_ID, subject_id);
        // The row is read from mData by position, the same list the adapter shows.
        bundle.putString("exam_course_id", mData.get(position).getExam_course_id());
        bundle.putString(Config.PAGE_NAME, mData.get(position).getCourse_name());
        ModuleInterface.getInstance().startActivity(this, CourseDetailActivity.class, bundle);
    }
}
