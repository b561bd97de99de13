/*
 * Lists wrong answers passed in under the ToPNF extra, lets the user select them, delete selected
 * ones and print the selection by asking the server for a PDF, downloading it and offering it to a
 * share chooser. The checked flag on each WrongList works inverted: false means selected.
 * itemChecked rebuilds pathList, the print selection, from that flag, and select-all and delete
 * call it so the two stay in step. Printing runs as a chain: getPrint's reply posts what 3 with a
 * url to handler, case 3 downloads the file and posts what 2, and case 2 shares it. Leaving by the
 * back key or the title back button returns the current list under the same extra.
 */
package cyvirix.com.myapplication.ui.activity.home_class;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.DownloadPdf;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.Utils.StringUtils;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.WrongList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;
import cyvirix.com.myapplication.ui.adapter.PDFItemAdapter;
import cyvirix.com.myapplication.ui.view.AlertDialogInterface;

public class ToPDFActivity extends BaseActivity implements PDFItemAdapter.CheckItemListener {
    /**
     * Item id mapped to "true" for each item marked for deletion; being static and public, its
     * entries stay across instances of this screen until removed and can be reached from other
     * classes.
     */
    public static Map<String, String> selectid = new HashMap<>();
    /**
     * Sent with the returned list through setResult when the screen is left.
     */
    public static final int RESULT_CODE = 10002;
    private TextView title_back_btn, removeBut;

    private RecyclerView mRecyclerView;

