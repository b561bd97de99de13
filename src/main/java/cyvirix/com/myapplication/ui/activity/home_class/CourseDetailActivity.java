/*
 * Shows one student's results for a course exam: a summary header (rank, answered count, accuracy,
 * score) and a paged list of questions, fetched with the subject and exam course ids from the
 * launching intent. onCreate reads the extras, then initView binds the views, wires the refresh
 * layout and starts the first load. getData requests a page off the main thread. On the main
 * thread it fills the header and hands the page's items to convertedList, which replaces or
 * appends to mData, the list the adapter displays. Tapping a row opens ExercisesActivity for that
 * question, and the rank button opens RankActivity.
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
import cyvirix.com.myapplication.bean.CourseDetailBean;
import cyvirix.com.myapplication.bean.CourseDetailList;
import cyvirix.com.myapplication.bean.Student_detail;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.CourseDetailAdapter;

public class CourseDetailActivity extends BaseActivity implements CourseDetailAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private CourseDetailAdapter coursedetailAdapter;
    private String pageName;
    /**
     * Items of the most recent successful reply; convertedList reads this field, so onNext assigns
     * it just before each call.
     */
    private List<CourseDetailList> list;
    private int mPage;
    /**
     * List passed to the adapter at construction; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CourseDetailList> mData = new ArrayList<>();
    private String subject_id,exam_course_id;
    private TextView class_rank,num_work,accuracy,integral,onInter;
    /**
     * Error layout, shown when a request fails or returns a code other than 1; tapping onInter
     * hides it and retries page 1.
     */
    private RelativeLayout is_noInter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_course_detail);
        BaseApplication.getInstance().addActivity(this);
        // initData must run before initView: initView sets the title from pageName, and its first
        // getData call sends subject_id and exam_course_id.
        initData();
        initView();
    }

    private void initView() {
        setPageName(pageName);
        onInter=(TextView)findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter=(RelativeLayout)findViewById(R.id.is_noInter);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        class_rank=(TextView)findViewById(R.id.class_rank);
        num_work=(TextView)findViewById(R.id.num_work);
        accuracy=(TextView)findViewById(R.id.accuracy);
        integral=(TextView)findViewById(R.id.integral);
        findViewById(R.id.rank).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        coursedetailAdapter = new CourseDetailAdapter(this, mData);
        coursedetailAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(coursedetailAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1, so convertedList replaces the list
                // instead of appending.
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment moves to the next page before the request; e.g. after pages 1 and
                // 2 are shown mPage is 2, so this asks for page 3.
                getData(++mPage);
            }
        });
        // The dialog shown here is dismissed in onNext or in onError.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    /**
     * 获取试卷详情
     * @param page
     */
private void getData(final int page){
    // mPage holds the last requested page, so a refresh resets load-more to continue from page 2;
    // a failed load-more steps it back, so the next one asks for the same page again.
    mPage=page;
    HttpClient.Builder.getGankIOServer().getCourseDetail(subject_id,exam_course_id,mPage).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())//回调的方法执行在主线程 (UI线程)
            .subscribe(new Subscriber<BaseBean<CourseDetailBean>>() {
                @Override
                public void onCompleted() {
                    Log.e("aaa","123");
                }
                @Override
                public void onError(Throwable e) {
                    // Both indicators are finished because this request may have come from either
                    // pull-to-refresh or load-more.
                    ModuleInterface.getInstance().dismissProgressDialog();
                    is_noInter.setVisibility(View.VISIBLE);
                    if(page>1){
                        mPage=page-1;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    Log.e("aaa",String.valueOf(e.getMessage()));
                }

                @Override
                public void onNext(BaseBean<CourseDetailBean> baseBean) {
                    ModuleInterface.getInstance().dismissProgressDialog();
                    // A code of 1 marks success; any other code is handled like a failure and
                    // shows the error layout.
                    if(baseBean.getCode()==1){
                        // The summary is optional; when it is absent the header keeps its previous
                        // text.
                        if(baseBean.getData().getStudent_detail()!=null){
                            Student_detail bean=baseBean.getData().getStudent_detail();
                            // E.g. ranking 5, correct_percent 80, total_score 12, 8 answers of 10
                            // questions give "5th", "80%", "12" and "8/10".
                            String ranking=bean.getRanking()+"th";
                            String correct=bean.getCorrect_percent()+"%";
                            String total=bean.getTotal_score()+"";
                            String numWork=bean.getAnswer_nums()+"/"+bean.getQuestion_nums();
                            class_rank.setText(ranking);
                            num_work.setText(numWork);
                            accuracy.setText(correct);
                            integral.setText(total);
                        }
                        // Page 1 is shown even when empty. An empty later page is taken as the end
                        // of the list, and load-more is closed with no more data.
                        if(page==1||baseBean.getData().getList().size()>0) {
                            list = baseBean.getData().getList();
                            // The page captured by this request, not mPage, chooses between
                            // replace and append, since mPage may already hold a later request's
                            // page.
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(true);
                            }
                        }else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else{
                       is_noInter.setVisibility(View.VISIBLE);
                       mRefreshLayout.finishRefresh();
                       mRefreshLayout.finishLoadMore();
                    }
                }
            });
}

    /**
     * Clears mData for a first page (loadMore false), appends list, redraws the adapter and
     * finishes the matching indicator.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(list);
        coursedetailAdapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    private void initData() {
        // The extras are required: getExtras() returns null when the intent carries none, and the
        // getString calls would then throw.
        Bundle bundle = getIntent().getExtras();
        subject_id = bundle.getString(Config.SUBJECT_ID);
        // exam_course_id is also forwarded to RankActivity by the rank button.
        exam_course_id=bundle.getString("exam_course_id");
        pageName = bundle.getString(Config.PAGE_NAME);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rank:
                Bundle bundle = new Bundle();
                bundle.putString("exam_course_id", exam_course_id);
                ModuleInterface.getInstance().startActivity(this, RankActivity.class, bundle);
                break;
            //加载失败的情况
            case R.id.onInter:
                // Retry hides the error layout and reloads from page 1 under the progress dialog,
                // as the first load does.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;

        }
    }

    @Override
    public void onItemClick(int position) {
        // Only rows whose type is neither of the two listed strings and whose need_operated is
        // non-zero open a detail screen; other taps do nothing.
        if(!mData.get(position).getExam_subject_type().equals("抢答题")){
            if(!mData.get(position).getExam_subject_type().equals("点名题")){
                if(mData.get(position).getNeed_operated()!=0) {
                    // The title uses 1-based numbering: position 0 of type T gives "第1题: T". The
                    // question id goes out as the string extra st_id, which ExercisesActivity
                    // reads.
                    int pos = position + 1;
                    String th = "第" + pos + "题";
                    Bundle bundle = new Bundle();
                    bundle.putString("st_id", String.valueOf(mData.get(position).getId()));
                    bundle.putString(Config.PAGE_NAME,th+": "+mData.get(position).getExam_subject_type());
                    ModuleInterface.getInstance().startActivity(this, ExercisesActivity.class, bundle);
                }
            }
        }
    }
}
