/*
 * Shows one homework question at a time and collects its answer, then uploads the answer before
 * moving to another question. The answer can be tapped option letters, a cropped camera or gallery
 * photo, a whiteboard snapshot drawn with a smart pen, or a pen key press. initData fetches a
 * question and sendMultipart uploads an answer, both as Rx calls whose results reach mHandler as
 * messages 0 and 1; message 1 then loads a neighbouring question or opens the answer card.
 * pendingAnswer is the shared slot that every input path writes and every navigation button reads.
 * A self-rescheduling one-second timer counts usedTime, while pen-service callbacks feed the
 * device type, note key and points into the WhiteBoardView.
 */
package cyvirix.com.myapplication.ui.activity.work_class;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.utils.log.CLog;
import cn.robotpen.views.widget.WhiteBoardView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PhotoUtils;
import cyvirix.com.myapplication.Utils.StatusBarUtil;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.Option;
import cyvirix.com.myapplication.bean.Showbean;
import cyvirix.com.myapplication.bean.WorkQuestionBean;
import cyvirix.com.myapplication.common.ResUtils;
import cyvirix.com.myapplication.common.Text_html.MyTagHandler;
import cyvirix.com.myapplication.common.Text_html.URLImageParser;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;
import cyvirix.com.myapplication.whiteBoard.connect.BleConnectActivity;

/**
 * The activity is also the WhiteBoardView's WhiteBoardInterface, so the board pulls pen weight,
 * colour, device type and note key from the getters near the end of the class; the lint
 * suppression covers the anonymous Handler in mHandler.
 */
