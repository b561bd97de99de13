/*
 * Shows one subject's weekly homework entries in a list with pull-to-refresh and load-more, and
 * opens WeeklyDataActivity for a tapped entry. onCreate reads the page name and subject id from
 * the launching extras. initView then wires the list, the refresh listeners and the retry view,
 * and starts the first request. getData fetches the list for the subject id on an io thread and
 * handles the reply on the main thread. There, convertedList copies the fetched list into mData,
 * the list the adapter draws from.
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
import cyvirix.com.myapplication.ui.adapter.WeeklyListAdapter;

public class WeeklyListActivity extends BaseActivity implements WeeklyListAdapter.OnItemClickListener {

    private String pageName,id;
    /**
     * mData is the same list object handed to the adapter, so it is cleared and filled in place
     * and never reassigned; notifyDataSetChanged then redraws from it.
     */
    private List<WeeklyList> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private WeeklyListAdapter adapter;
    private RelativeLayout is_noInter,img;
    private TextView onInter;
    /**
     * Holds only the data of the latest accepted reply, which convertedList copies into mData.
     */
    private List<WeeklyList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_weekly_list);
        BaseApplication.getInstance().addActivity(this);
        // initData must run before initView, because the title uses pageName and the first getData
        // call sends id.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        pageName = bundle.getString(Config.PAGE_NAME);
        id = bundle.getString(Config.SUBJECT_ID);
    }
    private void initView() {
        setPageName(pageName + "作业");
        img = (RelativeLayout) findViewById(R.id.img);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WeeklyListAdapter(this, mData);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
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
                // Load-more passes 0, so a successful reply only ends load-more with no more data
                // and never appends items.
                getData(0);
            }
        });
        // The dialog shown here is dismissed by either onNext or onError of the request that
        // follows.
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

    /**
     * page is not sent with the request, which carries only id; it only decides how a reply is
     * applied: 1 replaces the list, any other value ends load-more.
     */
    private void getData(int page) {
        HttpClient.Builder.getGankIOServer().getWeeklyList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<WeeklyList>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows both the placeholder and the retry view. The retry click
                        // hides is_noInter, and a loaded list hides the placeholder.
                        img.setVisibility(View.VISIBLE);
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<WeeklyList>> bean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // A reply counts only with code 1 and at least one item; for example code
                        // 1 with an empty list takes the else branch, shows the placeholder and
                        // stops both spinners.
                        if (bean.getCode() == 1&&bean.getData().size()>0) {
                            list = bean.getData();
                            if (page==1){
                                img.setVisibility(View.GONE);
                                convertedList(false);
                            }else{
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            img.setVisibility(View.VISIBLE);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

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

    /**
     * position indexes mData, the adapter's list; the class id is turned into text by string
     * concatenation before it is passed on as SUBJECT_ID.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.SUBJECT_ID, ""+mData.get(position).getModule_class_id());
        bundle.putString(Config.PAGE_NAME, mData.get(position).getModule_class_name());
        ModuleInterface.getInstance().startActivity(this, WeeklyDataActivity.class, bundle);
    }
}
