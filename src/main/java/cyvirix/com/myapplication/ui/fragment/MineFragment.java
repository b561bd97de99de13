/*
 * Shows the signed-in student's name and round avatar from stored preferences, and sends taps on
 * the avatar, settings, feedback and device rows to their activities. When the stored switch flag
 * is "0" the switch icon is hidden. Otherwise tapping the icon fetches the student list and opens
 * a single-choice dialog, preselected at the stored name. Confirming a choice posts the chosen id,
 * and a successful reply overwrites the stored token, ids, name, avatar URL and switch flag, so
 * later reads in onResume and initData show the new student. Both requests run on the io
 * scheduler, deliver on the main thread and are added to the inherited subscriptions.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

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
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.bean.StuListBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseFragment;
import cyvirix.com.myapplication.ui.activity.mine_class.OpinionActivity;
import cyvirix.com.myapplication.ui.activity.mine_class.PersonalActivity;
import cyvirix.com.myapplication.ui.activity.mine_class.SettingActivity;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_SHOW_TEXT = "text";
    /**
     * Stored student name: compared with each list entry to preselect the dialog row, and replaced
     * after a successful switch so the next fetch preselects the new student.
     */
    private String name;
    private String mContentText;
    private TextView stuName;
    private ImageView xc_photo;
    /**
     * Avatar URL read from FACE_URL in initData and read again in onResume.
     */
    private String stuPhoto;
    private ImageView is_sex;
    /**
     * Last list returned by getStuData; the dialog's row indexes point into it, so it must stay in
     * the same order as the items array shown.
     */
    private List<StuListBean> stuListBean;
    /**
     * Dialog index into stuListBean. It is preselected from the stored name (-1, none, when no
     * entry has it) and updated on every tap before the switch is confirmed.
     */
    int yourChoice;

    /**
     * Stores text under "text" in the arguments, so onCreate can read it back after the fragment
     * is recreated.
     */
    public static MineFragment newInstance(String text) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, text);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        xc_photo = (ImageView) rootView.findViewById(R.id.xc_photo);
        stuName = (TextView) rootView.findViewById(R.id.stuName);

        // Every clickable view here uses this fragment as its listener, and onClick dispatches on
        // the view id.
        xc_photo.setOnClickListener(this);
        is_sex = (ImageView) rootView.findViewById(R.id.is_sex);
        rootView.findViewById(R.id.rl_fk).setOnClickListener(this);
        rootView.findViewById(R.id.setting_relative).setOnClickListener(this);
        rootView.findViewById(R.id.rl_sxb).setOnClickListener(this);
        rootView.findViewById(R.id.is_sex).setOnClickListener(this);

        // Runs after every view is found, because it sets the icon's visibility, the avatar image
        // and the name text.
        initData();
        return rootView;
    }

    private void initData() {
        String is_switch = PrefrenceUtils.getString(BaseApplication.getContext(), Config.IS_SWITCH);
        name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME);
        stuPhoto = PrefrenceUtils.getString(BaseApplication.getContext(), Config.FACE_URL);
        // A flag of "0" hides the switch icon, and that icon's tap is the only path to getStuData,
        // so the student list can't be opened; any other value keeps the icon.
        if (is_switch.equals("0")) {
            is_sex.setVisibility(View.GONE);
        } else {
            getData();
        }

        // Memory and disk caching with a circle displayer; onResume and setSwitchStu build the
        // same options, so the avatar looks the same whichever call loads it.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())//设置用户图片显示为圆形
                .build();
        ImageLoader.getInstance().displayImage(stuPhoto, xc_photo, options);

        stuName.setText(name);
    }

    public void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the URL again so an avatar saved to FACE_URL while the fragment was away is shown
        // on return; the name is not read again here.
        stuPhoto = PrefrenceUtils.getString(BaseApplication.getContext(), Config.FACE_URL);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())//设置用户图片显示为圆形
                .build();
        ImageLoader.getInstance().displayImage(stuPhoto, xc_photo, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_relative:
                ModuleInterface.getInstance().startActivity(getContext(), SettingActivity.class, null);
                break;
            case R.id.xc_photo:
                ModuleInterface.getInstance().startActivity(getActivity(), PersonalActivity.class, null);
                break;

            case R.id.is_sex:
                // Starts the list fetch; the dialog only opens once the reply arrives.
                getStuData();
                break;
            case R.id.rl_sxb:
                ModuleInterface.getInstance().startActivity(getActivity(), BleConnectActivity.class, null);
                break;
            case R.id.rl_fk:
                ModuleInterface.getInstance().startActivity(getActivity(), OpinionActivity.class, null);
                break;

            default:
                break;
        }
    }

    private void getStuData() {
        // getStudList reply is handled on the main thread because onNext builds and shows a
        // dialog.
        subscriptions.add(HttpClient.Builder.getGankIOServer().getStuList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<StuListBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed fetch shows no dialog and no message
                        // to the user.
                        Log.e("aaa", e.getMessage() + "456");
                    }

                    @Override
                    public void onNext(BaseBean<List<StuListBean>> baseBean) {
                        Log.e("aaa", baseBean.getMessage());
                        // Code 1 means the list is usable; any other code shows the server's
                        // message as a toast and no dialog.
                        if (baseBean.getCode() == 1) {
                            stuListBean = baseBean.getData();
                            List<String> stuNames = new ArrayList<>();
                            // Reset before the scan so a choice from an earlier fetch isn't
                            // carried into this dialog.
                            yourChoice = -1;
                            for (int i = 0; i < stuListBean.size(); i++) {
                                // If several entries share the stored name, the last one is
                                // preselected. If none match, none is.
                                if (name.equals(stuListBean.get(i).getStudent_name())) {
                                    yourChoice = i;
                                }
                                stuNames.add(stuListBean.get(i).getStudent_name());
                            }
                            // Built in list order, so row i in the dialog is stuListBean entry i.
                            // Example: list [A, B, C] with stored name B gives yourChoice 1, and
                            // the dialog opens with B checked.
                            String[] items = stuNames.toArray(new String[stuNames.size()]);
                            showSingleChoiceDialog(items);
                        } else {
                            ModuleInterface.getInstance().showToast(getContext(), baseBean.getMessage());
                        }

                    }
                }));
    }

    /**
     * Tapping a row only records the index; the negative button closes with no change, and only
     * the positive button applies the recorded choice.
     */
    private void showSingleChoiceDialog(final String[] items) {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(getContext());
        singleChoiceDialog.setTitle("切换当前学生");
        singleChoiceDialog.setSingleChoiceItems(items, yourChoice,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                });
        singleChoiceDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        singleChoiceDialog.setPositiveButton("切换",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Still -1 only when no entry matched the stored name and no row was
                        // tapped; confirming then does nothing.
                        if (yourChoice != -1) {
                            Toast.makeText(getContext(),
                                    "你选择了" + items[yourChoice],
                                    Toast.LENGTH_SHORT).show();
                            // The shown name changes at once, before the server answers; the name
                            // field itself changes only when setSwitchStu succeeds.
                            stuName.setText(stuListBean.get(yourChoice).getStudent_name());
                            setSwitchStu(stuListBean.get(yourChoice).getId());
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    /**
     * The id is sent as its decimal string.
     */
    private void setSwitchStu(long id) {
        subscriptions.add(HttpClient.Builder.getGankIOServer().setSwitchStu(String.valueOf(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        // Here code 0 is the failure case and shows the server message; every
                        // other code with data is treated as success, unlike getStuData, which
                        // accepts only code 1.
                        if (loginbeanBaseBean.getCode() == 0) {
                            ModuleInterface.getInstance().showToast(getContext(), loginbeanBaseBean.getMessage());
                        } else {
                            if (loginBean != null) {
                                // Overwrites the stored session values with the switched
                                // student's, so any screen reading these keys afterwards sees that
                                // student; IS_SWITCH is also replaced and decides the icon's
                                // visibility the next time initData runs.
                                PrefrenceUtils.saveString(getContext(), Config.ACCESS_TOKEN, loginBean.getAccess_token());
                                PrefrenceUtils.saveString(getContext(), Config.STUDENT_ID, loginBean.getStudent_id());
                                PrefrenceUtils.saveString(getContext(), Config.PARENT_MOBILE, loginBean.getParent_mobile());
                                PrefrenceUtils.saveString(getContext(), Config.EXAM_GROUP_ID, loginBean.getExam_group_id());
                                PrefrenceUtils.saveString(getContext(), Config.IS_SWITCH, loginBean.getIs_switch());
                                PrefrenceUtils.saveString(getContext(), Config.STUDENT_NAME, loginBean.getStudent_name());
                                name = loginBean.getStudent_name();
                                PrefrenceUtils.saveString(getContext(), Config.FACE_URL, loginBean.getFace_url());
                                PrefrenceUtils.saveString(getContext(), Config.CLASS_NAME, loginBean.getClass_name());
                                ModuleInterface.getInstance().showToast(getContext(), loginbeanBaseBean.getMessage());
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true).cacheOnDisk(true)
                                        .displayer(new CircleBitmapDisplayer())//设置用户图片显示为圆形
                                        .build();
                                // Loads the new avatar straight from the reply rather than waiting
                                // for onResume to read FACE_URL.
                                ImageLoader.getInstance().displayImage(loginBean.getFace_url(), xc_photo, options);
                            }
                        }
                    }
                }));
    }
}
