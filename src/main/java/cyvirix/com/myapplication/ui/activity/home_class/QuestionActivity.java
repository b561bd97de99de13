/*
 * Shows a paged list of review questions for one item whose id and name come from the launching
 * intent, and opens a lecture detail screen when a row is tapped. initData must run before
 * initView, because initView starts the first request and getData sends the id read there. getData
 * records the requested page in mPage, fetches it on an io thread and handles the reply on the
 * main thread. convertedList then either replaces or extends mData, the list the adapter shows,
 * and ends the matching refresh or load-more gesture. The first load, pull-to-refresh and every
 * resume ask for page 1; load-more asks for mPage + 1.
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
import cyvirix.com.myapplication.bean.QuestionBean;
import cyvirix.com.myapplication.bean.WeekList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.QuestionAdapter;

public class QuestionActivity extends BaseActivity implements QuestionAdapter.OnItemClickListener {
    private String id, name;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Page most recently requested; load-more pre-increments it, and a failed request steps it
     * back.
     */
    private int mPage;
    /**
     * Rows of the last page taken from a successful reply; stays null until such a reply arrives.
     */
    private List<WeekList> list;
    /**
     * Handed to the adapter at creation; convertedList only clears and appends to it in place,
     * then notifies the adapter.
     */
    private List<WeekList> mData = new ArrayList<>();
    private QuestionAdapter questionAdapter;
    private TextView onInter;
    private RelativeLayout is_noInter,img,is_gone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_question);
        BaseApplication.getInstance().addActivity(this);
        initData();
        initView();
    }

    public void initView() {
        img=(RelativeLayout) findViewById(R.id.img);
        is_gone=(RelativeLayout) findViewById(R.id.is_gone);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionAdapter(this, mData);
        questionAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(questionAdapter);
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
                // The pre-increment asks for the page after the last one requested, e.g. page 3
                // after page 2.
                getData(++mPage);
            }
        });

        // Closed again by whichever callback, onNext or onError, handles the reply.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs whenever the screen comes back to the front, and also right after onCreate, so any
        // later pages already loaded are replaced by page 1.
        getData(1);
    }


    public void initData() {
        // Both the id sent with each request and the title prefix come from the launching intent's
        // extras, read under Config's keys.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString(Config.ID);
        name = bundle.getString(Config.PAGE_NAME);
        setPageName(name + " 复习回顾");
    }


    private void getData(int page) {
        // Set before the request so that onNext and the load-more listener see the page now being
        // fetched.
        mPage = page;
        HttpClient.Builder.getGankIOServer().getQuestion(id, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<QuestionBean>>() {
            @Override
            public void onCompleted() {
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("aaa", e.getMessage()+"getQuestion");
                ModuleInterface.getInstance().dismissProgressDialog();
                // The gesture ends, and the next load-more asks for the failed page again.
                mPage = page - 1;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(BaseBean<QuestionBean> baseBean) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", baseBean.getData().toString());
                // code 1 marks success; any other code shows the is_noInter panel and stops
                // further load-more.
                if (baseBean.getCode() == 1) {
                    // Goes on when the page has rows or rows are already shown, so only an empty
                    // first result switches to the empty view. Example: page 3 comes back empty
                    // with 20 rows shown, so nothing is appended, load-more ends and mPage stays
                    // 3.
                    if(baseBean.getData().getList().size()>0||mData.size()>0){
                        list=baseBean.getData().getList();
                        // Chosen by mPage as it stands when the reply arrives: page 1 replaces
                        // mData, any later page is appended.
                        if (mPage == 1) {
                            convertedList(false);
                        } else {
                            convertedList(true);
                        }
                    }else{
                        // Nothing to show at all: the list area is hidden and the empty image
                        // shown.
                        is_gone.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    is_noInter.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void convertedList(boolean isLoadMore) {
        // A refresh starts the list again from page 1; a load-more keeps the earlier pages.
        if (!isLoadMore) {
            mData .clear();
        }
        mData .addAll(list);
        questionAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onItemClick(int position) {
        // list is set only by a successful reply, so taps before that do nothing. position
        // indexes into mData, which holds every page shown.
        if (list != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Config.ID, mData.get(position).getRecommend_id());
            bundle.putString(Config.Type, mData.get(position).getSubject());
            bundle.putString(Config.TITLE_NAME, mData.get(position).getTitle());
            // The detail screen gets the row's recommend id, subject and title under Config's
            // keys.
            ModuleInterface.getInstance().startActivity(this, LectureDetailActivity.class, bundle);
        }

    }
}
