/*
 * Shows the weekly lecture screen. One call to the getWeek service fills the header texts, keeps
 * the subject list for a drop-down popup and loads the lecture rows into a RecyclerView through
 * WeekAdapter. Responses arrive on the main thread and are stored in fields that the click
 * handlers read later: list for lecture taps, popupData and weekly for the popup. A lecture tap
 * opens LectureDetailActivity for result with request code 1111, and each return with that code
 * reloads the whole screen. The popup is rebuilt on every open, and getChildView, handed to the
 * builder through setViewOnclickListener, wires its grid of subjects to QuestionActivity.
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
import cyvirix.com.myapplication.bean.Subject_list;
import cyvirix.com.myapplication.bean.WeekBean;
import cyvirix.com.myapplication.bean.WeekList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.popup.CommonPopupWindow;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.PopupBeanAdapter;
import cyvirix.com.myapplication.ui.adapter.WeekAdapter;

public class LectureActivity extends BaseActivity implements WeekAdapter.OnItemClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Starts at 1 and is only read by the page check in onNext. Nothing here changes it, so every
     * load takes the first-page branch.
     */
    private int page = 1;
    private WeekAdapter weekAdapter;
    private TextView title_back_btn;
    private TextView year, update, week, content_text;
    private TextView lefttBtn;
    private RecyclerView mRecyclerView;
    /**
     * Lecture list from the latest response with code 1 and at least one entry. It stays null
     * until then, and onItemClick indexes into it by row position.
     */
    private List<WeekList> list;
    private RefreshLayout mRefreshLayout;
    /**
     * Rows shown by weekAdapter. convertedList refills it from list in the same order, so a tapped
     * position indexes both lists alike.
     */
    private List<WeekList> mData = new ArrayList<>();
    /**
     * Subjects for the review popup. It is replaced only when a response carries a non-empty
     * subject list, so an empty one keeps the earlier entries.
     */
    private List<Subject_list> popupData = new ArrayList<>();
    private TextView onInter;
    private RelativeLayout is_noInter;
    private CommonPopupWindow popupWindow;
    /**
     * Week number string from the last response. It is sent as Config.Type when a popup subject
     * opens QuestionActivity.
     */
    private String weekly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_lecture);
        BaseApplication.getInstance().addActivity(this);
        initView();
        initData();
    }

    /**
     * Closes with RESULT_OK and an empty intent, like the title back button, so the caller gets
     * the same result whichever way the user leaves.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Requests the week data on an IO thread and observes it on the main thread, so the
        // subscriber can write to views directly. Both onNext and onError dismiss the progress
        // dialog that the retry button shows.
        HttpClient.Builder.getGankIOServer().getWeek().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WeekBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", e.getMessage()+"456");
                        ModuleInterface.getInstance().dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseBean<WeekBean> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", baseBean.getData().getWeek());
                        year.setText(baseBean.getData().getYear());
                        weekly = baseBean.getData().getWeek();
                        // The week label wraps the week string, e.g. week "12" gives 第12/53周.
                        week.setText("第" + baseBean.getData().getWeek() + "/53周");
                        update.setText(baseBean.getData().getUp_day() + "天后更新");
                        content_text.setText("共 " + baseBean.getData().getCount() + " 人完成了本周的学科");
                        if (baseBean.getData().getSubject_list().size() > 0) {
                            popupData = baseBean.getData().getSubject_list();
                        }
                        // Only a success code with at least one lecture replaces the rows.
                        // Otherwise the refresh layout is told there is no more data, and the old
                        // rows stay.
                        if (baseBean.getCode() == 1 && baseBean.getData().getList().size() > 0) {
                            list = baseBean.getData().getList();
                            // Both branches call convertedList(false), so each load clears mData
                            // and refills it.
                            if (page == 1) {
                                convertedList(false);
                            } else {
                                convertedList(false);
                            }
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Copies list into mData and redraws. With isLoadMore false the old rows are cleared first and
     * the refresh indicator is finished instead of the load-more one; every call in this file
     * passes false.
     */
    private void convertedList(boolean isLoadMore) {
        if (!isLoadMore) {
            mData.clear();
        }
        mData.addAll(list);
        weekAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }

    }

    private void initView() {
        setPageName("每周精讲");
        year = findViewById(R.id.year);
        update = findViewById(R.id.update);
        week = findViewById(R.id.week);
        content_text = findViewById(R.id.content_text);
        title_back_btn = findViewById(R.id.title_back_btn);
        title_back_btn.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty mData, so rows appear only after the first response
        // fills it.
        weekAdapter = new WeekAdapter(LectureActivity.this, mData);
        mRecyclerView.setAdapter(weekAdapter);
        weekAdapter.setItemClickListener(this);

        onInter = findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = findViewById(R.id.is_noInter);
        lefttBtn = findViewById(R.id.lefttBtn);
        lefttBtn.setVisibility(View.VISIBLE);
        lefttBtn.setText("复习回顾");
       lefttBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_btn:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);

                finish();


                break;
            case R.id.lefttBtn:
                // A second tap while the popup is open is ignored. Otherwise a fresh popup is
                // built, so its grid shows the popupData of the latest response.
                if (popupWindow != null && popupWindow.isShowing()) return;
                popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(R.layout.activity_popup_down_data)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimationStyle(R.style.AnimDown)
                        .setViewOnclickListener(this)
                        .setOutsideTouchable(true)
                        .create();

                popupWindow.showAsDropDown(v);
                break;
            // Retry path: hides the no-network layout and shows the progress dialog, which
            // initData's callbacks later dismiss.
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(LectureActivity.this);
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open popup so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code onItemClick uses for the detail screen. The screen reloads on
        // return whatever the result code is.
        if (requestCode == 1111) {
            initData();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps before the first successful load are ignored because list is still null.
        if (list != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Config.TITLE_NAME, list.get(position).getTitle());
            bundle.putString(Config.ID, list.get(position).getRecommend_id());
            bundle.putString(Config.Type, list.get(position).getSubject());
            // Request code 1111 makes the return from the detail screen trigger the reload in
            // onActivityResult.
            ModuleInterface.getInstance().startActivityForResult(LectureActivity.this, LectureDetailActivity.class, bundle, 1111);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {

            case R.layout.activity_popup_down_data:
                RecyclerView recycle_view = view.findViewById(R.id.recycle_view);
                // Subjects are laid out in a grid of three columns.
                recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
                PopupBeanAdapter mAdapter = new PopupBeanAdapter(this, popupData);
                recycle_view.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new PopupBeanAdapter.OnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Closes the popup before leaving, so it is not still showing when the
                        // user comes back.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(Config.PAGE_NAME, popupData.get(position).getName());
                        bundle.putString(Config.ID, popupData.get(position).getId());
                        // Config.Type carries the week number here, not a subject.
                        bundle.putString(Config.Type, weekly);
                        ModuleInterface.getInstance().startActivity(LectureActivity.this, QuestionActivity.class, bundle);
                    }
                });
                break;
        }
    }
}
