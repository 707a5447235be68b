// Stand-in for the NetEase NIM chat-room module's entry to a live class (com.netease.nim.chatroom.demo.im.activity
// .LoginActivity), which no registry serves. No IM or live server is reached: the screen signs in through the NIM
// stand-in and, when that succeeds, shows the class room it entered; when it fails, it says so and closes.
package com.netease.nim.chatroom.demo.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_HOST_URL = "hostUrl";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_DURATION = "duration";

    public TextView textView;

    /** Enters the live class roomId as account/token; duration is the class length the server gave. */
    public static void loginClass(Activity activity, String account, String token, String roomId, String hostUrl,
                                  String uid, String duration) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_HOST_URL, hostUrl);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_DURATION, duration);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("正在进入课堂…");
        setContentView(textView);
        LoginInfo info = new LoginInfo(intent.getStringExtra(EXTRA_ACCOUNT), intent.getStringExtra(EXTRA_TOKEN));
        NIMClient.getService(AuthService.class).login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setTitle("课堂 " + intent.getStringExtra(EXTRA_ROOM_ID));
                textView.setText("课堂: " + intent.getStringExtra(EXTRA_ROOM_ID)
                        + "\n账号: " + param.getAccount()
                        + "\n学生: " + intent.getStringExtra(EXTRA_UID)
                        + "\n时长: " + intent.getStringExtra(EXTRA_DURATION)
                        + "\n服务器: " + intent.getStringExtra(EXTRA_HOST_URL));
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(LoginActivity.this, "进入课堂失败: " + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(LoginActivity.this, "进入课堂失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
