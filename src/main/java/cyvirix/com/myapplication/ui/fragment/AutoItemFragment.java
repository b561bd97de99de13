/*
 * Shows the answer card for one practice paper and submits its answers. When the view is created
 * it reads the paper id and answer count from the arguments, fetches the card list for that id,
 * and hands the result through a Handler that fills the ListView. Tapping a card sends a local
 * broadcast carrying the card's position, so another part of the practice screen can jump to it.
 * The submit button joins the answers saved in preferences under keys ANSWER_SET+0 to
 * ANSWER_SET+size-1 and posts them with the host activity's elapsed time. After a successful
 * submit it clears those keys and closes the host activity.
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
import cyvirix.com.myapplication.ui.activity.home_class.AutoPracticeActivity;
import cyvirix.com.myapplication.ui.adapter.CardListAdapter;

public class AutoItemFragment extends Fragment implements CardListAdapter.OnItemClickListener {
    ListView listview;
    TextView  submit;
    Context context;
    LocalBroadcastManager mLocalBroadcastManager;
    private String id;
    /**
     * Number of answer slots: submitting reads and later clears exactly this many preference keys,
     * numbered from 0.
     */
    private int size;
    private String type;

    public static final int MULTISUCCESS = 1;
    /**
     * The values are stored twice, in fields and in the arguments Bundle. onCreateView reads the
     * arguments, so a page rebuilt through the empty constructor still gets its id and size. The
     * context saved here is replaced in onAttach.
     */
    public AutoItemFragment(Context context,String id,int size) {
        this.id = id;
        this.context=context;
        this.size = size;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("size", size);
        setArguments(args);
    }

    /**
     * The system recreates a restored page through this constructor; id and size come back from
     * the arguments, and the context from onAttach.
     */
    public AutoItemFragment() {
    }


    /**
     * Receives the card list from initData's onNext, which already runs on the main thread because
     * of observeOn, so this adds one more queued hop before the list is bound.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MULTISUCCESS:
                    List<AnswerCardBean> cards = (List<AnswerCardBean>) msg.obj;
                    // An empty list leaves the ListView untouched. A non-empty one gets a new
                    // adapter with this fragment as its click listener, which routes taps to
                    // onItemClick.
                    if (cards.size() > 0) {
                        CardListAdapter adapter = new CardListAdapter(
                                context,
                                cards);
                        listview.setAdapter(adapter);
                        adapter.setItemClickListener(AutoItemFragment.this);

                    }

                    break;
            }
        }
    };

    /**
     * 获取集体试卷数据
     */
    private void initData() {

        // Fetches the cards for id on the IO scheduler and delivers them on the main thread. Only
        // a response with code 1 reaches the list; other codes and errors are only logged, so the
        // list stays empty.
        HttpClient.Builder.getGankIOServer().setAutoCard(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                        if (baseBean.getCode() == 1) {
                            Message msg = new Message();
                            msg.obj = baseBean.getData();
                            msg.what = MULTISUCCESS;
                            mHandler.sendMessage(msg);
                        }

                    }
                });
    }

    //集体提交
    private void setSubmit() {
        // Every stored answer is followed by "-", the last one included. With size 3 and saved
        // answers A, B and C, the string sent is "A-B-C-".
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size; i++) {

            String token = PrefrenceUtils.getString(BaseApplication.getContext(), Config.ANSWER_SET + i);
            sb.append(token).append("-");

        }

        Log.e("StringBuffer",sb.toString() );

        // The host activity must be AutoPracticeActivity, because the time sent with the answers
        // comes from it.
        AutoPracticeActivity  practiceActivity = (AutoPracticeActivity) getActivity();
        // The elapsed time is sent as a decimal string under "time", next to the joined answers
        // and the paper id.
        int time =practiceActivity.getTime();

        Map<String, String> params = new HashMap<String, String>();
        params.put("answer", sb.toString());
        params.put("recommend_id", id);
        params.put("time", time+"");

        HttpClient.Builder.getGankIOServer().setNewSubmit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                        // Only code 1 clears the stored answers and Config.work. A failed submit
                        // keeps them, so the user can try again with the same answers.
                        if (baseBean.getCode() == 1) {
                            Log.e("Marking", baseBean.getMessage() + "提交成功");
                            for (int i = 0; i < size; i++) {

                                // Writing null to each slot key empties the answers for the next
                                // paper that uses the same numbered keys.
                                PrefrenceUtils.saveString(getContext(), Config.ANSWER_SET + i, null);


                            }

                            Config.work.clear();
                            // Closes the practice screen that hosts this page once the
                            // submission is accepted.
                            getActivity().finish();


                        }


                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the values from the arguments rather than the fields, because after the system
        // recreates the page only the arguments are restored.
        id = getArguments().getString("id");
        size = getArguments().getInt("size");
        View rootView = inflater.inflate(R.layout.activity_card, container, false);
        // Created before any card can be tapped; onItemClick needs it to send the jump broadcast.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        listview = (ListView) rootView.findViewById(R.id.recycler_view);
        submit = (TextView) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmit();
            }
        });
        // The card request starts every time the view is created, so the list is fetched again
        // after the view is rebuilt.
        initData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refreshes the context used to build the adapter, so a page recreated through the empty
        // constructor still has one.
        context = activity;

    }


    @Override
    public void onItemClick(int position) {
        // Carries the tapped row's position as the "index" extra, so the receiver knows which card
        // to jump to.
        Intent intent = new Intent("com.leyikao.jumptopage");
        intent.putExtra("index", position);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

}
