/*
 * Shows the student's name, class, sex and round avatar from stored preferences, and lets the
 * avatar be replaced from the gallery or the camera. A tap on the avatar opens a two-item dialog,
 * and each choice checks its runtime permissions before launching the picker or camera.
 * onActivityResult then sends the image through a 1:1, 320 by 320 crop whose output is
 * title_photo.jpg on external storage. When the crop returns, the bitmap is shown at once and that
 * file is uploaded; the reply stores a face URL that init reads on the next creation.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.PhotoUtils;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class PersonalActivity extends BaseActivity {

    //调用照相机返回图片文件
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/title_photo.jpg");
    //裁剪后图片文件
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/title_photo.jpg");
    /**
     * Uri handed to the camera app as its output target: a file Uri, or on Android N and above a
     * FileProvider content Uri for the same file; the camera result branch crops from it.
     */
    private Uri imageUri;
    /**
     * Target Uri for the crop output, built from fileCropUri before a crop is launched and read
     * back when the crop result arrives.
     */
    private Uri cropImageUri;
    //相机权限请求码
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    //读取图库权限请求码
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;

    //调用照相机返回码
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    //调用图库返回码
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    /**
     * Request code under which the cropped image comes back to onActivityResult.
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;


    //裁剪后图片的宽(X)和高(Y),320 X 320的正方形。
    private int output_X = 320;
    private int output_Y = 320;


    private ImageView my_photo;
    private TextView tv_subject;
    private TextView tv_sex;
    private TextView tv_name;
    private RelativeLayout setting_relative;
    /**
     * Path of the file uploaded as the avatar; set only after a crop result produced a bitmap.
     */
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_personal);
        BaseApplication.getInstance().addActivity(this);

        setPageName("学生信息");
        initView();
        init();
    }

    private void initView() {
        my_photo = (ImageView) findViewById(R.id.my_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_sex = (TextView) findViewById(R.id.tv_sex);

        findViewById(R.id.my_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogCustom();
            }
        });
    }


    //上传方式对话框的列表内容
    private String[] mCustomItems = {"本地相册", "相机拍照"};

    /**
     * The item index follows mCustomItems: 0 is the gallery and needs storage access, 1 is the
     * camera and needs camera and storage access.
     */
    private void showDialogCustom() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传方式");
        builder.setItems(mCustomItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    autoObtainStoragePermission();
                } else if (which == 1) {
                    autoObtainCameraPermission();
                }
            }
        });
        builder.create().show();
    }


    private void autoObtainCameraPermission() {

        // Both CAMERA and READ_EXTERNAL_STORAGE must already be granted; if either is missing,
        // both are requested together and no picture is taken on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);



            } else {
                Toast.makeText(activity, "设备没有SD卡", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This returns true when the camera was denied before without the user choosing not to
            // be asked again; the toast is shown and the request is still made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }


    }


    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts, so storage that is mounted read-only or removed
        // returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without storage access the gallery is not opened on this tap; only the permission
            // request is made.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A null intent carries no picked image, so no crop is started.
                if (data != null) {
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
                        // PhotoUtils.getPath turns the picked Uri into a path string; on N and
                        // above that path is wrapped again in a FileProvider content Uri for the
                        // crop app.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(newUri.getPath()));
                        }
                        // Aspect 1:1 and output 320 by 320 come from output_X and output_Y; the
                        // crop result returns under CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        Toast.makeText(activity, "设备没有SD卡", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case CODE_CAMERA_REQUEST:
                // A cancelled shot takes no crop. The camera writes straight to imageUri, so
                // data is not checked here.
                if (resultCode != RESULT_CANCELED) {
                    if (fileCropUri.exists()) {
                        try {
                            fileCropUri.createNewFile();
                            cropImageUri = Uri.fromFile(fileCropUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The source is imageUri as set when the camera was launched, and the output
                    // file is the same path the camera wrote, so the crop replaces the shot in
                    // place.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }
                break;
            case CODE_RESULT_REQUEST:
                if (data != null) {
                    // cropImageUri was set by the gallery or camera branch before the crop
                    // started; a null bitmap leaves the view unchanged and sends nothing.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        my_photo.setImageBitmap(bitmap);
                        // This is the same path as fileCropUri, so the upload sends the cropped
                        // image just shown.
                        path = Environment.getExternalStorageDirectory().getPath() + "/title_photo.jpg";
                        // The dialog is dismissed in onError or onNext of setPhoto; onCompleted
                        // leaves it alone.
                        ModuleInterface.getInstance().showProgressDialog(this);
                        setPhoto(path);

                    }
                }
                break;

        }
    }


    private static final MediaType MEDIA_TYPE_JPG
            = MediaType.parse("image/jpeg");


    private void setPhoto(String path) {
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        // With an empty path the map stays empty and the request is still sent with no file part.
        if (!path.isEmpty()) {
            File file = new File(path);
            // The key carries a closing quote and a filename so that, placed inside name="..." of
            // a part header, it reads name="avatar"; filename="title_photo.jpg", since getName of
            // the upload path is title_photo.jpg.
            map.put("avatar\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        HttpClient.Builder.getGankIOServer().setAvatar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", baseBean.toString());
                        ModuleInterface.getInstance().showToast(PersonalActivity.this, baseBean.getMessage());
                        // Storing face_url under Config.FACE_URL lets init load the new avatar the
                        // next time this screen is created; the view already shows the local
                        // bitmap.
                        PrefrenceUtils.saveString(PersonalActivity.this, Config.FACE_URL, baseBean.getData().getFace_url());

                    }
                });

    }

    private void init() {

        // All four values come from preferences saved elsewhere; nothing here asks the server.
        String stuPhoto = PrefrenceUtils.getString(BaseApplication.getContext(), Config.FACE_URL);
        String name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.STUDENT_NAME);
        String class_name = PrefrenceUtils.getString(BaseApplication.getContext(), Config.CLASS_NAME);
        int sex = PrefrenceUtils.getInt(BaseApplication.getContext(), Config.IS_SEX);

        tv_name.setText(name);
        tv_subject.setText(class_name);
        // A sex value of 0 shows 男; any other value shows 女.
        if ( sex == 0 ){
            tv_sex.setText("男");
        }else{
            tv_sex.setText("女");
        }


        // The avatar URL is cached in memory and on disk and drawn through CircleBitmapDisplayer
        // as a round image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();

        ImageLoader.getInstance().displayImage(stuPhoto, my_photo, options);


    }
}
