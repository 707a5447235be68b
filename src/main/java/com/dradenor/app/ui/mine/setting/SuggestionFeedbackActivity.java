/*
 * Feedback screen: the user picks one of four categories and writes a message, then confirm posts
 * the category number and the text. selectType stores the chosen number in type and recolours the
 * four labels. onClick maps each label to its number or submits, and the request callbacks show
 * and dismiss a loading dialog, closing the screen on success.
 */
package com.dradenor.app.ui.mine.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.mine.SendMySuggestionRequest;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

/**
 * 意见反馈：选一个类别（1 作业问题，2 错题问题，3 应用反馈，4 优化建议），填写内容后提交
 */
public class SuggestionFeedbackActivity extends BaseActivity implements ApiCallback {
    /**
     * onCreate uses nvTitle, stConfirmChange and etMessage right after setContentView, so these
     * fields must already be bound at that point.
     */
    @BindView(R.id.nv_title)
    public NavigationView nvTitle;
    @BindView(R.id.st_confirm_change)
    public StateTextView stConfirmChange;
    @BindView(R.id.tv_message_error)
    public TextView tvMessageError;
    @BindView(R.id.tv_message_homework)
    public TextView tvMessageHomework;
    @BindView(R.id.tv_you_hua_suggestion)
    public TextView tvYouHuaSuggestion;
    @BindView(R.id.tv_message_app_feedback)
    public TextView tvMessageAppFeedback;
    @BindView(R.id.et_message)
    public EditText etMessage;

    public LoadingDialog dialog;
    public SendMySuggestionRequest sendMySuggestionRequest = new SendMySuggestionRequest();
    /**
     * Holds the selected category, 1 to 4; onCreate sets it to 1, and it is the value that gets
     * posted.
     */
    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        nvTitle.setTitle("意见反馈");
        stConfirmChange.setUpWithEditText(etMessage);
        // Selecting 1 here gives a default, so a submit made without touching any label still
        // sends category 1.
        selectType(1);
        dialog = new LoadingDialog(this);
        sendMySuggestionRequest.setOnResponseListener(this);
    }

    /**
     * 选中的类别显示为主题色
     */
    public void selectType(int type) {
        this.type = type;
        // The array order must match the numbers used in onClick, since index i is category i+1;
        // for example, type 3 colours only tvMessageAppFeedback.
        TextView[] chips = {tvMessageHomework, tvMessageError, tvMessageAppFeedback, tvYouHuaSuggestion};
        for (int i = 0; i < chips.length; i++) {
            chips[i].setTextColor(getResColor(i + 1 == type ? R.color.color_title_bg : R.color.font_gray_333));
        }
    }

    @OnClick({R.id.st_confirm_change, R.id.tv_message_error, R.id.tv_message_homework, R.id.tv_you_hua_suggestion, R.id.tv_message_app_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message_homework:
                selectType(1);
                break;
            case R.id.tv_message_error:
                selectType(2);
                break;
            case R.id.tv_message_app_feedback:
                selectType(3);
                break;
            case R.id.tv_you_hua_suggestion:
                selectType(4);
                break;
            case R.id.st_confirm_change:
                KeyboardHelper.hideKeyboard(this, view);
                // The type and content are read at click time, so the latest selection and text go
                // out; the same request object is reused for every submit.
                sendMySuggestionRequest.setType(type);
                sendMySuggestionRequest.setContent(getViewStr(etMessage));
                sendMySuggestionRequest.executePost();
                break;
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        dialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show("提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }
}
