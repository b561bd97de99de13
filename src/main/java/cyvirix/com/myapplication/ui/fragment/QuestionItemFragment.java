/*
 * One page of a practice paper: it renders the HTML topic of question index, with inline images,
 * above that question's option list, and saves the learner's choice. A question whose isopt is "1"
 * allows one check; it saves that option's key and broadcasts "com.leyikao.jumptonext" locally so
 * the host can move on. Other questions allow several checks and rewrite the joined answer on each
 * tap without broadcasting. Answers go to preferences under ANSWER_SET plus the page index, which
 * is what the answer card reads back on submit, and to Config.work by question id.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;
import cyvirix.com.myapplication.bean.OptionsBean;
import cyvirix.com.myapplication.bean.PracticeList;
import cyvirix.com.myapplication.common.Text_html.URLImageParser;
import cyvirix.com.myapplication.ui.adapter.OptionsListAdapter;
import cyvirix.com.myapplication.ui.view.NoScrollListview;

public class QuestionItemFragment extends Fragment {
    public static QuestionItemFragment instance = null;
    /**
     * Position of this page's question in questionlist; also the suffix of the preference key its
     * answer is saved under.
     */
    int index;
    public List<PracticeList> questionlist;//外部传入数据的中转
    private NoScrollListview lv;
    private OptionsListAdapter adapter;
    private StringBuffer sb;

    //内部广播
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * The system recreates a restored page through this constructor; the page's index and
     * questions come back from the arguments.
     */
    public QuestionItemFragment() {
    }

    /**
     * Mirrors both values into the arguments; the Serializable cast throws ClassCastException if
     * the list passed in doesn't implement Serializable.
     */
    public QuestionItemFragment(int index, List<PracticeList> questionlist) {
        this.index = index;
        this.questionlist = questionlist;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("questionlist", (Serializable) questionlist);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments rather than the fields, so a page recreated through the empty
        // constructor still finds its question.
        index = getArguments().getInt("index");
        questionlist = (List<PracticeList>) getArguments().getSerializable("questionlist");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        View rootView = inflater.inflate(
                R.layout.pager_item, container, false);
        lv = (NoScrollListview) rootView.findViewById(R.id.lv_options);
        TextView tv_paper_name = (TextView) rootView.findViewById(R.id.tv_paper_name);
        adapter = new OptionsListAdapter(getActivity(), questionlist.get(index).getOptions(), lv, index);
        lv.setAdapter(adapter);
        sb = new StringBuffer();
        if (questionlist.get(index).getIsopt().equals("1")) {
            tv_paper_name.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Passed as the ImageGetter to Html.fromHtml, so each img tag in the topic is resolved
            // through it.
            URLImageParser imageGetter = new URLImageParser(tv_paper_name);
            tv_paper_name.setMovementMethod(LinkMovementMethod.getInstance());
            tv_paper_name.setText(Html.fromHtml(questionlist.get(index).getTopic(), imageGetter, null));
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    // Each checked item id is cast to an index into getOptions, so this relies on
                    // the adapter's item id being the option's position.
                    long[] ids = lv.getCheckedItemIds();
                    for (int i = 0; i < ids.length; i++) {
                        saveAnswer(index, questionlist.get(index).getQuestions_id(), questionlist.get(index).getOptions().get((int) ids[i]).getK());
                    }
                    // Sent after the save, so whoever receives it finds the answer already stored.
                    Intent intent = new Intent("com.leyikao.jumptonext");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            });
        } else {
            tv_paper_name.setMovementMethod(ScrollingMovementMethod.getInstance());
            URLImageParser imageGetter = new URLImageParser(tv_paper_name);
            tv_paper_name.setMovementMethod(LinkMovementMethod.getInstance());
            tv_paper_name.setText(Html.fromHtml(questionlist.get(index).getTopic(), imageGetter, null));
            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    long[] ids = lv.getCheckedItemIds();
                    for (int i = 0; i < ids.length; i++) {
                        // Saves after every append, so the last save holds all checked keys.
                        // Example: options a and c checked on question 42 save "42_a," and then
                        // "42_a,c,".
                        sb.append(questionlist.get(index).getOptions().get((int) ids[i]).getK()).append(",");
                        saveAnswer(index, questionlist.get(index).getQuestions_id(), sb.toString());
                    }
                    // Unchecking the last option saves an empty answer in place of the old one.
                    if (ids.length == 0) {
                        saveAnswer(index, questionlist.get(index).getQuestions_id(), "");
                    }
                    // Cleared so the next tap rebuilds the answer from the checked ids instead of
                    // appending to this one.
                    sb.setLength(0);
                }
            });
        }
        return rootView;
    }

    public void saveAnswer(int pageIndex, int questionId, String answer) {
        // Saved as "<questionId>_<answer>" under ANSWER_SET + pageIndex, e.g. "42_a,c,". The
        // answer card reads these keys for indexes 0 to size-1. It is also kept in Config.work by
        // question id.
        PrefrenceUtils.saveString(getContext(), Config.ANSWER_SET + pageIndex, questionId + "_" + answer);
        Config.work.put("" + questionId, answer);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
