/*
 * Shows a paged leaderboard for one exam course, with the current student's name, score, answer
 * count, accuracy, place and avatar above the list. initData reads exam_course_id before initView
 * builds the list and triggers the first request. The request callbacks do no list or header work
 * themselves: they post a Message to mHandler, what 1 carrying the RankBean on success and what 2
 * on an error or a non-1 code. handleMessage then fills the header and replaces or extends mData
 * through convertedList, or on failure shows the is_noInter retry panel and steps the page back.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.RankBean;
import cyvirix.com.myapplication.bean.RankList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.RankAdapter;

public class RankActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Page most recently requested; load-more pre-increments it and mHandler case 2 steps it back
     * after a failed load-more.
     */
    private int mPage;
    private List<RankList> list;
    private List<RankList> mData = new ArrayList<>();
    private RankAdapter rankAdapter;
    private TextView onInter, Stu_Name, rank, tv_zq, tv_dt, tv_jf;
    private String exam_course_id;
    private RelativeLayout is_noInter;
    private ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_rank);
        BaseApplication.getInstance().addActivity(this);
        setPageName("排行榜");
        initData();
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        Stu_Name = (TextView) findViewById(R.id.Stu_Name);
        tv_jf = (TextView) findViewById(R.id.tv_jf);
        tv_dt = (TextView) findViewById(R.id.tv_dt);
        tv_zq = (TextView) findViewById(R.id.tv_zq);
        photo = (ImageView) findViewById(R.id.photo);
        rank = (TextView) findViewById(R.id.rank);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new RankAdapter(this, mData);
        mRecyclerView.setAdapter(rankAdapter);
        onInter = (TextView) findViewById(R.id.onInter);
        // Taps on the retry text reach onClick below, which reloads page 1.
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
                getData(++mPage);
            }
        });
        // Closed again in onNext, or on error in mHandler case 2.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this switch adds only the retry text.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                //显示加载动画
                ModuleInterface.getInstance().showProgressDialog(this);
                //开启请求
                getData(1);
                break;
        }
    }

    private void getData(int page) {
        mPage = page;
        // No observeOn is applied, so nothing here moves the callbacks onto the main thread;
        // mHandler carries the results there.
        HttpClient.Builder.getGankIOServer().getRanking(exam_course_id, page).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<RankBean>>() {
            @Override
            public void onCompleted() {
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                // what 2 means failure; the same code is posted below for a non-1 server code.
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
                Log.e("aaa", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean<RankBean> rankBean) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // code 1 is success, and the whole RankBean travels to the handler as msg.obj.
                if (rankBean.getCode() == 1) {
                    Message msg = new Message();
                    msg.obj = rankBean.getData();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void convertedList(boolean isLoadMore) {
        if (!isLoadMore) {
            mData.clear();
        }
        mData.addAll(list);
        rankAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it; this field is set
     * while the activity is constructed on the main thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RankBean rankBean = (RankBean) msg.obj;
                    // The header shows this student's own ranking entry: the score gets a points
                    // suffix, the accuracy a percent sign.
                    Stu_Name.setText(rankBean.getStudent_ranking().getStudent_name());
                    tv_jf.setText(rankBean.getStudent_ranking().getTotal_score() + " 积分");
                    tv_dt.setText(rankBean.getStudent_ranking().getAnswer_nums() + "");
                    tv_zq.setText(rankBean.getStudent_ranking().getCorrect_percent() + "%");
                    // Places 1 to 3 get st, nd and rd, any other place th; e.g. 2 shows 2nd and 12
                    // shows 12th. A ranking below 1 matches no case and leaves the previous text.
                    if (rankBean.getStudent_ranking().getRanking() < 4) {
                        switch (rankBean.getStudent_ranking().getRanking()) {
                            case 1:
                                rank.setText(rankBean.getStudent_ranking().getRanking()+"st");
                                break;
                            case 2:
                                rank.setText(rankBean.getStudent_ranking().getRanking()+"nd");
                                break;
                            case 3:
                                rank.setText(rankBean.getStudent_ranking().getRanking()+"rd");
                                break;
                        }

                    } else {
                        rank.setText(rankBean.getStudent_ranking().getRanking() + "th");
                    }
                    // The avatar is drawn as a circle and cached in memory and on disk, so
                    // reloading the same url can skip the network.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .displayer(new CircleBitmapDisplayer())
                            .build();
                    ImageLoader.getInstance().displayImage(rankBean.getStudent_ranking().getFace_url(), photo, options);
                    // A non-empty list replaces the rows on page 1 and is appended on later pages;
                    // an empty one stops further load-more but keeps the rows shown, and mPage
                    // keeps the empty page's number.
                    if (rankBean.getList().size() > 0) {
                        list = rankBean.getList();
                        if (mPage == 1) {
                            convertedList(false);
                        } else {
                            convertedList(true);
                        }
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    // The dialog is closed here because onError does not close it.
                    ModuleInterface.getInstance().dismissProgressDialog();
                    is_noInter.setVisibility(View.VISIBLE);
                    // A failed load-more is asked for again by the next one.
                    if (mPage > 1) {
                        mPage--;
                    }
                    // Both indicators are stopped, since the message does not say which gesture
                    // failed.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    break;
            }
        }
    };


    private void initData() {
        // Read before initView, since the first getData call sends this id.
        Bundle bundle = getIntent().getExtras();
        exam_course_id = bundle.getString("exam_course_id");
    }
}
