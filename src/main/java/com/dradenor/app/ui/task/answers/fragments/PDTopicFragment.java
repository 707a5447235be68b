/*
 * Presents a true/false question: a WebView shows the stem and two selectable items show the two
 * options. newInstance packs the question list, task info and type into arguments. onViewCreated
 * prepares the WebView, the loading dialog and both submit requests, and onDataLoadComplete fills
 * the views from info and installs the choice listener. Picking an option submits the answer
 * through the task request when type is -1 and through the error-question request otherwise.
 * Moving on depends on the next button's label: with the fixed label the fragment advances at
 * once, otherwise it shows a loading dialog and advances only after the submit succeeds.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class PDTopicFragment extends BaseTaskFragment implements ApiCallback {

    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.title)
    public WebView title;
    @BindView(R.id.mixed_group)
    public MixedGroup mixedGroup;
    @BindView(R.id.mixed_1)
    public MixedTextDrawView mixed1;
    @BindView(R.id.mixed_2)
    public MixedTextDrawView mixed2;
    @BindView(R.id.title_type)
    public TextView titleType;

    public SubmitQuestionRequest request = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();

    /**
     * Shown in onStart and dismissed in onSuccess or onFailure while a submit is in flight.
     */
    public LoadingDialog delayLoadDialog;

    public TaskAnswersActivity taskAnswersActivity;

    public PDTopicFragment() {
    }

    /**
     * Passes type -1, so answers go through the task request and the task page is shown.
     */
    public static PDTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskInfo) {
        return newInstance(listBeen, taskInfo, -1);
    }

    public static PDTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskInfo, int type) {

        PDTopicFragment fragment = new PDTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskInfo);
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_pd;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first entry of listBeen is read. When its current question number is 0 there is
        // no earlier question, so the back button is hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0)
            upperBtn.setVisibility(View.GONE);

        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(title);
        title.setWebViewClient(new CommentWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        delayLoadDialog = new LoadingDialog(getContext());

        // Both requests use request type 3, the same value that onStart and onSuccess compare with
        // getLength().
        request.setRequestType(3);
        request.setOnResponseListener(this);

        errQuesRequest.setRequestType(3);
        // Type 4 sends the first entry's subject id; every other type sends "0".
        if (type == 4) {
            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
        } else {
            errQuesRequest.setSubjectId("0");
        }
        errQuesRequest.setOnResponseListener(this);
    }

    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            titleType.setText(info.getQuestion().getQuestionTypeName());
            title.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                title.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Three URL cases. Type zero or below also hides collectIv and shows the task page by
            // task id and question id. Type 1 adds the extra "0" and "1" arguments. Any other type
            // uses the shorter full view URL.
            if (type <= 0) {
                collectIv.setVisibility(View.GONE);
                title.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
            } else if (type == 1) {
                title.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false, "0", "1"));
            }
            else {
                title.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false));
            }

            // Assumes at least two options; with fewer, get(1) throws IndexOutOfBoundsException.
            mixed1.setText(info.getQuestion().getOption().get(0).getContent());
            mixed2.setText(info.getQuestion().getOption().get(1).getContent());

            // Restores an earlier answer: the first stored answer is converted with getPDConvert
            // and compared with each option's value. When neither matches, the checked state is
            // left as it was.
            if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0) {
                String str = info.getQuestion().getMyAnswer().get(0);
                String trStr = DataUtils.getPDConvert(str);

                if (info.getQuestion().getOption().get(0).getOption().equals(trStr)) {
                    mixed1.setChecked(true);
                    mixed2.setChecked(false);
                } else if (info.getQuestion().getOption().get(1).getOption().equals(trStr)) {
                    mixed1.setChecked(false);
                    mixed2.setChecked(true);
                }

            }

            mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                @Override
                public void mixedItemClick(MixedTextDrawView itemView, int checkedId) {
                    // If checkedId matches neither item, the empty string is submitted as the
                    // answer.
                    String urlSting = "";
                    switch (checkedId) {
                        case R.id.mixed_1:
                            urlSting = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(0).getOption());
                            break;
                        case R.id.mixed_2:
                            urlSting = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(1).getOption());
                            break;
                    }

                    if (type == -1) {
                        request.setStudentTaskId(taskListInfo.getId());
                        request.setQuesId(info.getQuestion().getQuesId());
                        request.setAnswer(urlSting);

                        request.executePost();
                    } else {
                        errQuesRequest.setType(type);
                        errQuesRequest.setStudentTaskId(taskListInfo.getId());
                        errQuesRequest.setQuesId(info.getQuestion().getQuesId());
                        errQuesRequest.setAnswer(urlSting);
                        // The subject id is set again on each submit, using the same rule as
                        // onViewCreated.
                        if (type == 4) {
                            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
                        } else {
                            errQuesRequest.setSubjectId("0");
                        }

                        errQuesRequest.executePost();
                    }

                    // With the fixed label the fragment moves on right after sending, without
                    // waiting for the response. onStart and onSuccess then skip their dialog and
                    // advance steps, so the move happens only once.
                    if (TextUtils.equals(getViewStr(nextBtn), "下一题"))
                        nextQuestion();
                }
            });

        }
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // Responses with any other getLength() leave the dialog alone.
        if (response.getLength() == 3) {
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        // Dismissed on every failure, whether or not the dialog was shown.
        delayLoadDialog.dismiss();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.getLength() == 3) {
            logger.log("submit success");
            // Advances here only when the click handler has not already done so.
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();

                nextQuestion();
            }
        }
    }

    /**
     * Back steps with preQuestion and forward with nextQuestion, with no submit involved.
     */
    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }


}
