/*
 * Answer-card page: fetches the card entries for paper id and type and lists them. Tapping an
 * entry broadcasts "com.leyikao.jumptopage" locally with its position so the host can jump to that
 * question. Submit joins the answers saved under ANSWER_SET plus 0 to size-1 with "-", and posts
 * them with id, type and the host PracticeActivity's getTime value. On a code-1 reply it writes
 * null over each saved answer, clears Config.work and finishes the practice activity. The card
 * list reaches the view through a Handler message sent from the request's onNext.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.AnswerCardBean;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.home_class.PracticeActivity;
import cyvirix.com.myapplication.ui.adapter.CardListAdapter;

public class ScantronItemFragment extends Fragment implements CardListAdapter.OnItemClickListener{
    /**
     * The only what value handleMessage acts on; it marks msg.obj as the card list.
     */
    public static final int MULTISUCCESS = 0x01;
    private String type, id;
    ListView listview;
    TextView submit;
    Context context;
    private int size;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 答题卡数据获取成功
                case MULTISUCCESS:
                    @SuppressWarnings("unchecked")
                    List<AnswerCardBean> cards = (List<AnswerCardBean>) msg.obj;
                    // An empty list leaves the list view without an adapter, so nothing is shown
                    // and no taps arrive.
                    if (cards.size() > 0) {
                        CardListAdapter adapter = new CardListAdapter(context, cards);
                        listview.setAdapter(adapter);
                        // This fragment receives card taps and turns each into a jump broadcast.
                        adapter.setItemClickListener(ScantronItemFragment.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * context is set here and set again in onAttach; the arguments let the empty constructor
     * restore type, id and size.
     */
    public ScantronItemFragment(Context context, String type, String id, int size) {
        this.type = type;
        this.id = id;
        this.context = context;
        this.size = size;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putInt("size", size);
        setArguments(args);
    }

    /**
     * The system recreates a restored page through this constructor; type, id and size come back
     * from the arguments, and the context from onAttach.
     */
    public ScantronItemFragment() {
    }

    private void initData() {
        HttpClient.Builder.getGankIOServer().setCard(id, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AnswerCardBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<AnswerCardBean>> baseBean) {
                        // Only code 1 posts the list; other codes and errors leave the card empty
                        // with nothing shown to the user.
                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = MULTISUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    private void setSubmit() {
        StringBuffer sb = new StringBuffer();
        // Reads one key per question, in page order. Example: size 2 with answers "42_a" and
        // "43_a,c," gives "42_a-43_a,c,-", including the trailing dash.
        for (int i = 0; i < size; i++) {
            String token = PrefrenceUtils.getString(BaseApplication.getContext(), Config.ANSWER_SET + i);
            sb.append(token).append("-");
        }
        Log.e("StringBuffer", sb.toString());
        // The cast requires the host activity to be a PracticeActivity; it supplies the time value
        // sent with the answers.
        PracticeActivity practiceActivity = (PracticeActivity) getActivity();
        int time = practiceActivity.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("answer", sb.toString());
        params.put("recommend_id", id);
        params.put("subject", type);
        params.put("time", time + "");
        HttpClient.Builder.getGankIOServer().setNewSubmit(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 1) {
                            Log.e("Marking", baseBean.getMessage() + "提交成功");
                            // Writes null over each saved answer and empties Config.work, so the
                            // next practice starts without this paper's answers.
                            for (int i = 0; i < size; i++) {
                                PrefrenceUtils.saveString(getContext(), Config.ANSWER_SET + i, null);
                            }
                            Config.work.clear();
                            // Closes through the static instance, not through getActivity.
                            PracticeActivity.instance.finish();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments, so a page recreated through the empty constructor gets the same
        // values.
        type = getArguments().getString("type");
        id = getArguments().getString("id");
        size = getArguments().getInt("size");
        View rootView = inflater.inflate(R.layout.activity_card, container, false);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        listview = (ListView) rootView.findViewById(R.id.recycler_view);
        submit = (TextView) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmit();
            }
        });
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refreshed on attach, so the adapter built in handleMessage uses the activity this
        // fragment is attached to.
        context = activity;
    }

    @Override
    public void onItemClick(int position) {
        //通过本地广播通知跳转到指定题目
        Intent intent = new Intent("com.leyikao.jumptopage");
        // The card position is sent as the question index to jump to.
        intent.putExtra("index", position);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
}
