/*
 * Shows the detail of one message-center entry, which is either a notice or a regular message, as
 * chosen by the integer "messageType" extra. onCreate reads the matching parcelable "info" extra
 * and closes the screen when it is missing; otherwise loadData posts the detail request with this
 * activity as the listener. The ApiCallback methods share the loading dialog: onStart shows it,
 * and onSuccess and onFailure dismiss it. onSuccess then fills the three text views and may set
 * RESULT_OK for the caller.
 */
package com.dradenor.app.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.MessageCenterInfo;
import com.dradenor.app.api.data.mine.MesssageDetailyInfo;
import com.dradenor.app.api.data.mine.NoticeMessageCenterInfo;
import com.dradenor.app.api.data.mine.NoticeMesssageDetailyInfo;
import com.dradenor.app.api.http.request.mine.GetMesageDetailyRequest;
import com.dradenor.app.api.http.request.mine.GetNoticeMesageDetailyRequest;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

public class MessageCenterItemDetailyActivity extends BaseActivity implements ApiCallback {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.tv_message_title)
    public TextView tvMessageTitle;
    @BindView(R.id.tv_message_time)
    public TextView tvMessageTime;
    @BindView(R.id.tv_message)
    public TextView tvMessage;

    public LoadingDialog mDelayLoadDialog;
    public MessageCenterInfo info;
    public NoticeMessageCenterInfo noticeInfo;
    public GetMesageDetailyRequest getMessageDetailyRequest = new GetMesageDetailyRequest();
    public GetNoticeMesageDetailyRequest getNoticeMesageDetailyRequest = new GetNoticeMesageDetailyRequest();
    /**
     * 0 selects the notice path; every other value selects the regular message path.
     */
    public Integer messageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_item_detaily);
        messageType = (Integer) getIntent().getExtras().get("messageType");
        if (messageType == 0) {
            noticeInfo = getIntent().getParcelableExtra("info");
            if (noticeInfo == null) {
                this.finish();
                return;
            }
        } else {
            info = getIntent().getParcelableExtra("info");
            if (info == null) {
                this.finish();
                return;
            }
        }
        initTitle();
        loadData();
    }

    private void initTitle() {
        navigationView.setTitle("消息详情");
    }

    private void loadData() {
        // Created before executePost, because the callbacks show and dismiss this dialog.
        mDelayLoadDialog = new LoadingDialog(this);
        if (messageType == 0) {
            // Request type 2 marks a notice reply; onSuccess switches on the type carried back in
            // the response to choose which data class to cast to.
            getNoticeMesageDetailyRequest.setRequestType(2);
            getNoticeMesageDetailyRequest.setId(noticeInfo.getId());
            getNoticeMesageDetailyRequest.setOnResponseListener(this);
            getNoticeMesageDetailyRequest.executePost();
        } else {
            // Type 1 routes the reply to the regular message branch of onSuccess.
            getMessageDetailyRequest.setRequestType(1);
            getMessageDetailyRequest.setId(info.getId());
            getMessageDetailyRequest.setOnResponseListener(this);
            getMessageDetailyRequest.executePost();
        }


    }

    @Override
    public void onSuccess(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        int type = response.getRequestType();
        switch (type) {
            case 1:
                MesssageDetailyInfo messsageDetailyInfo = (MesssageDetailyInfo) response.getData();
                if (messsageDetailyInfo != null) {
                    tvMessageTitle.setText(messsageDetailyInfo.getTitle());
                    tvMessage.setText(messsageDetailyInfo.getContent());
                    tvMessageTime.setText(messsageDetailyInfo.getCreateTime());
                    // The caller receives RESULT_OK only for an entry whose isRead was 0 when it
                    // was passed in; for an entry already read, the result stays unset.
                    if (info.getIsRead() == 0) {
                        this.setResult(RESULT_OK);
                    }
                }
                break;
            case 2:
                NoticeMesssageDetailyInfo noticeMesssageDetailyInfo = (NoticeMesssageDetailyInfo) response.getData();
                if (noticeMesssageDetailyInfo != null) {
                    tvMessageTitle.setText(noticeMesssageDetailyInfo.getTitle());
                    tvMessage.setText(noticeMesssageDetailyInfo.getContent());
                    tvMessageTime.setText(noticeMesssageDetailyInfo.getCreateTime());
                    if (noticeInfo.getIsRead() == 0) {
                        this.setResult(RESULT_OK);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        // On failure, the response message is shown as a toast and the text views are left as they
        // were.
        ToastUtils.show(response.getMessage());

    }


    @Override
    public void onStart(ApiResponse response) {
        // Runs when the request starts and shows the dialog that loadData created.
        mDelayLoadDialog.show();
    }
}
