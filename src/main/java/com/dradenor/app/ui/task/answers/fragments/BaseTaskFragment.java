/*
 * Drives one question page of a task or error-review flow: it reads the question list, task and
 * type from its arguments, fetches the current question when refreshed, and toggles the question's
 * favourite state. A type of -1 selects the task path using GetQuestionRequest; any other type
 * uses GetErrorQuestionRequest. All three requests report back to this fragment, and onSuccess
 * tells them apart by response length: 1 for a loaded question and 2 for a favourite toggle.
 * Subclasses render the question in onDataLoadComplete, and page moves are handed to the hosting
 * activity through JumpNestOrPreListener.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.AddCollectRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.util.ToastUtils;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseTaskFragment extends BaseSwipeFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set true at the end of onViewCreated so that lazyLoad does nothing before the views exist.
     */
    public boolean isPrepared;
    public JumpNestOrPreListener listener;
    public AddCollectRequest addCollectRequest;
    public GetQuestionRequest getQuestionRequest;
    public ImageView collectIv;
    public TextView subjectTv;
    public QuestionInfo info;
    public TextView titleNumberTv;
    public SwipeRefreshLayout refreshLayout;
    public LoadingDialog loadDialog;
    /**
     * -1 when the argument is absent, which selects the task request; types 3 and 4 get special
     * handling below.
     */
    public int type;
    public int position;
    public GetErrorQuestionRequest getErrorQuestionRequest;
    public TaskListInfo taskListInfo;
    public List<TaskListInfo.QuestionIdListBean> listBeen;
    /**
     * Index into listBeen of the question this page shows; swipeToTargetPager can set it to the
     * first or the last entry.
     */
    public int targetLisPosition = 0;

    public BaseTaskFragment() {
        addCollectRequest=new AddCollectRequest();
        getQuestionRequest=new GetQuestionRequest();
        getErrorQuestionRequest=new GetErrorQuestionRequest();
    }

    public QuestionInfo getInfo() {
        return info;
    }

    private void loadData() {
        // Skips the request while hidden or before views are bound, but still stops the refresh so
        // the spinner is not left showing.
        if (!isVisible||collectIv==null) {
            stopRefresh();
            return;
        }
        if(type==-1) {
            getQuestionRequest.setQuesId(listBeen.get(targetLisPosition).getId());
            getQuestionRequest.setStudentTaskId(taskListInfo.getId());
            getQuestionRequest.executePost();
        }else{
            getErrorQuestionRequest.setQuesId(listBeen.get(targetLisPosition).getId());
            // A subject id is sent only when the item has one; type 4 passes it through and other
            // error types send "0".
            if (listBeen.get(targetLisPosition).getSubjectId() != null){
                if(type==4){
                    getErrorQuestionRequest.setSubjectId(listBeen.get(targetLisPosition).getSubjectId());
                }else {
                    getErrorQuestionRequest.setSubjectId("0");
                }
            }
            getErrorQuestionRequest.executePost();
        }
    }

    public void initPagerInfo() {
        final View view = getView();
        // Builds a label such as "3/10" from the zero-based current number plus one; the part
        // before the slash is drawn in the primary colour.
        String space = (listBeen.get(targetLisPosition).getCurrentQuestionNumber() + 1)+"/"+listBeen.get(targetLisPosition).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(space);
        int color = getResColor(R.color.colorPrimary);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
        builder.setSpan(blueSpan, 0, space.indexOf("/") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv .setText(builder);

        // The checks run in order, so with a single question (current 0, total 1) only the first
        // branch runs and the next button shows the submit label.
        if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == listBeen.get(targetLisPosition).getTotleQuestionNumber()-1) {
            ((Button) view.findViewById(R.id.next_btn)).setText("提交");
        } else if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == 0) {
            ((Button) view.findViewById(R.id.upper_btn)).setVisibility(View.GONE);
        } else {
            ((Button) view.findViewById(R.id.next_btn)).setText("下一题");
            ((Button) view.findViewById(R.id.upper_btn)).setVisibility(View.VISIBLE);
        }
        // info is still null on the first build, so the icon is set here only when a question has
        // already loaded.
        if(info!=null){
            if(info.getQuestion().getIsCollect()==1){
                collectIv.setImageResource(R.mipmap.icon_collected);
            }else{
                collectIv.setImageResource(R.mipmap.icon_collect);
            }
        }

    }

    @Override
    public void lazyLoad() {
        // Runs only once the views are prepared and the page is visible; setUserVisibleHint keeps
        // isVisible up to date.
        if (isPrepared && isVisible) {//确保懒加载是准确的
            if(listBeen!=null&&!listBeen.isEmpty()) {
                if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == listBeen.get(targetLisPosition).getTotleQuestionNumber()-1) {
                    ((Button) getView().findViewById(R.id.next_btn)).setText("提交");
                } else if (listBeen.get(targetLisPosition).getCurrentQuestionNumber() == 0) {
                    getView().findViewById(R.id.upper_btn).setVisibility(View.GONE);
                } else {
                    if(getView()!=null && (Button) getView().findViewById(R.id.next_btn) != null){
                        ((Button) getView().findViewById(R.id.next_btn)).setText("下一题");
                        ((Button) getView().findViewById(R.id.upper_btn)).setVisibility(View.VISIBLE);
                    }
                }
            }
            startRefresh();
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without such an activity, listener stays null and nextQuestion and preQuestion skip the
        // delegation.
        if (getActivity() instanceof JumpNestOrPreListener){
            listener = (JumpNestOrPreListener)getActivity();
        }else{
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBeen=getArguments().getParcelableArrayList("listBeen");
        taskListInfo= getArguments().getParcelable("taskListInfo");
        type=getArguments().getInt("type",-1);
        // A missing or empty list closes the host activity, since the later steps index into
        // listBeen.
        if(listBeen==null||listBeen.size()==0){
            logger.log("listBeen为空");
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        collectIv = view.findViewById(R.id.collect_iv);
        subjectTv = view.findViewById(R.id.subject_details_tv__);
        titleNumberTv = view.findViewById(R.id.suject_num_tv);
        //刷新
        refreshLayout = view.findViewById(R.id.refresh_layout);
        bindRefreshLayout(R.id.refresh_layout);
        // Pull-to-refresh gestures are turned off; refreshes here start from startRefresh calls.
        refreshLayout.setEnabled(false);
        //收藏
        addCollectRequest.setRequestType(2);
        // The request types set here, 2 for collect and 1 for both question fetches, match the
        // case values that onSuccess switches on.
        addCollectRequest.setOnResponseListener(this);
        //获取题目
        getQuestionRequest.setRequestType(1);
        getQuestionRequest.setOnResponseListener(this);
        getErrorQuestionRequest.setRequestType(1);
        getErrorQuestionRequest.setOnResponseListener(this);
        // In task mode (type -1) the error request's type defaults to "1".
        getErrorQuestionRequest.setType(type==-1?"1":String.valueOf(type));
        loadDialog=new LoadingDialog(getActivity());

        //收藏
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a question has loaded, because the success handler flips info's
                // collect flag.
                if(info!=null){
                    if(type==-1) {
                        addCollectRequest.setQuesId(listBeen.get(targetLisPosition).getId());
                        addCollectRequest.setType("0");
                        addCollectRequest.setStudentTaskId(taskListInfo.getId());
                        addCollectRequest.executePost();
                    }else if(type==3){
                        ToastUtils.show("您正在做题，暂时无法取消收藏。");
                    }else {
                        addCollectRequest.setQuesId(listBeen.get(targetLisPosition).getId());
                        addCollectRequest.setType(String.valueOf(type));
                        addCollectRequest.executePost();
                    }

                }
            }
        });

        subjectTv.setText(taskListInfo.getTitle());
        initPagerInfo();
        startRefresh();
        // isPrepared is set only after the views and requests are configured, and lazyLoad then
        // runs once for a page that is already visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 下一题
     */
    public void nextQuestion() {
        if (listener != null) {
            listener.nextQuestion();
        }
    }

    /**
     * 上一题
     */
    public void preQuestion() {
        ((Button) getView().findViewById(R.id.next_btn)).setText("下一题");
        if (listener != null) {
            listener.preQuestion();
        }
    }



    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        // Stops the spinner so that a failed load or toggle leaves the page usable, and shows the
        // response message.
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    //数据加载完成回调
    public abstract void onDataLoadComplete();

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1: //获取试题
                stopRefresh();
                info = (QuestionInfo) response.getData();
                if(info.getQuestion().getIsCollect()==1){
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
                // Subclasses get control only after info and the collect icon have been updated.
                onDataLoadComplete();
                break;
            case 2: //添加收藏、取消收藏
                // A successful toggle flips the stored flag locally, 1 to 0 or 0 to 1, without
                // fetching the question again.
                if(info.getQuestion().getIsCollect()==1){
                    collectIv.setImageResource(R.mipmap.icon_collect);
                    info.getQuestion().setIsCollect(0);
                }else {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                    info.getQuestion().setIsCollect(1);
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        loadData();
    }
    /**
     * 0 selects the first list entry and 1 the last; any other value leaves targetLisPosition
     * unchanged.
     */
    public void swipeToTargetPager(int position){
        switch (position) {
            case 0:
                targetLisPosition = 0;
                break;
            case 1:
                targetLisPosition = listBeen.size() - 1;
                break;
            default:
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible mirrors the hint, and startRefresh is called whether the page was shown or
        // hidden.
        if (isVisibleToUser) {
            isVisible = true;

        } else {
            isVisible = false;
        }
       startRefresh();
    }

}
