/*
 * Home screen of the app. It shows a title from its arguments, the current student's name from
 * preferences, a banner, and a weekly completion count fetched from the home data endpoint. Tiles
 * open feature screens. The lecture screen opens for a result with request code 2222, and
 * returning from it reloads the home data. Tapping the student name fetches the student list and
 * opens a single-choice dialog. Confirming a choice posts a switch request, saves the returned
 * login fields to preferences and reloads the home data. Each request is added to the
 * subscriptions collection inherited from BaseFragment.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.banner.Banner;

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
import cyvirix.com.myapplication.bean.BannerLs;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.HomeBean;
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.bean.StuListBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseFragment;
import cyvirix.com.myapplication.ui.activity.home_class.AfterClassActivity;
import cyvirix.com.myapplication.ui.activity.home_class.ClassDataActivity;
import cyvirix.com.myapplication.ui.activity.home_class.ErrorTopicActivity;
import cyvirix.com.myapplication.ui.activity.home_class.LectureActivity;
import cyvirix.com.myapplication.ui.activity.home_class.OverallMeritActivity;
import cyvirix.com.myapplication.ui.activity.home_class.WeeklyActivity;
import cyvirix.com.myapplication.ui.view.GlideImageLoader;

/**
 * 入口
 */
public class BlankFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_SHOW_TEXT = "text";
    int  type=9999;
    private Banner banner;
    /**
     * Banner entries from the last successful home response; only their image URLs are copied into
     * list_path.
     */
    private List<BannerLs> bannerList;
    /**
     * Image URLs shown by the banner. It is created in onCreateView before initData starts,
     * because both the success and the error callback pass it to initBanner.
     */
    private ArrayList<String> list_path;
    /**
     * Name of the current student. It is compared with the fetched list to preselect the dialog,
     * and updated only after the server accepts a switch.
     */
    private String name;
    /**
     * Last fetched student list. The dialog's items array is built from it in the same order, so a
     * checked index picks the matching entry here.
     */
    private List<StuListBean> stuListBean;


    private TextView course_name;
    private RelativeLayout rl_home_class;
    private RelativeLayout rl_home_shiPin;
    private RelativeLayout rl_home_suZhi;
    private  RelativeLayout rl_home_cuo;
    private TextView stu_Name;

    private String mContentText;
    private TextView center_textview;


    /**
     * The text is stored in the arguments; onCreate reads it into mContentText, and onCreateView
     * shows it in the centre title.
     */
    public static BlankFragment newInstance(String text) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentText = getArguments().getString(ARG_SHOW_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        center_textview = (TextView) rootView.findViewById(R.id.center_textview);
        rootView.findViewById(R.id.rl_home_class).setOnClickListener(this);//班级数据入口
        rootView.findViewById(R.id.rl_content).setOnClickListener(this);//直播课入口
        rootView.findViewById(R.id.work_bt).setOnClickListener(this);//课后作业评测系统入口
        rootView.findViewById(R.id.rl_home_cuo).setOnClickListener(this);//错题系统入口
        rootView.findViewById(R.id.rl_home_suZhi).setOnClickListener(this);//素质学院入口
        rootView.findViewById(R.id.rl_home_shiPin).setOnClickListener(this);//视听学院入口


        course_name = (TextView) rootView.findViewById(R.id.course_name);
        stu_Name = (TextView) rootView.findViewById(R.id.stu_Name);
        stu_Name.setOnClickListener(this);

        // The name is read from preferences on each view creation, so it shows a switch saved
        // earlier by setSwitchStu.
        name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME);
        stu_Name.setVisibility(View.VISIBLE);
        stu_Name.setText(name);

        center_textview.setText(mContentText);


         banner=(Banner) rootView.findViewById(R.id.banner);
         //图片集合
        list_path = new ArrayList<String>();
        //获取首页数据，包含图片集合,人数，班级名称、
        initData();

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2222 is the request code used to open LectureActivity. Home data reloads on that return
        // whatever the result code is.
        if (requestCode == 2222) {
            //获取首页数据，包含图片集合,人数，班级名称、
            initData();
        }

    }

    @Override
    public void onClick(View view) {
        // Most tiles open their screen through ModuleInterface. The lecture tile waits for a
        // result, and the name label fetches the student list instead of opening a screen.
        switch (view.getId()) {

            case R.id.rl_home_class:
                //班级数据入口
                ModuleInterface.getInstance().startActivity(getContext(), ClassDataActivity.class,null);
                break;
            case R.id.rl_home_cuo:
                //错题系统入口
                ModuleInterface.getInstance().startActivity(getContext(), ErrorTopicActivity.class,null);
                break;
            case R.id.rl_home_suZhi:
                //素质学院入口
                ModuleInterface.getInstance().startActivity(getContext(), OverallMeritActivity.class,null);
                break;
            case R.id.rl_home_shiPin:
                //视听学院入口
                ModuleInterface.getInstance().startActivity(getContext(), WeeklyActivity.class,null);
                break;

            case R.id.rl_content:
                //直播课
                startActivityForResult(new Intent(getActivity(), LectureActivity.class), 2222);
                break;

            case R.id.work_bt:
                //课后作业评测系统入口
                ModuleInterface.getInstance().startActivity(getContext(), AfterClassActivity.class,null);
                break;


            case R.id.stu_Name:
                //切换学生


                getStuData();


                break;


        }
    }

    /**
     * getStuData sets yourChoice to the index whose name matches name before the dialog opens, so
     * the current student starts checked. If no name matches, it is -1 and none is checked.
     */
    int yourChoice;
    /**
     * Each row's index matches stuListBean. Tapping a row only records its index; the switch
     * happens on the positive button.
     */
    private void showSingleChoiceDialog(final String[] items) {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(getContext());
        singleChoiceDialog.setTitle("切换当前学生");
        singleChoiceDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
            }
        });
        singleChoiceDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        singleChoiceDialog.setPositiveButton("切换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // No student checked: nothing to switch to.
                if (yourChoice == -1) {
                    return;
                }
                Toast.makeText(getContext(), "你选择了" + items[yourChoice],
                        Toast.LENGTH_SHORT).show();
                // The label changes at once, before the server replies. The name field and
                // preferences change only when setSwitchStu receives a successful response.
                stu_Name.setText(stuListBean.get(yourChoice).getStudent_name());

                setSwitchStu(stuListBean.get(yourChoice).getId());

            }
        });
        singleChoiceDialog.show();
    }

    /**
     * 切换学生
     * @param stuId
     */
    private void setSwitchStu(long stuId) {

        // Posts the chosen student's id as a string. Code 0 only shows the server message. Any
        // other code with non-null data saves the returned login fields, then reloads the home
        // data and shows the message. Any other code with null data does nothing.
        subscriptions.add(HttpClient.Builder.getGankIOServer().setSwitchStu(String.valueOf(stuId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("aaa", e.getMessage() + "456");


                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> loginbeanBaseBean) {

                        Log.e("aaa", loginbeanBaseBean.getMessage());
                        LoginBean loginBean = loginbeanBaseBean.getData();

                        if (loginbeanBaseBean.getCode() == 0) {

                            ModuleInterface.getInstance().showToast(getContext(), loginbeanBaseBean.getMessage());
                        } else {

                            if (loginBean != null) {
                                // All the new login fields are saved before initData runs. The
                                // home request therefore starts only after the preferences hold
                                // the switched student.
                                PrefrenceUtils.saveString(getContext(), Config.ACCESS_TOKEN, loginBean.getAccess_token());

                                PrefrenceUtils.saveString(getContext(), Config.STUDENT_ID, loginBean.getStudent_id());
                                PrefrenceUtils.saveString(getContext(), Config.PARENT_MOBILE, loginBean.getParent_mobile());
                                PrefrenceUtils.saveString(getContext(), Config.EXAM_GROUP_ID, loginBean.getExam_group_id());
                                PrefrenceUtils.saveString(getContext(), Config.IS_SWITCH, loginBean.getIs_switch());
                                PrefrenceUtils.saveString(getContext(), Config.STUDENT_NAME, loginBean.getStudent_name());
                                name = loginBean.getStudent_name();
                                PrefrenceUtils.saveString(getContext(), Config.FACE_URL, loginBean.getFace_url());
                                PrefrenceUtils.saveString(getContext(), Config.CLASS_NAME, loginBean.getClass_name());

                                initData();


                                ModuleInterface.getInstance().showToast(getContext(), loginbeanBaseBean.getMessage());
                            }

                        }

                    }
                }));


    }

    /**
     * 获取学生列表
     */
    private void getStuData() {


        // Fetches the students. On code 1 it keeps the list, builds the dialog names in the same
        // order and preselects the current student. Other codes show the server message without
        // opening the dialog.
        subscriptions.add(HttpClient.Builder.getGankIOServer().getStuList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<StuListBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "158");

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("aaa", e.getMessage() + "158");


                    }

                    @Override
                    public void onNext(BaseBean<List<StuListBean>> baseBean) {


                        if (baseBean.getCode() == 1) {
                            stuListBean = baseBean.getData();

                            List<String> stuNames = new ArrayList<String>();
                            // Reset before the scan so an earlier choice does not carry over. The
                            // loop keeps going after a match, so the last equal name wins: with
                            // names A, B, A and name A, yourChoice becomes 2.
                            yourChoice = -1;
                            for(int i=0;i<stuListBean.size();i++){
                                if (name.equals(stuListBean.get(i).getStudent_name())) {
                                    yourChoice=i;
                                }




                                stuNames.add(stuListBean.get(i).getStudent_name());

                            }


                            String[] items = stuNames.toArray(new String[stuNames.size()]);
                            showSingleChoiceDialog(items);


                        } else {
                            ModuleInterface.getInstance().showToast(getContext(), baseBean.getMessage());
                        }


                    }
                }));


    }

    /**
     * 获取首页数据
     */
    private void initData() {

        // Loads the home data. On code 1 it writes the count, replaces the banner URLs and
        // rebuilds the banner. Other codes only show the message and leave the banner as it is. On
        // error it rebuilds the banner with the current list_path, which is empty on a first load.
        subscriptions.add(HttpClient.Builder.getGankIOServer().getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("aaa", e.getMessage() + "456");


                        initBanner(list_path);
                        ModuleInterface.getInstance().dismissProgressDialog();


                    }

                    @Override
                    public void onNext(BaseBean<HomeBean> baseBean) {
                        // Dismissed on every response, whatever its code. onError dismisses it
                        // too, so it is dismissed whether the request succeeds or fails.
                        ModuleInterface.getInstance().dismissProgressDialog();

                        Log.e("aaa", baseBean.getMessage());
                        if (baseBean.getCode() == 1) {


                            bannerList = baseBean.getData().getBannerLs();

                            // The span covers the whole count, which is drawn blue before the
                            // plain suffix is appended. A count of 12 shows "12 人完成了本周学习" with
                            // only "12" in blue.
                            Spannable wordToSpan = new SpannableString(baseBean.getData().getCount() + "");
                            wordToSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, wordToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            course_name.setText(wordToSpan);
                            course_name.append(" 人完成了本周学习");

                            // reloads replace the previous banner images
                            list_path.clear();
                            for (int i = 0; i < bannerList.size(); i++) {

                                list_path.add(bannerList.get(i).getShowImg());

                            }
                            initBanner(list_path);

                        } else {
                            ModuleInterface.getInstance().showToast(getContext(), baseBean.getMessage());
                        }


                    }
                }));
    }
    /**
     * 初始化banner
     *
     * @param list_path
     */


    private void initBanner(ArrayList<String> list_path) {




        // Applies the URL list, a Glide image loader, listeners that do nothing, an empty-list
        // image and autoplay, then calls init to build the pages. It runs after every home load,
        // whether it succeeds or fails.
        banner.setImages(list_path)
                .setImageLoader(new GlideImageLoader())
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {



                    }
                })
                .setOnItemClickListener(new Banner.OnItemClickListener() {
                    @Override
                    public void callBack(int position) {

                    }
                })
                .setEmptyImageRes(R.mipmap.ic_launcher_round)
                .setEmptyImageScaleType(ImageView.ScaleType.FIT_CENTER)
                //自动轮播
                .isAutoPlay(true)
                .init();


        // After init, the empty view's image is set to the banner drawable.
        banner.getEmptyView().setImageResource(R.drawable.banner);
        banner.getBannerViewPager();

    }
}