    private PDFItemAdapter mItemAdapter;
    private CheckBox all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_to_pdf);
        BaseApplication.getInstance().addActivity(this);
        setPageName("已选错题");
        initData();
    }

    /**
     * Replaced in initData by the list from the intent, and again in itemChecked by the list it is
     * given.
     */
    private List<WrongList> listAdd = new ArrayList<>();
    /**
     * Print selection as id-w_type strings, e.g. an item with id 7 and w_type 2 gives 7-2; rebuilt
     * in full by each itemChecked call.
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // While the label reads 全选, a tap clears every item's checked flag (ticks them
                // all); the next tap sets them all. selectid and pathList follow.
                if (all.getText().equals("全选")) {
                    for (int i = 0; i < listAdd.size(); i++) {
                        listAdd.get(i).setChecked(false);
                        selectid.put(listAdd.get(i).getId(), "true");
                    }
                    all.setText("取消");
                } else {
                    for (int i = 0; i < listAdd.size(); i++) {
                        listAdd.get(i).setChecked(true);
                        selectid.remove(listAdd.get(i).getId());
                    }
                    all.setText("全选");
                }
                // The adapter redraws from the changed flags, then itemChecked rebuilds pathList
                // to match; it does not read the position, so 0 is passed.
                mItemAdapter.notifyDataSetChanged();
                itemChecked(listAdd, 0);
                break;
            case R.id.removeBut:
                // Deletion is driven by selectid rather than by the checked flags, so an empty map
                // means nothing to delete.
                if (selectid.size() == 0) {
                    Toast.makeText(ToPDFActivity.this, "至少选中一条数据", Toast.LENGTH_SHORT).show();
                } else {
                    ModuleInterface.getInstance().showAlertDialogSetting(this, "确认删除", "是否确认删除选中错题", "取消", "确认", new AlertDialogInterface() {
                        @Override
                        public void onLeftClickListener(String title, Object object) {

                        }

                        @Override
                        public void onRightClickListener(String title, Object object) {
                            // Only ids whose value is "true" are removed, each through the
                            // adapter's remove by id.
                            Set<String> mapSet = selectid.keySet();
                            Iterator<String> itor = mapSet.iterator();
                            while (itor.hasNext()) {
                                String id = itor.next();
                                if (selectid.get(id).equals("true")) {
                                    Log.e("要删除的id:", " ：" + id);
                                    mItemAdapter.remove(id);
                                }
                            }
                            // What is removed is no longer printed.
                            itemChecked(listAdd, 0);
                        }

                    });

                }
                break;

            case R.id.title_back_btn:
                // Hands the current list back under ToPNF with RESULT_CODE, so the caller gets the
                // deletions and selection changes; the back key runs the same steps.
                Intent intent = new Intent();
                intent.setClass(activity, WrongListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ToPNF", (Serializable) listAdd);
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(activity, WrongListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ToPNF", (Serializable) listAdd);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
            finish();
        }
        // Every key is reported as handled, so keys other than back get no default action.
        return true;
    }

    private void initData() {
        // The list must be in the extras as a serializable List of WrongList; the generic cast is
        // unchecked, so a wrong element type shows up only when an item is used.
        listAdd = (List<WrongList>) getIntent().getExtras().getSerializable("ToPNF");
        mRecyclerView = (RecyclerView) findViewById(R.id.PDF);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        title_back_btn.setOnClickListener(this);
        removeBut = (TextView) findViewById(R.id.removeBut);
        removeBut.setOnClickListener(this);
        all = (CheckBox) findViewById(R.id.all);
        all.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the adapter's CheckItemListener.
        mItemAdapter = new PDFItemAdapter(this, listAdd, this);
        mRecyclerView.setAdapter(mItemAdapter);

    }

    @Override
    public void itemChecked(List<WrongList> listAdd, int position) {
        // The given list becomes the current one, which later select-all, delete and the returned
        // result use.
        this.listAdd = listAdd;
        // Cleared first so items no longer selected drop out; every item whose checked flag is
        // false, the selected state here, is then added, and position is not read.
        pathList.clear();
        for (int i = 0; i < listAdd.size(); i++) {
            if (!listAdd.get(i).isChecked()) {
                pathList.add(listAdd.get(i).getId() + "-" + listAdd.get(i).getW_type());
            }
        }
    }

    /**
     * The View parameter fits the signature of an XML onClick handler. pathList fills only through
     * itemChecked (a tick, select-all or a removal), so nothing prints until an item is ticked.
     */
    public void GoPDF(View view) {
        if (pathList.size() != 0) {
            getPrint();
        } else {
            ModuleInterface.getInstance().showToast(this, "未选择打印的错题");
        }
    }

    public void getPrint() {
        ModuleInterface.getInstance().showProgressDialog(this);
        // pathList is joined into the single serial_number string by StringUtils.listToString.
        String serial_number = StringUtils.listToString(pathList);
        HttpClient.Builder.getGankIOServer().getPrint(serial_number).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                ModuleInterface.getInstance().showToast(ToPDFActivity.this, "打印失败");
                Log.e("aaa", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean baseBean) {
                Log.e("aaa", baseBean.getData().toString());
                // onNext leaves the dialog up; it is closed only after the download, in case 2 or
                // in the catch of case 3.
                Message message = new Message();
                message.what = 3;
                message.obj = baseBean.getData().toString();
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Bound to the main thread's Looper, since the field is set as the activity is constructed;
     * the print flow moves through what 3 and then what 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ModuleInterface.getInstance().dismissProgressDialog();
                    // msg.obj is not read here; the path is rebuilt from external storage under
                    // PDFPic.
                    String pdfPath = Environment.getExternalStorageDirectory() + "/PDFPic/MTTEx.pdf";
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    // FileProvider gives a uri only when this authority, the package name plus
                    // .provider, matches a provider declared in the manifest and the file lies
                    // under that provider's configured paths.
                    Uri pdfUri = FileProvider.getUriForFile(ToPDFActivity.this, getApplicationContext().getPackageName() + ".provider", new File(pdfPath));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);

                    startActivity(Intent.createChooser(shareIntent, "分享到："));
                    break;
                case 3:
                    final String url = (String) msg.obj;
                    try {
                        // The file name here and the path shared in case 2 must refer to the
                        // same file.
                        DownloadPdf.downLoadByUrl(url, "MTTEx.pdf");
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "/storage/emulated/0/PDFPic/MTTEx.pdf";
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        // On failure what=2 is never posted, so no share step follows: the dialog
                        // closes and the user is told.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        ModuleInterface.getInstance().showToast(ToPDFActivity.this, "打印失败");
                        Log.e("Exception : ", String.valueOf(e.getMessage()));
                    }
                    break;
            }

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }
}
