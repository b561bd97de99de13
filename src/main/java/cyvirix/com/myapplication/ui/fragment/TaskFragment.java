/*
 * Shows a class's homework subjects in a pull-to-refresh list and opens the homework screen for a
 * tapped subject. onCreateView wires the views and listeners, shows a progress dialog and starts
 * the first load. initData fetches the list off the main thread and handles the result on it. A
 * successful response is copied by convertedList into mData, the list the adapter was built with,
 * and the same response list stays in subjectList so onItemClick can look up the tapped row. A
 * failed request reveals a retry panel whose button reloads from page 1.
 */
package cyvirix.com.myapplication.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.ModuleInterface;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.Homeworklist;
import cyvirix.com.myapplication.bean.SubjectList;
import cyvirix.com.myapplication.httpUtils.HttpClient;
import cyvirix.com.myapplication.ui.activity.work_class.HomeworkActivity;
import cyvirix.com.myapplication.ui.adapter.HomeworkAdapter;

public class TaskFragment extends Fragment implements HomeworkAdapter.OnItemClickListener{
    private static final String ARG_SHOW_TEXT = "text";
    /**
     * Text from the factory arguments, shown in the centre title view.
     */
    private String mContentText;
    private Context context;
    private TextView onInter;
    private TextView tv_className;
    private RelativeLayout is_noInter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private HomeworkAdapter homeworkAdapter;

    /**
     * Last list returned by a successful request; it stays null until one arrives, and onItemClick
     * indexes it by adapter position, which lines up because mData is refilled from it.
     */
    private List<SubjectList> subjectList;
    private List<SubjectList> mData = new ArrayList<>();

    /**
     * Passes the title text through the fragment arguments. onCreate reads it back, and it runs
     * before onCreateView puts the text on screen.
     */
    public static TaskFragment newInstance(String text) {
        TaskFragment fragment = new TaskFragment();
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

    /**
     * page only selects how the refresh layout is finished: 1 ends a pull-to-refresh and any other
     * value ends a load-more. The request itself takes no page, and either way the whole list is
     * replaced with the response.
     */
    private void initData(final int page) {
        HttpClient.Builder.getGankIOServer().getHomeworkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Homeworklist>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa",e.getMessage()+"456");
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Reveals the retry panel, whose onInter button hides it again, shows the
                        // progress dialog and reloads page 1.
                        is_noInter.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(BaseBean<Homeworklist> baseBean) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",baseBean.getMessage());
                        // Only code 1 counts as success; any other code puts load-more into its
                        // no-more-data state and toasts the server message.
                        if (baseBean.getCode() == 1) {
                            tv_className.setText(baseBean.getData().getClassName());
                            subjectList = baseBean.getData().getSubjectList();
                            if (page == 1) {
                                subjectList = baseBean.getData().getSubjectList();

                                convertedList(false);
                            } else {
                                subjectList = baseBean.getData().getSubjectList();
                                convertedList(true);
                            }

                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            ModuleInterface.getInstance().showToast(getContext(), baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        context = getContext();
        TextView center_textview = (TextView) rootView.findViewById(R.id.center_textview);
        tv_className = (TextView) rootView.findViewById(R.id.tv_className);
        center_textview.setText(mContentText);
        onInter = (TextView) rootView.findViewById(R.id.onInter);
        is_noInter = (RelativeLayout) rootView.findViewById(R.id.is_noInter);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        //设置 RecyclerView 数据显示：线性管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //给 RecyclerView 设置适配器
        homeworkAdapter = new HomeworkAdapter(getContext(), mData);
        homeworkAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(homeworkAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initData(0);
            }
        });

        onInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_noInter.setVisibility(View.GONE);
                ModuleInterface.getInstance().showProgressDialog(getContext());
                initData(1);
            }
        });
        // The dialog shown on the next line is still dismissed by the response, because
        // observeOn(mainThread) delivers onNext and onError as later main-thread messages, after
        // onCreateView has returned.
        initData(1);
        ModuleInterface.getInstance().showProgressDialog(getContext());
        return rootView;
    }

    private void convertedList(boolean isLoadMore) {
        // Clearing and refilling the same list object, then notifying, keeps the adapter's rows in
        // the same order as subjectList, which onItemClick relies on.
        mData.clear();
        mData.addAll(subjectList);
        homeworkAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }

    }

    /**
     * Opens HomeworkActivity with the tapped subject's id under Config.SUBJECT_ID and its name
     * under the key ClassName.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.SUBJECT_ID, subjectList.get(position).getSubjectId());
        bundle.putString("ClassName", subjectList.get(position).getSubjectName());
        ModuleInterface.getInstance().startActivity(getContext(), HomeworkActivity.class, bundle);
    }

}
