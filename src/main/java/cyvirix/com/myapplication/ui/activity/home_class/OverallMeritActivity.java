/*
 * Shows a student's overall evaluation for one period: a ring chart of added versus deducted
 * points, the final score in its centre, the two totals, a comment count and a grid of categories.
 * The period is a string index "1" to "4" kept in the index field, starting at "2", and changed by
 * a radio group. Each change calls getData, which fetches the evaluation through HttpClient on an
 * IO thread and delivers it on the main thread. A successful reply goes as a message to mHandler,
 * which fills the slice list, builds the chart with initPieChart and sets the grid adapter. A
 * failed or rejected reply shows the is_noInter layout, whose onInter button retries the current
 * index.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.CategoryBean;
import cyvirix.com.myapplication.bean.Overall_Merit;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.GridViewForScrollView;
import cyvirix.com.myapplication.ui.adapter.OverallGridView;

/**
 * 综合评价
 */

public class OverallMeritActivity extends BaseActivity {

    private PieChartView pie_chart;
    private GridViewForScrollView gridView_one;
    private PieChartData pieChardata;
    /**
     * Slices for the chart. Both setPieChartData overloads clear and refill it, and initPieChart
     * hands it to PieChartData, so it must be filled before initPieChart runs.
     */
    List<SliceValue> values = new ArrayList<SliceValue>();
    //设置饼状图颜色
    private int[] data;
    /**
     * Colours are matched to data by position: slice 0 (added points) is blue and slice 1
     * (deducted points) is red.
     */
    private int[] colorData = new int[]{Color.BLUE, Color.RED};
    private String[] stateChar = new String[]{"加分", "减分"};
    private TextView tv_dp, onInter, tv_jia_num, tv_jian_num;
    private RelativeLayout is_noInter;
    /**
     * Last successful reply. mHandler sets it before initPieChart reads its score and comment
     * count.
     */
    private BaseBean<Overall_Merit> overallMerit;
    private List<CategoryBean> category;
    private String student_id;
    private RadioGroup mHomeRadioGroup;
    private RadioButton mHomeHomeRb, mHomeFindRb, mHomeSearchRb, mHomeProfileRb;
    /**
     * Period sent to getEvaluation; "2" is the value the radio listener assigns for mHomeFindRb,
     * so the first load requests that period.
     */
    private String index = "2";

