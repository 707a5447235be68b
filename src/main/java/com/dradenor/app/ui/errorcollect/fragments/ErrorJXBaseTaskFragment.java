/*
 * Base fragment for one error-collection question page: it fetches the question, shows whether it
 * is collected and its type, and lets the user toggle collection. Three requests share this
 * fragment as their ApiCallback, and onStart, onSuccess and onFailure tell them apart by
 * response.getLength(). Those values match the request types set here: 1 for the question fetch, 2
 * for the collect toggle and 5 for the usability check. loadData starts the fetch only once the
 * page is visible, collectIv has been found and no question has loaded yet. Subclasses render the
 * question in onDataLoadComplete.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.errorcollect.CheckUsableRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.AddCollectRequest;
import com.dradenor.app.ui.errorcollect.ErrorCollectListFragment;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;

public abstract class ErrorJXBaseTaskFragment extends BaseSwipeFragment implements ApiCallback {

    public JumpNestOrPreListener listener;

    public ImageView collectIv;

    public QuestionInfo info;
    public ErrorCollectQuestionInfo mErrorCollectQuestionInfo;
    public boolean isVisible = false;
    /**
     * Cleared only when a type-1 reply carries a question, so a failed or empty reply lets the
     * next visibility change fetch again.
     */
    public boolean isFirstLoad = true;
    public String indexStr;
    public NestedScrollView scrollView;


    public TextView typeTv;


    public String quesId;
    public AddCollectRequest addCollectRequest = new AddCollectRequest();
    public GetErrorQuestionRequest request = new GetErrorQuestionRequest();
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();
    public String errorType;

    /**
     * Decides whether a non-null usability reply shows or hides collectIv.
     */
    public boolean flag = false;



    public TextView titleNumberTv;
    public TextView subjectTv;
    public LoadingDialog mDelayLoadDialog;

    public QuestionInfo getInfo() {
        return info;
    }



    /**
     * Both navigation calls do nothing when the activity does not implement JumpNestOrPreListener.
     */
    public void nextQuestion() {
        if (listener != null) {
            listener.nextQuestion();
        }
    }

    public void preQuestion() {
        if (listener != null) {
            listener.preQuestion();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof JumpNestOrPreListener) {
            listener = (JumpNestOrPreListener) getActivity();
        } else {
            ToastUtils.show("Activity未继承JumpNestOrPreListener！！！");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorCollectQuestionInfo = (ErrorCollectQuestionInfo) getArguments().getSerializable("info");
        indexStr = getArguments().getString("indexStr");
        errorType = getArguments().getString("errorType");
        // Any missing argument is logged and the hosting activity is asked to finish.
        if (TextUtils.isEmpty(errorType) || mErrorCollectQuestionInfo == null
                || TextUtils.isEmpty(indexStr)) {
            logger.log("传参异常");
            getActivity().finish();
        }
        quesId = mErrorCollectQuestionInfo.id;
        mDelayLoadDialog = new LoadingDialog(getContext());
        // The usability request gets type 5, so its replies land in the case-5 branch of
        // onSuccess.
        checkUsableRequest.setRequestType(5);
        checkUsableRequest.setOnResponseListener(this);

    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failed fetch ends the refresh, and a failed toggle closes the loading dialog. Every
        // failure, type 5 included, shows the server message.
        switch (response.getLength()) {
            case 1: {
                stopRefresh();
            }
            break;

            case 2: {
                mDelayLoadDialog.dismiss();
            }
            break;
            default:
                break;

        }
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onRefresh() {
        // quesId and subjectId come from the argument info, and errorType comes from the
        // arguments, so the fetch always targets the question this page was created for.
        request.setQuesId(quesId);
        request.setType(errorType);
        request.setSubjectId(mErrorCollectQuestionInfo.subjectId);
        request.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the collect toggle shows the loading dialog. The fetch's progress is the refresh
        // layout, which is stopped in onSuccess and onFailure.
        if (response.getLength() == 2) {
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1: {
                stopRefresh();
                info = (QuestionInfo) response.getData();
                if (info != null) {
                    isFirstLoad = false;
                    // An isCollect of 1 gives the collected icon; any other value gives the plain
                    // one.
                    if (info.getQuestion().getIsCollect() == 1) {
                        collectIv.setImageResource(R.mipmap.icon_collected);
                    } else {
                        collectIv.setImageResource(R.mipmap.icon_collect);
                    }
                    if (typeTv != null) {
                        // The label uses the parent question's type name whenever the parent has a
                        // question type, and otherwise the question's own type name.
                        if(TextUtils.isEmpty(info.getParentQuestion().getQuestionType())){
                            typeTv.setText(info.getQuestion().getQuestionTypeName());
                        }else{
                            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
                        }
                    }
                    onDataLoadComplete();
                }
            }
            break;
            case 2: {
                mDelayLoadDialog.dismiss();
                // The local flag and icon are flipped from their current values rather than read
                // from the reply: a value of 1 becomes 0, and any other value becomes 1.
                if (info.getQuestion().getIsCollect() == 1) {
                    info.getQuestion().setIsCollect(0);
                    collectIv.setImageResource(R.mipmap.icon_collect);
                    // With errorType "3", removing a question from the collection also sets
                    // ErrorCollectListFragment.isNeedFresh, shows a toast and closes the activity.
                    if (errorType.equals("3")) {
                        ErrorCollectListFragment.isNeedFresh=true;
                        ToastUtils.show("该题目已移除收藏列表");
                        getActivity().finish();
                    }
                } else {
                    info.getQuestion().setIsCollect(1);
                    collectIv.setImageResource(R.mipmap.icon_collected);
                }
            }
            break;
            case 5: {
                // A null reply leaves the visibility of collectIv unchanged.
                if (response.getData() != null) {
                    if (flag) {
                        collectIv.setVisibility(View.VISIBLE);
                    } else {
                        collectIv.setVisibility(View.GONE);
                    }
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectIv = (ImageView) view.findViewById(R.id.collect_iv);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);

        typeTv= (TextView) view.findViewById(R.id.type_tv);
        titleNumberTv = (TextView) view.findViewById(R.id.suject_num_tv);
        addCollectRequest.setRequestType(2);
        request.setRequestType(1);
        request.setIsShowAnswer("1");
        request.setSubjectId(mErrorCollectQuestionInfo.subjectId);
        request.setOnResponseListener(this);
        addCollectRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);

        // Disabling the refresh layout stops the user from starting a fetch by pulling.
        view.findViewById(R.id.refresh_layout).setEnabled(false);

        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the question loads are ignored, since the request needs the loaded
                // question's id.
                if (info != null) {
                    addCollectRequest.setQuesId(info.getQuestion().getQuesId());
                    addCollectRequest.setType(errorType);
                    addCollectRequest.executePost();

                }
            }
        });
        // Covers the case where the page became visible before its views existed: whichever of
        // setUserVisibleHint and onViewCreated runs last starts the fetch.
        loadData();
    }

    public abstract void onDataLoadComplete();


    public void scrollToTop() {
        if (scrollView != null) {
            // The scroll runs 200 ms later on the view's queue instead of at once.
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
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }

    private void loadData() {
        // All three conditions must hold; for example, a visible page whose question has already
        // loaded does nothing.
        if (isVisible && collectIv != null && isFirstLoad) {
            startRefresh();
        }
    }


}
