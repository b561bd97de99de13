/*
 * Lists a student's wrong-answer entries for one subject, filtered by a time range chosen from a
 * drop-down, with paging through pull-to-refresh and load-more. Every request goes through
 * getData, which records the page in mPage and sends the stored student id, subject_id, d_type and
 * mPage. Its subscriber runs on the main thread and either replaces or appends to mData via
 * convertedList. The left button opens a CommonPopupWindow whose grid, built in getChildView, sets
 * d_type and reloads page 1. Tapping an entry opens WrongListActivity with the entry's ids and the
 * current filter, and coming back reloads page 1 through onRestart.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import cyvirix.com.myapplication.bean.LoreList;
import cyvirix.com.myapplication.bean.popupBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.popup.CommonPopupWindow;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.MyOnclickListener;
import cyvirix.com.myapplication.ui.adapter.PopupAdapter;
import cyvirix.com.myapplication.ui.adapter.WrongBookAdapter;

public class WrongBookActivity extends BaseActivity implements WrongBookAdapter.OnItemClickListener, CommonPopupWindow.ViewInterface {
    private RecyclerView mRecyclerView;
    private WrongBookAdapter wrongBookAdapter;
    private RefreshLayout mRefreshLayout;
    private RelativeLayout is_gone, img, is_noInter;
    /**
     * Data of the latest reply with code 1; it stays null until the first such reply, which
     * onItemClick checks before acting.
     */
    private List<LoreList> list;
    /**
     * The adapter's backing list, filled in place and never replaced, so notifyDataSetChanged sees
     * every change.
     */
    private List<LoreList> mData = new ArrayList<>();
    private String pageName;
    /**
     * d_type starts at 3, matching the "全部" label set in initView. mPage holds the page of the
     * most recent request, or the one before a later page that failed.
     */
    private int subject_id,d_type = 3, mPage;
    private TextView lefttBtn, onInter;
    private CommonPopupWindow popupWindow;
    /**
     * The order of these labels fixes the positions that getChildView maps to d_type values.
     */
    private List<String> popupData;
    private List<popupBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_wrong_book);
        BaseApplication.getInstance().addActivity(this);
        initData();
        initView();
    }

    //通过管理的Activity启动新的Activity，重新启动后会执行onRestart函数，然后执行onStart函数。
    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches page 1 again each time the activity returns after being stopped, without the
        // progress dialog; page 1 replaces mData rather than appending to it.
        getData(1);
    }

    private void initData() {
        //定义pop的数据
        popupData = new ArrayList<>();
        popupData.add("全部");
        popupData.add("近一月");
        popupData.add("近三月");
        popupData.add("近半年");
        popupData.add("近一年");

        Bundle bundle = getIntent().getExtras();
        pageName = bundle.getString(Config.PAGE_NAME);
        // subject_id is read as an int, and is sent as an int both in every request and on to
        // WrongListActivity.
        subject_id = bundle.getInt(Config.SUBJECT_ID);
        setPageName(pageName + "错题本");
    }

    private void initView() {
        img = (RelativeLayout) findViewById(R.id.img);
        is_gone = (RelativeLayout) findViewById(R.id.is_gone);
        lefttBtn = (TextView) findViewById(R.id.lefttBtn);
        // The button starts visible and labelled "全部" to match the starting d_type of 3.
        lefttBtn.setVisibility(View.VISIBLE);
        lefttBtn.setText("全部");
        lefttBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wrongBookAdapter = new WrongBookAdapter(this, mData);
        wrongBookAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(wrongBookAdapter);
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
                // ++mPage advances the field before the call, and onError steps it back if that
                // page fails; e.g. after pages 1 and 2 have loaded mPage is 2, load-more asks for
                // 3, and on failure mPage returns to 2.
                getData(++mPage);
            }
        });
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }


    //获取错题列表
    private void getData(int page) {
        // Stored before the request so the subscriber, which runs later, reads the page asked for,
        // unless a newer getData call has overwritten it meanwhile.
        mPage = page;
        // The student id is read from preferences again on each request.
        String student_id = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID);
        HttpClient.Builder.getGankIOServer().getLoreList(student_id, subject_id, d_type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LoreList>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        is_noInter.setVisibility(View.VISIBLE);
                        // The spinner that ran stops; a failed later page is asked for again by the
                        // next load-more.
                        if (mPage > 1) {
                            mPage--;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<LoreList>> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", baseBean.getData().toString());
                        // Any code other than 1 is treated as the end of the data and also shows
                        // the retry view.
                        if (baseBean.getCode() == 1) {
                            list = baseBean.getData();
                            // The placeholder appears only when both the response and the shown
                            // list are empty, and the list comes back with the next data. For
                            // example, an empty page 3 after earlier items just appends nothing and
                            // ends load-more.
                            if (list.size() > 0 || mData.size() > 0) {
                                is_gone.setVisibility(View.VISIBLE);
                                img.setVisibility(View.GONE);
                                // Page 1 replaces the shown entries; any later page is appended to
                                // them.
                                if (mPage == 1) {
                                    convertedList(false);
                                } else {
                                    convertedList(true);
                                }
                            } else {
                                is_gone.setVisibility(View.GONE);
                                img.setVisibility(View.VISIBLE);
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void convertedList(boolean loadMore) {
        if (!loadMore) {
            // Clearing only for a first page keeps earlier pages when load-more appends.
            mData.clear();
        }
        mData.addAll(list);
        wrongBookAdapter.notifyDataSetChanged();
        // Stops only the spinner that matches the kind of request that produced this data.
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    //RecycleView事件监听
    @Override
    public void onItemClick(int position) {
        //跳转详情页面
        if (list!=null){
            Bundle bundle = new Bundle();
            // position indexes mData; the current d_type is passed on as data_type so the range
            // filter goes with the entry.
            bundle.putString("ids", mData.get(position).getIds());
            bundle.putString(Config.STUDENT_ID, PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID));
            bundle.putString(Config.PAGE_NAME, mData.get(position).getLore_name());
            bundle.putInt(Config.SUBJECT_ID, subject_id);
            bundle.putInt("data_type", d_type);
            ModuleInterface.getInstance().startActivity(this, WrongListActivity.class, bundle);
        }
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
            case R.id.lefttBtn:
                // A new popup is built only when none is showing, so a second tap while it is open
                // does nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    // setViewOnclickListener passes this activity as the popup's ViewInterface,
                    // and getChildView below fills the grid inside the popup layout.
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.activity_popup_down_data)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setViewOnclickListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    popupWindow.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            // Matches the layout given to setView in onClick.
            case R.layout.activity_popup_down_data:
                RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
                // Three columns hold the five range labels in two rows.
                recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
                PopupAdapter mAdapter = new PopupAdapter(this, popupData);
                recycle_view.setAdapter(mAdapter);
                //Item点击事件
                mAdapter.setOnItemClickListener(new MyOnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The popup is closed before the list is reloaded for the new range.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // position is zero-based, so position+1 counts labels from 1. The d_type
                        // values do not follow label order: tapping "近半年", the fourth label at
                        // position 3, sets d_type 0, while "全部" sets 3. Every choice reloads page
                        // 1, replacing the list, and relabels the button.
                        switch (position+1){
                            case 1:
                                d_type=3;
                                getData(1);
                                lefttBtn.setText("全部");
                                break;
                            case 2:
                                d_type=1;
                                getData(1);
                                lefttBtn.setText("近一月");
                                break;
                            case 3:
                                d_type=2;
                                getData(1);
                                lefttBtn.setText("近三月");
                                break;
                            case 4:
                                d_type=0;
                                getData(1);
                                lefttBtn.setText("近半年");
                                break;
                            case 5:
                                d_type=4;
                                getData(1);
                                lefttBtn.setText("近一年");
                                break;
                        }
                    }
                });
                break;
        }
    }
}
