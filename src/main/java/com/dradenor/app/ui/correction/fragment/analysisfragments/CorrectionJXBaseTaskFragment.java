/*
 * Base fragment that shows the analysis of one task question. onCreate reads the question list,
 * task info and teacher account from the arguments. onViewCreated finds the shared views, and the
 * question is fetched once the fragment is both visible to the user and has its views. All three
 * network requests report back to this fragment, and each response is routed by its request type:
 * 1 loads the question, 2 toggles the favourite mark, and 5 decides whether the favourite icon is
 * shown. After the question arrives, subclasses are told through onDataLoadComplete, and moving
 * past the fragment's own questions is handed to the host activity through JumpNestOrPreListener.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo.QuestionIdListBean;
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

public abstract class CorrectionJXBaseTaskFragment extends BaseSwipeFragment implements ApiCallback {
    public LoadingDialog         loadDialog;
    public NestedScrollView      scrollView;
    /**
     * Questions this fragment covers; element 0 gives both the id that is fetched and the numbers
     * shown in the header.
     */
    public List<QuestionIdListBean> listBeen;
    public StudentMarkInfo studentMarkInfo;
    public ImageView             collectIv;
    public TextView              titleNumberTv;
    /**
     * Question most recently loaded; it is null until a type 1 response succeeds, and the
     * favourite click does nothing while it is null.
     */
    public QuestionInfo          info;
    public TextView              subjectTv;
    public String                teacherId;
    /**
     * Shown in onStart only for request type 2, and dismissed in onSuccess or onFailure for that
     * type.
     */
    public LoadingDialog         mDelayLoadDialog;
    /**
     * Mirrors setUserVisibleHint; loadData does nothing while this is false.
     */
    public  boolean isVisible = false;
    /**
     * Cleared after the first successful question load, so later visibility changes do not fetch
     * again.
     */
    public boolean isFirstLoad = true;
    /**
     * Each request gets a distinct type in onViewCreated (2 favourite, 1 question, 5 check), and
     * the ApiCallback methods switch on that number.
     */
    public AddCollectRequest addCollectRequest = new AddCollectRequest();
    public GetQuestionRequest request = new GetQuestionRequest();
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();
    public boolean isCollect;
    /**
     * Last result of the type 5 check; true shows the favourite icon and false hides it.
     */
    public boolean flag = false;
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the listener, the field stays null and nextQuestion and
        // preQuestion do nothing; only a toast reports this.
        if(getActivity() instanceof JumpNestOrPreListener){
            listener = (JumpNestOrPreListener) getActivity();
        }else{
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }

    public JumpNestOrPreListener listener;
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set by a factory that uses these same keys.
        listBeen = this.getArguments().getParcelableArrayList("listBeen");
        studentMarkInfo  = this.getArguments().getParcelable("taskListInfo");
        teacherId = this.getArguments().getString("teacherImAccid");
        // An empty or missing list finishes the host activity, because onViewCreated and onRefresh
        // read element 0.
        if(listBeen==null||listBeen.size()==0){
            logger.log("listBeen为空");
            getActivity().finish();
        }
        mDelayLoadDialog = new LoadingDialog(getContext());
    }
    public abstract void onDataLoadComplete();
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectIv       = view.findViewById(R.id.collect_iv);
        titleNumberTv   = view.findViewById(R.id.suject_num_tv);
        subjectTv       = view.findViewById(R.id.subject_details_tv__);
        scrollView      = view.findViewById(R.id.scroll_view);
        addCollectRequest.setRequestType(2);
        request.setRequestType(1);
        request.setOnResponseListener(this);
        loadDialog = new LoadingDialog(getActivity());
        addCollectRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        // Pull-to-refresh is switched off; loading starts from loadData instead.
        refreshLayout.setEnabled(false);
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Taps are ignored until a question has loaded.
                if(info!=null&&listBeen!=null&&studentMarkInfo!=null) {
                    addCollectRequest.setQuesId(info.getQuestion().getQuesId());
                    addCollectRequest.setType("0");
                    addCollectRequest.setStudentTaskId(studentMarkInfo.getId());
                    addCollectRequest.executePost();
                }
            }
        });
        subjectTv.setText(studentMarkInfo.getTitle());
        logger.log(studentMarkInfo.getTitle());
        // currentQuestionNumber is zero-based, so the third of ten questions gives "3/10", and the
        // span colours only "3", up to the slash.
        String num = (listBeen.get(0).getCurrentQuestionNumber()+1)+"/"+listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder(num);
        int color = getResColor(R.color.colorPrimary);
        builder.setSpan(new ForegroundColorSpan(color),0,num.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(builder);
        logger.log(builder.toString());
        // Covers the case where the fragment became visible before its views existed, when
        // loadData returned early because collectIv was null.
        loadData();
        checkUsableRequest.setRequestType(5);
        checkUsableRequest.setOnResponseListener(this);
        checkUsableRequest.executePost();

    }

    public QuestionInfo getInfo() {
        return info;
    }

    /**
     * Can be called before onViewCreated, so loadData checks that the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }
    /**
     * Starts a refresh only when the fragment is visible, its views are bound and no load has
     * succeeded yet.
     */
    private void loadData() {
        if(! isVisible) return;
        if(collectIv==null) return;
        if(isFirstLoad){
            startRefresh();
        }
    }
    /**
     * Always fetches the first question in listBeen for this student task; the reply comes back as
     * type 1.
     */
    @Override public void onRefresh() {
        request.setQuesId(listBeen.get(0).getId());
        request.setStudentTaskId(studentMarkInfo.getId());
        request.executePost();
    }

    /**
     * Only the favourite request shows a dialog; the question load relies on the refresh indicator
     * instead.
     */
    @Override public void onStart(ApiResponse response) {
        if(response.getRequestType()==2){
            mDelayLoadDialog.show();
        }
    }

    @Override public void onSuccess(ApiResponse response) {
        switch (response.getRequestType()){
            case 1:
                stopRefresh();
                // For type 1 the response data must be a QuestionInfo.
                info = (QuestionInfo) response.getData();
                isFirstLoad= false;
                if(info.getQuestion().getIsCollect()==1){
                    //已收藏
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }else{
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
                onDataLoadComplete();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                // The icon and the local isCollect value flip on success, so the next tap starts
                // from the new state; for example, 1 becomes 0 and the plain icon is shown.
                if(info.getQuestion().getIsCollect()==1){
                    info.getQuestion().setIsCollect(0);
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }else{
                    info.getQuestion().setIsCollect(1);
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }
                break;
            case 5:
                // Null data leaves the icon's visibility as it was.
                if(response.getData()==null) return;
                flag = (boolean)response.getData();
                if(flag){
                    collectIv.setVisibility(View.VISIBLE);
                }else{
                    collectIv.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    @Override public void onFailure(ApiResponse response) {
        switch (response.getRequestType()){
            case 1:
                stopRefresh();
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                break;
            default:break;
        }
        // Every failure shows the server message, after the indicator or dialog for types 1 and 2
        // has been cleared.
        ToastUtils.show(response.getMessage());
    }
    /**
     * The scroll runs 200 ms later through the view's queue; nothing happens if the views are not
     * bound.
     */
    public void scrollToTop(){
        if(scrollView!=null){
            scrollView.postDelayed(new Runnable() {
                @Override public void run() {
                    scrollView.scrollTo(0,0);
                }
            },200);
        }
    }
    /**
     * Hands navigation to the host activity; subclasses override it to move inside their own pages
     * first.
     */
    public void nextQuestion(){
        if(listener!=null){
            listener.nextQuestion();
        }
    }
    public void preQuestion(){
        if(listener!=null){
            listener.preQuestion();
        }
    }
}
