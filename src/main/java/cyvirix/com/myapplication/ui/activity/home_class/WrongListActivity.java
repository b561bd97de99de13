/*
 * Shows a paged, filterable list of wrong-answer records fetched from the server. Rows can be
 * checked, and the checked set is carried to ToPDFActivity. Pull-down, restart, retry and every
 * filter change reload page 1; pull-up appends the next page. getData's callbacks route each page
 * through convertedList into mData, the list the adapter draws. listAdd keeps the checked rows
 * across reloads, matched by id, so checks come back after data is replaced. The two filter popups
 * share one popup window, and each choice sets w_type or exam_type before reloading.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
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

import java.io.Serializable;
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
import cyvirix.com.myapplication.bean.WrongList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.popup.CommonPopupWindow;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.MyOnclickListener;
import cyvirix.com.myapplication.ui.adapter.PopupAdapter;
import cyvirix.com.myapplication.ui.adapter.WrongListAdapter;

/**
 * Acts as the adapter's check listener and as the popup's view builder, so the adapter, the popups
 * and the network callbacks all change the same fields.
 */
public class WrongListActivity extends BaseActivity implements WrongListAdapter.CheckItemListener, CommonPopupWindow.ViewInterface {
    private RecyclerView mRecyclerView;
    private CommonPopupWindow popupWindow;
    private RefreshLayout mRefreshLayout;
    private TextView tv_num, tv_LX, tv_TX, onInter;
    private RelativeLayout img, is_gone, is_noInter;
    /**
     * student_id is filled from the launch extras, but getData sends the id stored in preferences.
     */
    private String student_id, pageName;
    /**
     * Holds the most recent page returned by the server; convertedList reads it right after onNext
     * sets it.
     */
    private List<WrongList> list;
    /**
     * mPage is the last page requested (the one before, if a later page failed); w_type and
     * exam_type are the filter codes sent with every request, and 0 means all.
     */
    private int mPage, w_type = 0, exam_type = 0;
    private List<String> popupContext, popupData;
    /**
     * ids, subject_id and d_type come from the extras and are sent unchanged with every request.
     */
    private String ids;
    private int subject_id; // 课程所属科目
    private int d_type; //获取错题列表的数据类型
    private WrongListAdapter wrongListAdapter;
    /**
     * onActivityResult acts only when both codes match.
     */
    public static final int REQUEST_CODE = 10001, RESULT_CODE = 10002;
    /**
     * The adapter was built on this list, so it is changed in place and never reassigned;
     * otherwise notifyDataSetChanged would redraw a stale list.
     */
    private List<WrongList> mData = new ArrayList<>();
    /**
     * The checked rows across all loads and filters, compared by getId(); it is sent to
     * ToPDFActivity and replaced by the list that activity returns.
     */
    private List<WrongList> listAdd = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_wrong_list);
        BaseApplication.getInstance().addActivity(this);
        // initData must run first, because initView starts the first request, which needs
        // subject_id, d_type and ids.
        initData();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity reloads page 1 without a progress dialog; checks are
        // restored from listAdd in convertedList.
        getData(1);
    }

    private void initData() {
        // getInt returns 0 for a missing key, so a missing subject or data type is sent as 0.
        Bundle bundle = getIntent().getExtras();
        pageName = bundle.getString(Config.PAGE_NAME);
        student_id = bundle.getString(Config.STUDENT_ID);
        ids = bundle.getString("ids");
        subject_id = bundle.getInt(Config.SUBJECT_ID);
        d_type = bundle.getInt("data_type");
        setPageName(pageName);
    }

    private void initView() {
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setOnClickListener(this);
        tv_LX = (TextView) findViewById(R.id.tv_LX);
        tv_LX.setOnClickListener(this);
        tv_TX = (TextView) findViewById(R.id.tv_TX);
        tv_TX.setOnClickListener(this);
        img = (RelativeLayout) findViewById(R.id.img);
        is_gone = (RelativeLayout) findViewById(R.id.is_gone);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the CheckItemListener, so itemChecked receives every check
        // change.
        wrongListAdapter = new WrongListAdapter(this, mData, this);
        mRecyclerView.setAdapter(wrongListAdapter);
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) { //下拉刷新
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) { //上拉加载
                // mPage is incremented before the call. After page 3, a pull-up asks for 4; if
                // that fails, onError sets mPage back to 3, and the next pull-up asks for 4 again.
                getData(++mPage);
            }
        });
        // The dialog is shown only here and on retry; onNext and onError both dismiss it.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(1);
    }

    private void getData(final int page) {
        // The callbacks read mPage, not page, to decide between replace and append and which
        // spinner to stop.
        mPage = page;
        String student_id = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_ID);
        // The current filters and the requested page go with the fixed ids, so a filter change
        // followed by getData(1) restarts paging under the new filter.
        HttpClient.Builder.getGankIOServer().getWrongList(student_id, subject_id, d_type, ids, w_type, exam_type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<WrongList>>>() {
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
                    public void onNext(BaseBean<List<WrongList>> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", baseBean.getData().toString());
                        // Code 1 is treated as success. Any other code stops load-more with no
                        // more data and shows the is_noInter layout, whose onInter button retries
                        // page 1.
                        if (baseBean.getCode() == 1) {
                            list = baseBean.getData();
                            // The empty layout is shown only when this page and the data already
                            // loaded are both empty, and the list comes back with the next data. An
                            // empty later page still goes to convertedList and appends nothing.
                            if ((list.size() <= 0) && (mData.size() <= 0)) {
                                is_gone.setVisibility(View.GONE);
                                img.setVisibility(View.VISIBLE);
                                mRefreshLayout.finishRefresh();
                            } else {
                                is_gone.setVisibility(View.VISIBLE);
                                img.setVisibility(View.GONE);
                                // Page 1 replaces the shown rows; later pages are appended.
                                if (mPage == 1) {
                                    convertedList(false);
                                } else {
                                    convertedList(true);
                                }
                            }
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            if (data != null && !"".equals(data)) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The list sent back by ToPDFActivity replaces the current selection: only its
                    // rows stay checked, and the counter shows its size.
                    listAdd = (List<WrongList>) bundle.getSerializable("ToPNF");
                    tv_num.setText(listAdd.size() + "\n已选");
                    // Every row is cleared first, so rows removed from the selection in
                    // ToPDFActivity lose their check.
                    for (WrongList row : mData) {
                        row.setChecked(false);
                    }
                    // Each returned id is compared with every loaded row, so a row checks only if
                    // it is currently loaded.
                    for (int i = 0; i < listAdd.size(); i++) {
                        String id = listAdd.get(i).getId();
                        for (int j = 0; j < mData.size(); j++) {
                            if (id.equals(mData.get(j).getId())) {
                                mData.get(j).setChecked(true);
                            }
                        }
                    }
                    wrongListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Merges the page in list into mData, or replaces mData with it when isLoad is false, and
     * restores checks from listAdd. For example, if listAdd holds id "7" and a refresh returns row
     * "7", that row comes back checked.
     */
    private void convertedList(boolean isLoad) {
        if (isLoad == false) {
            mData.clear();
        }
        // Only the newly arrived rows are reset, so a check that is not in listAdd never arrives
        // from the server data.
        for (WrongList row : list) {
            row.setChecked(false);
        }
        mData.addAll(list);
        // This runs over all of mData, not just the new page, so rows loaded earlier are re-marked
        // as well.
        for (int i = 0; i < listAdd.size(); i++) {
            String id = listAdd.get(i).getId();
            for (int j = 0; j < mData.size(); j++) {
                if (id.equals(mData.get(j).getId())) {
                    mData.get(j).setChecked(true);
                }
            }
        }
        wrongListAdapter.notifyDataSetChanged();
        // The spinner that is stopped matches the kind of request: load-more for appends, refresh
        // for page 1.
        if (isLoad) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void itemChecked(List<WrongList> list, int position) {
        // The rows loaded now are taken again from their checks; picks made under another filter
        // stay.
        for (WrongList row : list) {
            // The loop walks backwards so that removing an entry does not shift the next one past
            // the index.
            for (int i = listAdd.size() - 1; i >= 0; i--) {
                if (listAdd.get(i).getId().equals(row.getId())) {
                    listAdd.remove(i);
                }
            }
        }
        // Only rows flagged as checked after the removal step are added back, so each loaded id
        // appears at most once from this step.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked() == true) {
                listAdd.add(list.get(i));
            }
        }
        tv_num.setText(listAdd.size() + "\n已选");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_num:
                Bundle bundle = new Bundle();
                // The selection is sent as-is; the list ToPDFActivity sends back is handled in
                // onActivityResult.
                bundle.putSerializable("ToPNF", (Serializable) listAdd);
                ModuleInterface.getInstance().startActivityForResult(this, ToPDFActivity.class, bundle, REQUEST_CODE);
                break;
            case R.id.tv_LX:
                // getChildView builds this popup's grid from popupContext, so the list is filled
                // here beforehand.
                popupContext = new ArrayList<>();
                popupContext.add("全部");
                popupContext.add("作业错题");
                popupContext.add("课堂错题");
                // Both filters share popupWindow, so while either popup is showing, tapping a
                // filter does nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.activity_popup_down_data)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setViewOnclickListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    //弹窗位置设置
                    popupWindow.showAsDropDown(v);
                } else {
                    return;
                }
                break;
            case R.id.tv_TX:
                // popupData feeds the question-type grid in getChildView; its order fixes which
                // exam_type each position sends.
                popupData = new ArrayList<>();
                popupData.add("全部");
                popupData.add("单选题");
                popupData.add("多选题");
                popupData.add("判断题");
                popupData.add("解答题");
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.activity_popup_down_six)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setViewOnclickListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    // 弹窗位置设置
                    popupWindow.showAsDropDown(v);
                } else {
                    return;
                }
                break;
            case R.id.onInter:
                // Retry hides the is_noInter layout and reloads page 1 behind a progress dialog.
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(1);
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.activity_popup_down_data:
                RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
                // The choices are laid out three per row.
                recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
                PopupAdapter mAdapter = new PopupAdapter(this, popupContext);
                recycle_view.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new MyOnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The popup closes before the reload, so the next filter tap can open a
                        // new one.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Positions map to w_type as 0→0, 1→1 and 2→2. Each choice reloads page 1
                        // and keeps the current exam_type.
                        switch (position + 1) {
                            case 1:
                                w_type = 0;
                                getData(1);
                                tv_LX.setText("全部类型");
                                break;
                            case 2:
                                w_type = 1;
                                getData(1);
                                tv_LX.setText("作业错题");
                                break;
                            case 3:
                                w_type = 2;
                                getData(1);
                                tv_LX.setText("课堂错题");
                                break;
                        }
                    }
                });
                break;
            case R.layout.activity_popup_down_six:
                // This popup is built the same way as the type popup but sets exam_type.
                RecyclerView examTypeView = (RecyclerView) view.findViewById(R.id.recycle_view);
                examTypeView.setLayoutManager(new GridLayoutManager(this, 3));
                PopupAdapter examTypeAdapter = new PopupAdapter(this, popupData);
                examTypeView.setAdapter(examTypeAdapter);
                examTypeAdapter.setOnItemClickListener(new MyOnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // The codes sent are not in list order: positions 0, 1 and 2 send 0, 1 and
                        // 2, position 3 sends 7, and position 4 sends 3. For example, tapping the
                        // fourth item reaches case 4 and sends exam_type 7.
                        switch (position + 1) {
                            case 1:
                                exam_type = 0;
                                getData(1);
                                tv_TX.setText("全部题型");
                                break;
                            case 2:
                                exam_type = 1;
                                getData(1);
                                tv_TX.setText("单选题");
                                break;
                            case 3:
                                exam_type = 2;
                                getData(1);
                                tv_TX.setText("多选题");
                                break;
                            case 4:
                                exam_type = 7;
                                getData(1);
                                tv_TX.setText("判断题");
                                break;
                            case 5:
                                exam_type = 3;
                                getData(1);
                                tv_TX.setText("解答题");
                                break;
                        }
                    }
                });
                break;
        }
    }
}