@SuppressLint("HandlerLeak")
public class WhiteBoardActivity extends RobotPenActivity implements WhiteBoardView.WhiteBoardInterface {
    private Activity activity;
    /**
     * Read from the intent extras in initPageView, and sent with every question request and the
     * final exit upload; also forwarded to the answer card.
     */
    private String homework_id;
    /**
     * Sent with every question request and every upload, and forwarded to the answer card
     * alongside homework_id.
     */
    private String student_homework_id;
    /**
     * Options of the question on screen, set by handler message 0 and used only to build the
     * option rows there.
     */
    private List<Option> option;
    private String htmls;
    Bitmap bitmap;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_html)
    TextView tv_html;
    @BindView(R.id.ll_textView)
    LinearLayout ll_textView;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    @BindView(R.id.whiteBoardView)
    WhiteBoardView whiteBoardView;
    @BindView(R.id.viewWindow)
    RelativeLayout viewWindow;
    @BindView(R.id.tv_whiteBoard_photo)
    TextView tv_whiteBoard_photo;
    /**
     * Elapsed-time label, rewritten on every message 1000 tick.
     */
    @BindView(R.id.tv_isopen)
    TextView time;
    /**
     * Returned to the board by getDeviceType; checkDeviceConn replaces it when a connected pen's
     * type differs from the board's frame type.
     */
    DeviceType mDeviceType = DeviceType.P1;
    float mPenWeight = 2.f;
    int mPenColor = Color.BLACK;
    /**
     * Returned as the eraser flag by getIsRubber; while it is 0, onPenPositionChanged forwards pen
     * points to the board.
     */
    int isRubber;
    /**
     * Seconds spent, seeded from the "usedTime" extra (0 when absent), raised by each 1000 tick,
     * and sent as used_time with every upload and to the answer card.
     */
    private int usedTime = 0;
    /**
     * Stays "android_tmp" until checkDeviceConn sees a connected pen; showDialogCustom compares
     * against that value to choose between the pen connection screen and the whiteboard.
     */
    String mNoteKey = "android_tmp";
    /**
     * Id of the question on screen, set by message 0 or by the answer card's result; initData asks
     * for a question relative to it, and sendMultipart uploads against it.
     */
    private int questions_id = 0;
    private int updown = 0;
    /**
     * One badge per option row of the current question, in option order, so position i holds the
     * badge for letter ANSWER[i].
     */
    List<TextView> badgeList = new ArrayList<TextView>();
    /**
     * Answer waiting to be uploaded: option letters such as "A C" for objective questions, or an
     * image file path for subjective ones. Empty means there is nothing to send, and navigation
     * then loads the next question directly.
     */
    private String pendingAnswer = "";
    /**
     * Becomes 1 once the whiteboard overlay is shown (message 10). While it is 1, button2 and
     * button3 first replace pendingAnswer with the path of a fresh whiteboard snapshot. A successful
     * save resets it to 0.
     */
    private int iswhiteboard = 0;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Item order must match the which values in showDialogCustom: 0 opens the gallery, 1 the
     * camera, 2 the pen whiteboard.
     */
    private String[] mCustomItems = {"本地相册", "相机拍照", "纸质作答"};
    private static final int CODE_GALLERY_REQUEST = 0xa0;//相册
    private static final int CODE_CAMERA_REQUEST = 0xa1;//相机
    private static final int CODE_RESULT_REQUEST = 0xa2;//照片剪切
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;//相机权限码
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;//存储权限码
    /**
     * imageUri is the camera's output target; cropImageUri is where the crop step writes and is
     * read back in CODE_RESULT_REQUEST.
     */
    private Uri imageUri, cropImageUri;//拍完照后的图片
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");//原图
    /**
     * After a successful crop, pendingAnswer is set to this same path, so the uploaded subjective
     * answer is this file.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");//剪切后图
    private String homework_image;//作业图片
    /**
     * Passed with an aspect of 1:1 to the crop intent, so cropped photos come back 480 by 480.
     */
    private int output_X = 480;//剪切宽
    private int output_Y = 480;//剪切高
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    /**
     * Question kind from the server: 1 single choice, 2 multiple choice, 3 subjective, according
     * to the branches below; it decides whether pendingAnswer is treated as letters or as a file
     * path.
     */
    private int exam_type;
    /**
     * Used only by handler message 4, which makes a fresh buffer each time.
     */
    private StringBuffer stringbuffer;//保存答案的变量
    // 保存当前实例，方便在其他地方通过instance.xxx方式调用当前页面中的控件
    public static WhiteBoardActivity instance = null;
    /**
     * Message what codes; mHandler acts on ANSWERINT (3) and ANSWERINTS (4) among these, besides
     * 0, 1, 10 and 1000.
     */
    public static final int SUCCESS = 0;// 单选答案
    public static final int MULTISUCCESS = 1;// 多选答案
    public static final int ANSWERINT = 3;// 答案
    public static final int ANSWERINTS = 4;// 答案
    /**
     * Handler应用于页面元素相关的数据操作
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A null question leaves the screen as initData left it, with its option rows
                    // and image cleared.
                    WorkQuestionBean bean = (WorkQuestionBean) msg.obj;
                    if (bean != null) {
                        // Clearing here keeps an answer typed for the previous question from being
                        // uploaded under the new questions_id.
                        pendingAnswer = "";
                        int numAll = bean.getCounts();
                        int num = bean.getNumber();
                        questions_id = bean.getQuestions_id();
                        exam_type = bean.getExam_type();
                        htmls = bean.getTopic().getStem();
                        option = bean.getTopic().getOption();
                        homework_image = bean.getTopic().getHomework_image();
                        // Shown beside the number, so question 3 of 10 reads "3" and "/10".
                        counts.setText("/" + String.valueOf(numAll));
                        tv_type.setText(bean.getExam_type_name());
                        tv_number.setText(String.valueOf(num));
                        // 显示图片的配置
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                                .cacheOnDisk(true).build();
                        ImageLoader.getInstance().displayImage(homework_image, iv_image,options);
                        tv_html.setMovementMethod(ScrollingMovementMethod.getInstance());
                        URLImageParser imageGetter = new URLImageParser(tv_html);
                        // Only the last movement method set stays in effect, so links in the stem
                        // are tappable; URLImageParser loads the stem's img tags into the same
                        // TextView.
                        tv_html.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_html.setText(Html.fromHtml(htmls, imageGetter, null));
                        // Subjective questions get the upload button and no option rows; a
                        // non-empty homework_image means an image answer already exists, so the
                        // button reads as a re-answer.
                        if (exam_type == 3) {// 主观题
                            tv_whiteBoard_photo.setVisibility(View.VISIBLE);
                            if (!homework_image.isEmpty()) {
                                tv_whiteBoard_photo.setText("重新作答");
                            }
                        } else {
                            tv_whiteBoard_photo.setVisibility(View.GONE);
                            // One tappable row per option; creatTextView needs the index to stay
                            // below ANSWER's 14 letters.
                            for (int i = 0; i < option.size(); i++) {
                                creatTextView(i, option.get(i).getContext(),exam_type, option.get(i).getOptions());
                            }
                        }
                        // No previous button on the first question.
                        if (num == 1) {
                            button2.setVisibility(View.GONE);
                        } else {
                            button2.setVisibility(View.VISIBLE);
                        }
                        // The label doubles as state: button3's click handler compares its text to
                        // decide between submitting and moving on. With num 10 and numAll 10 it
                        // reads "提交作业".
                        if (num == numAll) {
                            button3.setText("提交作业");
                        } else {
                            button3.setText("下一题");
                        }
                    }
                    break;
                case 1:
                    // Built by sendMultipart's onNext; code 1 means the server accepted the
                    // answer.
                    Showbean baseBean = (Showbean) msg.obj;
                    if (baseBean.getCode() == 1) {
                        ModuleInterface.getInstance()
                                .showToast(WhiteBoardActivity.this, baseBean.getMessage());
                        // On success the board is wiped, the overlay hidden and the answer state
                        // reset before navigating, so the next question starts empty.
                        whiteBoardView.cleanScreen();
                        viewWindow.setVisibility(View.GONE);
                        pendingAnswer = "";
                        iswhiteboard = 0;
                        // The type carries the updown value given to sendMultipart. A value of 0
                        // (the last question submitted, or the card button) opens the answer card.
                        // -1 and 1 reload the previous or next question relative to questions_id.
                        if (baseBean.getType() == 0) {
                            // 跳转到答题卡页面
                            Bundle bundle = new Bundle();
                            bundle.putString("homework_id", homework_id);
                            bundle.putInt("used_time", usedTime);
                            bundle.putString("student_homework_id", student_homework_id);
                            ModuleInterface.getInstance().startActivityForResult(WhiteBoardActivity.this, AnswercardActivity.class, bundle, 8888);
                        } else {
                            initData(baseBean.getType());
                        }
                    } else {
                        // On failure only the message is shown; pendingAnswer and iswhiteboard
                        // keep their values, so the same button can retry the upload.
                        ModuleInterface.getInstance()
                                .showToast(WhiteBoardActivity.this, baseBean.getMessage());
                    }
                    break;
                case ANSWERINT://单选答案结果
                    // Sent by onRobotKeyEvent for single-choice questions.
                    radioSelectCommit((String) msg.obj);
                    break;
                case ANSWERINTS://多选答案结果
                    String resultStr = (String) msg.obj;
                    // The buffer is new on every message, so the stored answer is just this
                    // message's string; an empty string leaves pendingAnswer unchanged.
                    stringbuffer = new StringBuffer();

                    if (stringbuffer.length() > 0) {
                        stringbuffer.append(" " + resultStr);
                    } else {
                        stringbuffer.append(resultStr);
                    }
                    if (stringbuffer.length() > 0) {
                        Log.e("CFH", "+++++++++++++++answer：" + stringbuffer.toString());
                        if (resultStr.contains(",")) {
                            Log.e("CFH-----", "包含结果");
                            resultStr.replace(",", " ");
                        }
                        pendingAnswer = stringbuffer.toString();
                    }
                    break;
                case 10: {
                    // Shows the whiteboard overlay; the undo icon also appears when the question
                    // image is visible or has a drawing cache.
                    iswhiteboard = 1;
                    Bitmap bit=iv_image.getDrawingCache();
                    if(iv_image.getVisibility()==View.VISIBLE||bit!=null){
                        iv_cx.setVisibility(View.VISIBLE);
                    }
                    viewWindow.setVisibility(View.VISIBLE);

                }

                break;
                // Each tick runs a one-shot 1 s task, and startTime reschedules the next one from
                // here, so ticks never overlap. arg1 holds usedTime as read on the timer thread
                // before this increment. For example, usedTime 59 gives a display of cal(59, 1) and
                // a stored value of 60.
                case 1000:
                    usedTime++;
                    time.setText(StringUtils.cal(msg.arg1,1));
                    startTime();
                    break;
            }

        }
    };
    @BindView(R.id.iv_cx)
    ImageView iv_cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initPageView configures whiteBoardView,
        // and initPageView must read the ids from the extras before initData(0) sends them.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_white_board);
        ButterKnife.bind(this);
        activity = this;
        instance = this;
        initPageView();
        initData(0);

    }

    /**
     * One handler for all bound buttons; the navigation cases share a pattern: save pendingAnswer
     * first if there is one, otherwise load the target question directly.
     */
    @OnClick({R.id.textFh, R.id.tv_answer, R.id.iv_image, R.id.iv_cx, R.id.tv_whiteBoard_photo, R.id.button2, R.id.button3})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.textFh: {
                // Same confirmation as the system back key; confirming uploads the exit record and
                // closes the page.
                showAlertDialog();
            }
            break;
            case R.id.tv_answer: {
                // The snapshot is taken before the checks below, so a drawing on the board counts
                // as the pending answer.
                if (iswhiteboard == 1) {
                    pendingAnswer = whiteBoardView.saveSnapshot();
                }
                // A pending answer is saved first, and that save opens the answer card (type 0).
                if (exam_type == 3 && fileIsExists(pendingAnswer)) {
                    sendMultipart(pendingAnswer, "", 0);
                } else if (exam_type != 3 && !pendingAnswer.isEmpty()) {
                    sendMultipart("", pendingAnswer, 0);
                } else {
                    // 跳转到答题卡页面
                    Bundle bundle = new Bundle();
                    bundle.putString("homework_id", homework_id);
                    bundle.putInt("used_time", usedTime);
                    bundle.putString("student_homework_id", student_homework_id);
                    ModuleInterface.getInstance().startActivityForResult(WhiteBoardActivity.this, AnswercardActivity.class, bundle, 8888);
                }
            }
            break;
            case R.id.iv_image: {
                if (homework_image == null) {
                    return;
                }
                if (homework_image.isEmpty()) {
                    return;
                }
            }
            break;
            case R.id.iv_cx:{
                // 撤销上传的图片
                iv_image.setImageDrawable(null);
                iv_cx.setVisibility(View.GONE);
                pendingAnswer="";
            }
            break;
            case R.id.tv_whiteBoard_photo:
                // 点击拍照上传
                if (tv_whiteBoard_photo.equals("重新作答")) {
                    showDialogCustom();
                } else {
                    showDialogCustom();
                }
                break;
            case R.id.button2:
                // Subjective answers are file paths, so they count only if the file exists;
                // objective answers count when non-empty. A saved answer reaches the previous
                // question through message 1 with type -1.
                if (exam_type == 3) {// 主观题
                    if (iswhiteboard == 1) {
                        pendingAnswer = whiteBoardView.saveSnapshot();
                    }
                    if (fileIsExists(pendingAnswer)) {
                        sendMultipart(pendingAnswer, "", -1);
                    } else {
                        // 上一页获取题目答案
                        initData(-1);
                    }
                } else {// 客观题
                    if (!pendingAnswer.isEmpty()) {
                        sendMultipart("", pendingAnswer, -1);
                    } else {
                        // 上一页获取题目答案
                        initData(-1);
                    }
                }
                break;
            case R.id.button3:
                if (iswhiteboard == 1) {
                    pendingAnswer = whiteBoardView.saveSnapshot();
                }
                // The label set by message 0 identifies the last question.
                if (button3.getText().equals("提交作业")) {
                    // With nothing pending on the last question, the answer card opens without an
                    // upload.
                    if (pendingAnswer.isEmpty()) {
                        // 跳转到答题卡页面
                        Bundle bundle = new Bundle();
                        bundle.putString("homework_id", homework_id);
                        bundle.putInt("used_time", usedTime);
                        bundle.putString("student_homework_id", student_homework_id);

                        ModuleInterface.getInstance().startActivityForResult(WhiteBoardActivity.this, AnswercardActivity.class, bundle, 8888);
                    } else {

                        if (exam_type == 3) {// 主观题
                            sendMultipart(pendingAnswer, "", 0);
                        } else {// 客观题
                            sendMultipart("", pendingAnswer, 0);
                        }
                    }
                } else {
                    if (exam_type == 3) {// 主观题
                        // Going forward uses updown 1, either through the upload result or by
                        // loading directly.
                        if (fileIsExists(pendingAnswer)) {
                            sendMultipart(pendingAnswer, "", 1);
                        } else {
                            // 下一页获取题目答案
                            initData(1);
                        }
                    } else {// 客观题
                        if (!pendingAnswer.isEmpty()) {
                            sendMultipart("", pendingAnswer, 1);
                        } else {
                            // 下一页获取题目答案
                            initData(1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Clears the previous question's rows, overlay and image, then asks the server for a question
     * relative to questions_id. The answer is handed to mHandler as message 0, so all view updates
     * happen in the handler.
     */
    private void initData(int updown) {
        // creatTextView indexes badgeList by option index, which is also the row id. Rows and
        // list must therefore be cleared together, or clicks would hit the badges of the previous
        // question.
        ll_textView.removeAllViews();
        badgeList.clear();
        // Hiding these here means a failed request leaves an empty screen rather than the previous
        // question's photo or board.
        viewWindow.setVisibility(View.GONE);
        iv_cx.setVisibility(View.GONE);
        iv_image.setImageDrawable(null);
        HttpClient.Builder.getGankIOServer()
                .getQuestion(student_homework_id, homework_id, questions_id, updown)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WorkQuestionBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the cleared screen stays and no retry is made.
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<WorkQuestionBean> baseBean) {

                        // Code 1 is success; any other code shows the server's message and leaves
                        // the screen cleared.
                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        } else {
                            ModuleInterface.getInstance().showToast(WhiteBoardActivity.this, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 自定义对话框
     */
    private void showDialogCustom() {
        // Lets the user choose how to answer a subjective question: gallery, camera or pen
        // whiteboard.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传方式");
        //    指定下拉列表的显示数据
        //    设置一个下拉的列表选择项
        builder.setItems(mCustomItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //相册
                    autoObtainStoragePermission();
                } else if (which == 1) {
                    //相机
                    autoObtainCameraPermission();
                } else if (which == 2) {
                    // The device check runs first, so a pen connected since the last check updates
                    // mNoteKey before the choice below.
                    checkDeviceConn();
                    if (mNoteKey.equals("android_tmp")) {
                        // With no pen seen yet, the pen connection screen opens instead of the
                        // whiteboard.
                        ModuleInterface.getInstance().startActivityForResult(WhiteBoardActivity.this, BleConnectActivity.class, null, 1111);
                    } else {

                        mHandler.sendEmptyMessage(10);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * 动态获取相机权限
     */
    private void autoObtainCameraPermission() {

        // Both the camera and read-storage permissions are needed; when either is missing, both
        // are requested and the camera is not opened in this call.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, file URIs cannot be handed to another app, so the camera
                    // gets a content URI from the FileProvider registered under the package name
                    // plus ".provider".
                    imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                Toast.makeText(activity, "设备没有SD卡", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // When permission is missing it is only requested here; the gallery opens on a later call
        // once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }


    /*
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts; every other state returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, and the previous answer stays in pendingAnswer.
        if (resultCode == Activity.RESULT_OK) {
            // Photos pass through two results: camera or gallery first, then CODE_RESULT_REQUEST
            // after the crop. 8888 is the answer card returning a question to show.
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    if (fileCropUri.exists()) {
                        try {
                            // createNewFile leaves an existing file untouched; cropImageUri is set
                            // again after the block either way.
                            fileCropUri.createNewFile();
                            cropImageUri = Uri.fromFile(fileCropUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Log.e("context_crop_photo", pendingAnswer);
                    // The photo written to imageUri is cropped square to output_X by output_Y, and
                    // the crop result comes back as CODE_RESULT_REQUEST.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // A null bitmap leaves the image and pendingAnswer unchanged; otherwise the
                    // photo is shown with its undo icon and becomes the pending answer.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        iv_image.setImageBitmap(bitmap);
                        iv_cx.setVisibility(View.VISIBLE);
                        pendingAnswer = Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg";
                    }
                    break;
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        if (fileCropUri.exists()) {
                            try {
                                fileCropUri.createNewFile();
                                cropImageUri = Uri.fromFile(fileCropUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Log.e("context_crop_photo", pendingAnswer);
                        // The picked item is turned into a file path by PhotoUtils, then wrapped
                        // as a FileProvider URI on Android N and later, before being cropped like
                        // a camera photo.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this,
                                    getApplicationContext().getPackageName() + ".provider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        Toast.makeText(activity, "设备没有SD卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8888:
                    // The answer card returns the chosen question id (0 when absent), and updown 0
                    // loads that question itself.
                    questions_id = data.getIntExtra("Questions_id", 0);
                    initData(0);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 一秒后发送一次计时消息
     */
    private void startTime() {
        // One Timer is reused; each call schedules a new one-shot task, so ticks come one second
        // apart only while message 1000 keeps calling back here.
        if (timer == null) {
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                // The value is read on the timer thread, so the displayed time is the count before
                // the handler's increment.
                message.arg1 = usedTime;
                message.what = 1000;
                mHandler.sendMessage(message);
            }
        };

        timer.schedule(timerTask, 1000);
    }

    // 选项字母
    String[] ANSWER = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};
    LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * One params object shared by every badge, so the margins set after the first badge is added
     * apply to all badges, the first included.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, 80);

    /**
     * Builds one tappable option row. Both the row id and the badge's position in badgeList
     * equal index, and the click listener relies on that. The row tag is the option letter. The
     * badge tag is its selection state, 1 for selected and 0 for not. ANSWER has 14 letters, so
     * index must stay below 14.
     */
    private void creatTextView(int index, String content, int exam_type, int options) {
        // Builds one tappable option row: an 80 by 80 letter badge followed by the option's HTML
        // text.
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(index);
        linearLayout.setTag(ANSWER[index]);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setLayoutParams(rootViewLayoutParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        final TextView badge = new TextView(activity);
        layoutParams.gravity = Gravity.START;
        badge.setLayoutParams(layoutParams);
        badge.setPadding(0, 10, 0, 0);

        // The server's options value picks the initial look: 0 shows the plain badge, anything
        // else the highlighted one.
        if (options == 0) {// 未选中
            badge.setBackgroundResource(R.drawable.shape_label_no);
            badge.setText(ANSWER[index]);
            badge.setTextSize(16);
            badge.setGravity(Gravity.CENTER);
        } else {// 已选中
            badge.setBackgroundResource(R.drawable.shape_label_orange);
            badge.setText(ANSWER[index]);
            badge.setTextSize(16);
            badge.setGravity(Gravity.CENTER);
        }

        // The Integer tag is the selection state that the click listener and checkBoxSelectCommit
        // read back.
        badge.setTag(options);
        badgeList.add(badge);
        layoutParams.setMargins(20, 10, 20, 10);

        TextView tv = new TextView(activity);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser imageGetter = new URLImageParser(tv);
        MyTagHandler tagHandler = new MyTagHandler(activity);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // MyTagHandler handles tags Html.fromHtml does not know, and URLImageParser loads images
        // into this TextView.
        tv.setText(Html.fromHtml(content, imageGetter, tagHandler));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);

        linearLayout.addView(badge);
        linearLayout.addView(tv);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("CFH", "+++++++++++++++++++linearLayout++++++++++++++++");
                // 重新设置所有
                int viewId = view.getId();
                // The state before the tap decides the action. In single choice, selecting first
                // clears every badge; in multiple choice only the tapped badge toggles.
                int badgeTag = (Integer) badgeList.get(viewId).getTag();
                if (badgeTag == 0) {
                    if (exam_type == 1) {// 单选
                        for (int i = 0; i < badgeList.size(); i++) {
                            badgeList.get(i).setBackgroundResource(R.drawable.shape_label_no);
                            badgeList.get(i).setTag(0);
                            badgeList.get(i).setTextSize(16);
                            badgeList.get(i).setGravity(Gravity.CENTER);
                        }
                    }
                    badgeList.get(viewId).setBackgroundResource(R.drawable.shape_label_orange);
                    badgeList.get(viewId).setTag(1);
                    badgeList.get(viewId).setTextSize(16);
                    badgeList.get(viewId).setGravity(Gravity.CENTER);
                } else {
                    badgeList.get(viewId).setBackgroundResource(R.drawable.shape_label_no);
                    badgeList.get(viewId).setTag(0);
                    badgeList.get(viewId).setTextSize(16);
                    badgeList.get(viewId).setGravity(Gravity.CENTER);
                }

                if (exam_type == 1) {// 单选
                    // A tap on the chosen option deselects it, and leaves no answer.
                    radioSelectCommit(badgeTag == 0 ? (String) view.getTag() : "");
                } else if (exam_type == 2) {// 多选
                    // Multiple choice rebuilds pendingAnswer from all badges instead of adding the
                    // tapped letter.
                    checkBoxSelectCommit();
                }
            }
        });
        ll_textView.addView(linearLayout);
    }

    // 单题提交答案
    private void radioSelectCommit(String answer) {
        Log.e("CFH", "+++++++++++++++answer：" + answer);
        pendingAnswer = answer;
    }

    // 多题提交答案（得到答案）
    private String checkBoxSelectCommit() {
        // Rebuilds the answer from every badge tagged 1, in option order. For example, tags 1,0,1
        // give "A C". With nothing selected it returns "" and empties pendingAnswer.
        String resultStr = "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < badgeList.size(); i++) {
            if ((Integer) badgeList.get(i).getTag() == 1) {
                if (sb.length() > 0) {
                    sb.append(" " + ANSWER[i]);
                } else {
                    sb.append(ANSWER[i]);
                }
            }
        }

        if (sb.length() > 0) {
            Log.e("CFH", "+++++++++++++++answer：" + sb.toString());
            pendingAnswer = sb.toString();
            resultStr = sb.toString();
        } else {
            pendingAnswer = "";
        }
        return resultStr;
    }

    /**
     * Wraps a field value as a text/plain part for the multipart upload.
     */
    public static RequestBody toRequestBody(String value) {    //转化成String类型的RequestBody
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    //上传照片和答案
    private void sendMultipart(String path, String student_answer, int updown) {
        Map<String, RequestBody> params = new HashMap<>();

        params.put("student_homework_id", toRequestBody(student_homework_id));
        params.put("questions_id", toRequestBody(String.valueOf(questions_id)));
        params.put("student_answer", toRequestBody(student_answer));
        params.put("used_time", toRequestBody(String.valueOf(usedTime)));
        // Per-question saves send submission "0"; the exit call in setData sends "2".
        params.put("submission", toRequestBody("0"));

        // An empty path sends no image part; otherwise the part name has the file name appended,
        // for example image";filename="crop_photo.jpg for a cropped photo.
        if (!path.isEmpty()) {
            File file = new File(path);
            params.put("image\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }


        HttpClient.Builder.getGankIOServer().setAnswer(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload errors are only logged: no navigation happens and pendingAnswer
                        // is kept.
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                        // The result is repacked as a Showbean, with updown as its type, and
                        // posted as message 1 so the handler can act on it.
                        Showbean bean = new Showbean();
                        bean.setMessage(baseBean.getMessage());
                        bean.setType(updown);
                        bean.setCode(baseBean.getCode());
                        Message msg = new Message();
                        msg.obj = bean;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 初始化白板数据
     */
    private void initPageView() {
        // Creates the working directories the board's save paths point into.
        ResUtils.isDirectory("buffer");
        ResUtils.isDirectory("data");
        ResUtils.isDirectory("photo");
        ResUtils.isDirectory("video");

        //设定笔信息(是否用笔在发送消息)
        whiteBoardView.setIsTouchWrite(false);
        whiteBoardView.setDaoSession(BaseApplication.getInstance().getDaoSession());
        //设置是否忽略附带的图片一起保存或加载
        whiteBoardView.setLoadIgnorePhoto(false);
        //设置普通数据序列化存储临时目录
        whiteBoardView.setDataSaveDir(ResUtils.getSavePath("data"));
        //设置照片保存目录
        whiteBoardView.setSaveSnapshotDir(ResUtils.getSavePath("photo"));
        //设置画布背景色
        whiteBoardView.setBgColor(Color.WHITE);

        // Elapsed time resumes from the extra instead of starting at 0.
        Bundle bundle = getIntent().getExtras();
        homework_id = bundle.getString("homework_id");
        student_homework_id = bundle.getString("student_homework_id");
        usedTime = bundle.getInt("usedTime");

        // Starts the first tick; each 1000 message then schedules the next.
        startTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The draw area is set up again every time the page returns to the foreground.
        whiteBoardView.initDrawArea();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whiteboard is released, and the timer cancelled with its queued tick dropped, so no
        // further ticks are scheduled.
        if (whiteBoardView != null) {
            // The board is released before the timer is cancelled.
            whiteBoardView.cleanScreen();
            whiteBoardView.dispose();
            whiteBoardView = null;
        }

        if (timer != null) {
            timer.cancel();
            mHandler.removeMessages(1000);
        }
    }


    @Override
    public void onBackPressed() {
        // The back key never closes the page directly; it asks for confirmation as the back button
        // does.
        showAlertDialog();
    }

    /**
     * 点击退出页面的dialog
     */
    public void showAlertDialog() {
        // Only the right-hand button acts; it calls setData, which uploads the exit record and
        // finishes.
        ModuleInterface.getInstance().showAlertDialogSetting(this, "结束答题", "确认离开答题界面", "取消", "确定", new AlertDialogInterface() {
            @Override
            public void onLeftClickListener(String action, Object object) {
                // 取消不管
            }

            @Override
            public void onRightClickListener(String action, Object object) {
                // 确定则上传数据，结束答题出去
                setData();
            }
        });
    }

    // 结束练习点击确定后，做上传题的设置
    private void setData() {
        // Ends the session with submission "2" and the elapsed time only; any pendingAnswer is not
        // sent by this call.
        Map<String, RequestBody> params = new HashMap<>();

        params.put("student_homework_id", toRequestBody(student_homework_id));
        params.put("used_time", toRequestBody(String.valueOf(usedTime)));
        params.put("submission", toRequestBody("2"));
        HttpClient.Builder.getGankIOServer().setAnswer(params).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also closes the page, so the user is never stuck on it.
                finish();
                Log.e("aaa", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // On success the timer stops and no further tick runs before the page closes.
                if (timer != null) {
                    timer.cancel();
                    mHandler.removeMessages(1000);
                }
                finish();
            }
        });
    }

    /**
     * 笔服务连接成功后，检查设备连接
     *
     * @param name
     * @param service
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Once the pen service binds, the device check runs so a pen that is already connected is
        // used at once.
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    /**
     * Three outcomes: without a service binder, finger drawing is on; with a connected device, the
     * type and note key come from it; with a binder but no device, a toast is shown. Every path
     * ends by reinitialising the draw area.
     */
    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());
                    whiteBoardView.setIsTouchWrite(false);
                    // The whiteboard reads the type and key through getDeviceType and
                    // getNoteKey. The initDrawArea call below makes it pick them up. Every
                    // connected pen is recorded: for example, a P1 device gives the key "android_tmp_P1".
                    mNoteKey = "android_tmp_" + type.name();
                    // The stored type changes only when the board's frame reports a different
                    // type.
                    if (whiteBoardView.getFrameSizeObject().getDeviceType() != type) {
                        mDeviceType = type;
                    }

                } else {
                    whiteBoardView.setIsTouchWrite(false);//手写时屏蔽
                    Toast.makeText(activity, "手写板未连接", Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                // A failed remote call is only logged; the draw area is still reinitialised below.
                e.printStackTrace();
            }
        } else {

            whiteBoardView.setIsTouchWrite(true);
        }
        whiteBoardView.initDrawArea();
    }

    /**
     * 是否横屏
     *
     * @return
     */
    public boolean isScreenLanscape() {
        // Orientations other than landscape, including undefined ones, give false.
        boolean isLansc = false;
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {  //横屏
            isLansc = true;
        } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) { //竖屏
            isLansc = false;
        }
        return isLansc;
    }

    @Override
    public DeviceType getDeviceType() {
        // The getters below are the board's settings source; it reads them during initDrawArea.
        return mDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    @Override
    public float getIsRubber() {
        return isRubber;
    }

    @Override
    public boolean getIsPressure() {
        // Pressure is always reported as on, and the horizontal flag follows the current screen
        // orientation.
        return true;
    }

    @Override
    public boolean getIsHorizontal() {
        return isScreenLanscape();
    }

    @Override
    public long getCurrUserId() {
        // A fixed user id of 0 and the fixed note name "123" are reported to the board.
        return 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return "123";
    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) {
        switch (boardEvent) {
            // When the board reports its draw area is complete, a drawing block starts; every
            // event returns true.
            case BOARD_AREA_COMPLETE: {
                whiteBoardView.beginBlock();
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String message, Object data) {
        // Returns false for every message, so none is marked as handled.
        return false;
    }

    @Override
    public void onPageInfoUpdated(String info) {

    }

    @Override
    public void onStateChanged(int state, String errorMessage) {
        // State 0x00 turns finger drawing on; 0x06 turns it off and reruns the device check; all
        // other states are ignored.
        switch (state) {
            case 0x00:
                whiteBoardView.setIsTouchWrite(true);
                break;
            case 0x06:
                whiteBoardView.setIsTouchWrite(false);
                checkDeviceConn();
                break;
        }
    }

    @Override
    public void onPenServiceError(String errorMessage) {

    }

    @Override
    public void onRobotKeyEvent(final int key) {
        super.onRobotKeyEvent(key);
        // Maps pen keys to option letters, following the mapping in the comment below.
        String answer = "";
        StringBuffer sb = new StringBuffer();
        // A:6  B:7  C:8  D:9  E:[16]  F:[17]
        switch (key) {
            case 6:
                answer = "A";
                break;
            case 7:
                answer = "B";
                break;
            case 8:
                answer = "C";
                break;
            case 9:
                answer = "D";
                break;
            case 16:
                answer = "E";
                break;
            case 17:
                answer = "F";
                break;
        }

        // Pen keys only answer single-choice questions. A key outside the mapped codes leaves
        // answer as "", which still replaces pendingAnswer through handler case 3.
        if (exam_type == 1) {// 单选
            // The letter reaches pendingAnswer through mHandler, so the write happens on the
            // handler's thread; the option badges keep their highlight unchanged.
            Message msg = new Message();
            msg.obj = answer;
            msg.what = ANSWERINT;
            mHandler.sendMessage(msg);
        }


    }

    @Override
    public void onPenPositionChanged(int deviceId, int x, int y, final int force, final byte type) {
        super.onPenPositionChanged(deviceId, x, y, force, type);
        // Every pen point is logged with device id, position, pressure and state.
        CLog.w(String.format("the xc:%d --->x is : %d ----->y is :%d ---->the pressure:%d-----> the state:%s", deviceId, x, y, force, String.valueOf(type)));
        if (isRubber == 0) {
            final DevicePoint mPoint = DevicePoint.obtain(deviceId, x, y, force, type);
            // The point is drawn in the device type derived from the callback's deviceId, not from
            // mDeviceType.
            whiteBoardView.drawDevicePoint(DeviceType.toDeviceType(deviceId), x, y, force, type);
        }
    }

    @Override
    public void onPageInfo(int current, int total) {

    }

    @Override
    public void onPageNumberAndCategory(int row, int column) {
        // Page number and category reports are only logged.
        CLog.d("插入页码：" + row + " 插入的页码类别：" + column);
    }

    @Override
    public void onSupportPenPressureCheck(boolean result) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int step) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] status) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String deviceAddress, String importUnCommonPenNoteInfo) {
    }

    @Override
    public void requetMemorySizeCallBack(int size) {

    }
}