    /**
     * Runs on the main looper; case 1 carries a BaseBean<Overall_Merit> posted by getData's onNext
     * and redraws everything from it, and other message codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    overallMerit = (BaseBean<Overall_Merit>) msg.obj;
                    // Totals arrive as strings, so a value that is not a plain integer makes
                    // parseInt throw NumberFormatException.
                    int addScore = Integer.parseInt(overallMerit.getData().getScore().getTotal_add_score());
                    int minusScore = Integer.parseInt(overallMerit.getData().getScore().getTotal_minus_score());
                    // When the totals sum to zero, one placeholder slice fills the ring. Add 0 and
                    // minus 0, or add 5 and minus -5, both take this branch, while add 8 and minus
                    // 2 gives a blue slice of 8 and a red slice of 2.
                    if ((addScore == 0 && minusScore == 0) || addScore + minusScore == 0) {
                        setPieChartData(1);
                    } else {
                        setPieChartData(addScore, minusScore);
                    }
                    initPieChart();//添加数据到饼状图中并且将其展示出来
                    // A new adapter is built on every reply, so switching periods replaces the
                    // grid contents rather than appending to them.
                    category = overallMerit.getData().getCategory();
                    OverallGridView adapter = new OverallGridView(OverallMeritActivity.this, category);
                    gridView_one.setAdapter(adapter);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_overall_merit);
        BaseApplication.getInstance().addActivity(this);
        initView();
        // The dialog opened here is closed by getData's onNext or onError.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(index);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the comment list for the period currently selected, passing index under
            // Config.Type.
            case R.id.tv_dp:
                Bundle bundle = new Bundle();
                bundle.putString(Config.Type, index);
                ModuleInterface.getInstance().startActivity(this, CommentListActivity.class, bundle);
                break;
            // Retry after a failure: hides the error layout and reloads the same period behind a
            // progress dialog.
            case R.id.onInter:
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(this);
                getData(index);
                break;
        }
    }

    private void initView() {
        String name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME);
        setPageName(name + "综合评价");
        onInter = (TextView) findViewById(R.id.onInter);
        onInter.setOnClickListener(this);
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        pie_chart = (PieChartView) findViewById(R.id.pie_chart);
        gridView_one = (GridViewForScrollView) findViewById(R.id.gridView_one);
        // Passing null leaves no touch callback on the slices.
        pie_chart.setOnValueTouchListener(null);
        tv_dp = (TextView) findViewById(R.id.tv_dp);
        tv_dp.setOnClickListener(this);
        tv_jia_num = (TextView) findViewById(R.id.tv_jia_num);
        tv_jian_num = (TextView) findViewById(R.id.tv_jian_num);
        mHomeRadioGroup = (RadioGroup) findViewById(R.id.mHomeRadioGroup);
        mHomeHomeRb = (RadioButton) findViewById(R.id.mHomeHomeRb);
        mHomeFindRb = (RadioButton) findViewById(R.id.mHomeFindRb);
        mHomeSearchRb = (RadioButton) findViewById(R.id.mHomeSearchRb);
        mHomeProfileRb = (RadioButton) findViewById(R.id.mHomeProfileRb);
        // Each option stores its period in index before fetching, so the check in onNext compares
        // replies against the newest choice. These reloads open no progress dialog.
        mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mHomeHomeRb:
                        index = "1";
                        getData(index);
                        break;
                    case R.id.mHomeFindRb:
                        index = "2";
                        getData(index);
                        break;
                    case R.id.mHomeSearchRb:
                        index = "3";
                        getData(index);
                        break;
                    case R.id.mHomeProfileRb:
                        index = "4";
                        getData(index);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 综合评价接口
     */
    private void getData(String index) {
        // The index used here is the parameter captured by the subscriber, which may differ from
        // the field by the time the reply arrives.
        HttpClient.Builder.getGankIOServer().getEvaluation(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Overall_Merit>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error shows the retry layout; the chart keeps
                        // whatever the previous reply drew.
                        is_noInter.setVisibility(View.VISIBLE);
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<Overall_Merit> bean) {
                        // The dialog is closed even for replies that are then dropped as stale.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // A reply for a period no longer selected is dropped; the selected one's
                        // own reply follows.
                        if (!index.equals(OverallMeritActivity.this.index)) {
                            return;
                        }
                        // Only code 1 counts as success. The data is handed to mHandler rather
                        // than drawn here, so drawing runs as a later main-thread message.
                        if (bean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = bean;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        } else {
                            is_noInter.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setPieChartData(int addScore, int minusScore) {
        // data holds exactly two entries, matching the two entries of colorData.
        data = new int[]{addScore, minusScore};
        values.clear();
        for (int i = 0; i < data.length; i++) {
            SliceValue sliceValue = new SliceValue(data[i], colorData[i]);
            values.add(sliceValue);
        }
    }

    /**
     * Draws one yellow slice of value 1 so the ring appears whole when the totals sum to zero.
     */
    private void setPieChartData(int weight) {
        values.clear();
        SliceValue sliceValue = new SliceValue(1, Color.YELLOW);
        values.add(sliceValue);
    }

    /**
     * Builds a fresh ring chart from values and fills the centre text, the score labels and the
     * comment count from overallMerit, which must already be set.
     */
    private void initPieChart() {
        // 获取PieChartData的实例
        pieChardata = new PieChartData();

        pieChardata.setHasLabels(false);//不显示标签
        pieChardata.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
        pieChardata.setHasLabelsOutside(false);//占的百分比是否显示在饼图外面
        pieChardata.setHasCenterCircle(true);//是否是环形显示
        pieChardata.setValues(values);//填充数据
        pieChardata.setCenterCircleColor(Color.WHITE);//设置环形中间的颜色
        pieChardata.setCenterCircleScale(0.7f);//设置环形的大小级别
        pie_chart.setPieChartData(pieChardata);
        pie_chart.setValueSelectionEnabled(false);//是否选中
        pie_chart.setChartRotationEnabled(false);
        // Rotation is fixed at -90 degrees without animation, and user rotation is turned off
        // above.
        pie_chart.setChartRotation(-90, false);
        pie_chart.setAlpha(0.9f);
        pie_chart.setCircleFillRatio(1.5f);//实心圆圈半径占饼图的比例
        pieChardata.setCenterText1FontSize(32);
        pieChardata.setCenterText1Color(Color.BLUE);
        // These calls replace the size and colour set just above, so the centre score is drawn at
        // 18 in black.
        pieChardata.setCenterText1FontSize(18);
        pieChardata.setCenterText1Color(Color.BLACK);
        // The centre shows final_score, while the ring itself reflects only the add and minus
        // totals.
        pieChardata.setCenterText1(String.valueOf(overallMerit.getData().getScore().getFinal_score()));
        // The caption is read from the current index, which getData checked against the request
        // that returned this data.
        if (index.equals("1")) {
            pieChardata.setCenterText2("今日得分");
        } else if (index.equals("2")) {
            pieChardata.setCenterText2("本周得分");
        } else if (index.equals("3")) {
            pieChardata.setCenterText2("本月得分");
        } else {
            pieChardata.setCenterText2("本期得分");
        }
        // The raw strings are shown with the unit 分 (points), so a total of "12" reads 12分.
        tv_jia_num.setText(overallMerit.getData().getScore().getTotal_add_score() + "分");
        tv_jian_num.setText(overallMerit.getData().getScore().getTotal_minus_score() + "分");
        tv_dp.setText("点评记录(" + overallMerit.getData().getComment_num() + "条)");
    }
}
