/*
 * Base for a task-analysis question page: reads the question list, task and teacher account from
 * its arguments, loads the first listed question once the page is both visible and laid out, and
 * shows a collect toggle. Three requests share this fragment as their ApiCallback, and onStart,
 * onSuccess and onFailure tell them apart by response.getLength(), whose cases match the request
 * types set in onViewCreated: 1 for the question, 2 for collecting, 5 for the usability check. A
 * successful load stores info and calls the subclass's onDataLoadComplete. Moving between
 * questions is left to the hosting activity through JumpNestOrPreListener.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.errorcollect.CheckUsableRequest;
import com.dradenor.app.api.http.request.task.AddCollectRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.List;

public abstract class JXBaseTaskFragment extends BaseSwipeFragment implements ApiCallback {

    public TaskListInfo taskListInfo;
    public List<TaskListInfo.QuestionIdListBean> listBeen;
    public QuestionInfo info;
    public boolean isVisible = false;
    public boolean isFirstLoad = true;
    public ImageView collectIv;
    public TextView subjectTv;
    public AddCollectRequest addCollectRequest = new AddCollectRequest();

    public TextView titleNumberTv;
    public JumpNestOrPreListener listener;

    public LoadingDialog loadDialog;
    public NestedScrollView scrollView;
    public LoadingDialog mDelayLoadDialog;
    public GetQuestionRequest request = new GetQuestionRequest();
    public boolean isCollect;
    public String teacherId;
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();
    public boolean flag = false;

    /**
     * Called from both onViewCreated and setUserVisibleHint, since either may come last; a
     * non-null collectIv shows the views are bound, and isFirstLoad, cleared on the first
     * successful load, keeps later visibility changes from reloading.
     */
    private void loadData() {
        if (isVisible && collectIv != null && isFirstLoad) {
            startRefresh();
        }
    }

    public QuestionInfo getInfo() {
        return info;
    }

    public void nextQuestion() {
        if (listener != null) {
            listener.nextQuestion();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the activity does not implement the listener, only a toast is shown and listener
        // stays null, so nextQuestion and preQuestion do nothing.
        if (getActivity() instanceof JumpNestOrPreListener) {
            this.listener = (JumpNestOrPreListener) getActivity();
        } else {
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones the subclass factories write: "listBeen", "taskListInfo"
        // and "teacherImAccid".
        listBeen = getArguments().getParcelableArrayList("listBeen");
        taskListInfo = getArguments().getParcelable("taskListInfo");
        teacherId = getArguments().getString("teacherImAccid");

        if (listBeen == null || listBeen.size() == 0) {
            logger.log("listBeen为空");
            getActivity().finish();
        }

        mDelayLoadDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Only the question load (1) and the collect toggle (2) have a loading indicator to stop;
        // the error message is shown for every failed request.
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                break;
        }
        ToastUtils.show(response.getMessage());

    }

    @Override
    public void onRefresh() {
        // Only the first entry of listBeen supplies the question id, sent together with the task
        // id.
        request.setQuesId(listBeen.get(0).getId());
        request.setStudentTaskId(taskListInfo.getId());
        request.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the collect toggle shows the dialog; the question load relies on the refresh
        // indicator instead.
        if(response.getLength() == 2){
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                info = (QuestionInfo) response.getData();
                isFirstLoad = false;

                // An isCollect of 1 shows the filled icon; any other value shows the empty one.
                if (info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }

                onDataLoadComplete();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                // The new state is not read from the response: the local flag and icon are simply
                // flipped, so 1 becomes 0 and 0 becomes 1 after each successful request.
                if (info.getQuestion().getIsCollect() == 1) {
                    info.getQuestion().setIsCollect(0);
                    collectIv.setImageResource(R.mipmap.icon_collect);
                } else {
                    info.getQuestion().setIsCollect(1);
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }
                break;
            case 5:
                // The icon is shown when the data is true and hidden when false; null data leaves
                // both the flag and the visibility unchanged.
                if (response.getData() == null) {
                    return;
                }

                flag = (boolean) response.getData();
                if (flag) {
                    collectIv.setVisibility(View.VISIBLE);
                } else {
                    collectIv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        collectIv = view.findViewById(R.id.collect_iv);
        titleNumberTv = view.findViewById(R.id.suject_num_tv);
        subjectTv = view.findViewById(R.id.subject_details_tv__);
        scrollView = view.findViewById(R.id.scroll_view);
        // Request types are set before any request can run, because the callbacks switch on them.
        addCollectRequest.setRequestType(2);

        request.setRequestType(1);
        request.setOnResponseListener(this);

        loadDialog = new LoadingDialog(getActivity());
        addCollectRequest.setOnResponseListener(this);

        bindRefreshLayout(R.id.refresh_layout);
        // Disabled so the user cannot pull to reload; loading starts only through loadData.
        refreshLayout.setEnabled(false);

        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the question has loaded are ignored, since the request needs the
                // loaded question's id.
                if (info == null || listBeen == null || taskListInfo == null) {
                    return;
                }
                addCollectRequest.setQuesId(info.getQuestion().getQuesId());
                addCollectRequest.setType("0");
                addCollectRequest.setStudentTaskId(taskListInfo.getId());
                addCollectRequest.executePost();
            }
        });


        subjectTv.setText(taskListInfo.getTitle());
        logger.log(taskListInfo.getTitle());
        // Example: current number 2 and total 10 give "3/10"; the span covers indices 0 to 1, so
        // only "3" gets the primary color.
        String numberStr = (listBeen.get(0).getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(numberStr);
        int color = getResColor(R.color.colorPrimary);
        stringBuilder.setSpan(new ForegroundColorSpan(color), 0, numberStr.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleNumberTv.setText(stringBuilder);
        logger.log(stringBuilder.toString());

        loadData();

        checkUsableRequest.setRequestType(5);
        checkUsableRequest.setOnResponseListener(this);
    }

    public abstract void onDataLoadComplete();

    public void preQuestion() {
        if (listener != null) {
            listener.preQuestion();
        }
    }

    public void scrollToTop() {
        if (scrollView != null) {
            // The scroll runs 200 ms later rather than at once, so layout passes already queued at
            // the time of the call happen before it.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 200);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the views exist; loadData then waits until onViewCreated calls it
        // again.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }

        loadData();
    }
}
