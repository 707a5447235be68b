// Stand-in for the NetEase NIM UIKit one-to-one chat screen
// (com.netease.nim.uikit.business.session.activity.P2PMessageActivity), which no registry serves.
// No IM server is reached: the screen opens and shows whom the chat is with and what it was started with.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_HOST_URL = "hostUrl";
    public static final String EXTRA_STUDENT_ID = "studentId";
    public static final String EXTRA_STUDENT_TASK_ID = "studentTaskId";
    public static final String EXTRA_QUES_ID = "quesId";

    /**
     * Opens the chat with contactId about one question of one task: hostUrl, studentId, studentTaskId
     * and quesId say which. customization and anchor only matter to a real chat view.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor,
                             String hostUrl, String studentId, String studentTaskId, String quesId) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        intent.putExtra(EXTRA_HOST_URL, hostUrl);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        intent.putExtra(EXTRA_STUDENT_TASK_ID, studentTaskId);
        intent.putExtra(EXTRA_QUES_ID, quesId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        setTitle(account);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("聊天对象: " + account
                + "\n学生: " + intent.getStringExtra(EXTRA_STUDENT_ID)
                + "\n作业: " + intent.getStringExtra(EXTRA_STUDENT_TASK_ID)
                + "\n题目: " + intent.getStringExtra(EXTRA_QUES_ID)
                + "\n服务器: " + intent.getStringExtra(EXTRA_HOST_URL));
        setContentView(textView);
    }
}
