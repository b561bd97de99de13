/*
 * Lists the student's wrong-book entries, fetched with the student id stored in preferences, each
 * row carrying a subject name and id. initView binds the views, wires the refresh layout and loads
 * page 1 under a progress dialog. onRestart loads page 1 again whenever the activity comes back
 * from being stopped. getData's reply is copied into mData through convertedList, and tapping a
 * row opens WrongBookActivity for that subject.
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
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.WrongBook;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.ErrorTopicAdapter;

public class ErrorTopicActivity extends BaseActivity implements ErrorTopicAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Page of the last request; every getData call here passes 1, so onNext always takes the
     * replace path.
     */
    private int mPage;
    private ErrorTopicAdapter errorTopicAdapter;
    private List<WrongBook> mData = new ArrayList<>();
    /**
     * List from the last successful reply; convertedList appends it, and onItemClick reads rows
     * from it by position.
     */
    private List<WrongBook> list;
    private TextView onInter;
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_error_topic);
        BaseApplication.getInstance().addActivity(this);
        setPageName("错题本");
        initView();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //加载失败的情况
            case R.id.onInter:
                // Retry hides the error layout and reloads page 1 under the progress dialog.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    /**
     * Runs when the activity returns from being stopped, e.g. when the user comes back from
     * WrongBookActivity, so the list is fetched again; no progress dialog is shown for this
     * reload.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData(1);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        errorTopicAdapter = new ErrorTopicAdapter(this, mData);
        errorTopicAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(errorTopicAdapter);
        onInter=(TextView)findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter=(RelativeLayout)findViewById(R.id.is_noInter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more never requests a page: it ends at once with no more data, so only page
                // 1 is ever fetched.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }
    private void getData(int page) {
        mPage=page;
        // The student id is read from preferences on every request, so a changed id takes effect
        // on the next refresh.
        String student_id = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID);
        HttpClient.Builder.getGankIOServer().getWrongBook(student_id,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调的方法执行在主线程 (UI线程)
                .subscribe(new Subscriber<BaseBean<List<WrongBook>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // On failure the error layout is shown and the refresh indicator is
                        // finished.
                        is_noInter.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                        Log.e("aaa",String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onNext(BaseBean<List<WrongBook>> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",baseBean.getData().toString());
                        // Code 1 means success; any other code closes load-more with no more data
                        // and leaves the current rows in place.
                        if(baseBean.getCode()==1){
                            list = baseBean.getData();
                            if (mPage == 1) {
                                convertedList(false);
                            } else {
                                convertedList(true);
                            }
                        }else{
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Clears mData when a first page arrives, appends list, redraws the adapter and finishes the
     * matching indicator.
     */
    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            mData.clear();
        }
        mData.addAll(list);
        errorTopicAdapter.notifyDataSetChanged();
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The subject name becomes the next screen's title, and its id is passed as an int under
        // Config.SUBJECT_ID.
        Bundle bundle = new Bundle();
        bundle.putString(Config.PAGE_NAME, list.get(position).getSubject_name());
        bundle.putInt(Config.SUBJECT_ID, list.get(position).getSubject_id());
        ModuleInterface.getInstance().startActivity(this, WrongBookActivity.class, bundle);
    }
}
