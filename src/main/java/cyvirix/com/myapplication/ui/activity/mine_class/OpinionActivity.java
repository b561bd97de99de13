/*
 * Collects free-text feedback from one field and posts it to the server as a single "content"
 * value. A click on the submit view checks that the text is not empty, shows the shared progress
 * dialog and calls submitContext. submitContext builds the map and subscribes to the request on
 * the IO scheduler, with results delivered on the main thread. The subscriber dismisses the dialog
 * when the call ends or fails, and shows the server message on each response.
 */
package cyvirix.com.myapplication.ui.activity.mine_class;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.base.BaseActivity;

public class OpinionActivity extends BaseActivity {

    private EditText et_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_opinion);
        BaseApplication.getInstance().addActivity(this);

        setPageName("意见反馈");
        initView();
    }

    private void initView() {

        et_context = (EditText) findViewById(R.id.et_context);
        findViewById(R.id.tv_submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.tv_submit:
                String contnet = et_context.getText().toString();
                // Only a zero-length string is refused; text made only of spaces passes and is
                // sent.
                if (!contnet.isEmpty()){

                    // This dialog is dismissed only by onCompleted or onError below, so it stays
                    // up until the request ends.
                    ModuleInterface.getInstance().showProgressDialog(this);
                    submitContext();
                }else {
                    ModuleInterface.getInstance().showToast(this,"内容不能为空");
                }
                break;
        }
    }

    private void submitContext() {

        // The field is read again rather than passed in, so the value sent is what it holds when
        // submit runs.
        String content = et_context.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        HttpClient.Builder.getGankIOServer().setOpinion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",e.getMessage()+"456");

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                        Log.e("aaa",baseBean.getMessage());
                        // Both branches toast the server message; a code of 0 keeps the screen
                        // open, and any other code also closes it.
                        if (baseBean.getCode() == 0){
                            ModuleInterface.getInstance().showToast(OpinionActivity.this,baseBean.getMessage());
                        }else {
                            ModuleInterface.getInstance().showToast(OpinionActivity.this,baseBean.getMessage());
                            finish();

                        }

                    }
                });

    }
}
