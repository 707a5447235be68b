/*
 * Launch screen that gates entry to the app behind an agreement dialog, a notification check and a
 * runtime-permission request, then routes to the login screen or a guide screen. onResume drives
 * the flow each time the activity becomes visible: without recorded acceptance it shows a
 * non-cancelable agreement dialog, otherwise it either runs the notification check or calls go. go
 * requests all manifest permissions on Android M and newer, once per instance, or enters directly
 * on older versions; enter waits 1.5 seconds, navigates and finishes. The steps share the
 * LoadStore flags, the dialog field and the permission guard flag.
 */
package com.dradenor.app.ui.loginregister;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.utils.NotificationsUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.getAssetsGBK;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.dradenor.app.utils.permission.PermissionsResultAction;
import com.lorvatia.library.base.activity.BaseActivity;

public class StartActivity extends BaseActivity {
    /**
     * 是否在运行中
     */
    public boolean isRuning = false;

    /**
     * Points at the most recently created StartActivity; it is assigned in onCreate.
     */
    public static StartActivity instance;

    /**
     * The agreement dialog; openAgreement checks it so that repeated onResume calls don't stack a
     * second dialog while one is showing.
     */
    public Dialog dialog;

    /**
     * Posts the delayed navigation; onDestroy removes its pending callbacks.
     */
    private final Handler enterHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GSAppApplication.APP_STATUS = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void enter() {
        // The push SDK is initialized only once the agreement and permission steps have led here.
        JPushInterface.init(this);
        //需要延时操作的代码
        enterHandler.postDelayed(new Runnable() {
            public void run() {
                // When the isLogin flag is already set, the login screen opens; on the first run
                // it is false, so it is set to true and the guide opens, which means the guide
                // appears only once.
                if (LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(StartActivity.this);
                } else {
                    //第一次登陆，启动版本引导页
                    LoadStore.getInstances().setIsLogin(true);
                    UISkipUtils.startLoginGuideActivity(StartActivity.this);
                }
                finish();
            }
        }, 1500);
    }

    private void openAgreement() {
        // onResume calls this on every resume until the agreement is accepted, so an already
        // visible dialog must not be replaced.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String content = getAssetsGBK.initAssets(StartActivity.this, "agreement.txt");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("隐私政策");
        TextView contentTv = view.findViewById(R.id.tv_content);
        contentTv.setText(content);

        TextView agree = view.findViewById(R.id.tv_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing 1 makes later onResume calls skip the dialog; the branch that follows is
                // the same one onResume takes once acceptance is recorded.
                LoadStore.getInstances().setReadAgreement(1);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (LoadStore.getInstances().getNotiVer() == 0) {
                    NotificationsUtils.checkNotificationEnable(StartActivity.this);
                } else {
                    go();
                }
            }
        });

        TextView refund = view.findViewById(R.id.tv_refund);
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining finishes the activity without recording acceptance, so the dialog
                // appears again on the next launch.
                finish();
            }
        });

        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Sizes the dialog to three quarters of the full display including system bar areas; for
        // example, real metrics of 1080x2340 give 810x1755 pixels.
        params.width = 3 * width / 4;
        params.height = 3 * height / 4;
        // Non-cancelable, so Back and outside touches can't dismiss it; only the agree and decline
        // views close it.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void go() {
        // Below API 23 permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            enter();
        } else {
            requestPermissions();
        }
    }

    /**
     * 是否已经申请过权限
     */
    public boolean isResumePermission = false;

    private void requestPermissions() {
        // onResume can call go repeatedly, for example after a system permission dialog returns;
        // the flag is never reset here, so the request runs at most once per activity instance.
        if (isResumePermission)
            return;
        isResumePermission = true;
        // Both grant and denial lead to enter, so a refused permission never blocks startup.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                logger.log("onGranted : true");
                enter();
            }

            @Override
            public void onDenied(String permission) {
                logger.log("onDenied : " + permission);
                enter();
            }
        });
    }

    public static final int REQUEST_CODE_WRITE_SETTINGS = 1;
    public static final int OVERLAY_PERMISSION_REQ_CODE = 1;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the system write-settings screen; when writing settings is now
        // allowed, the permission request is attempted again.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {
                //权限设置完成
                requestPermissions();
                logger.log("申请成功，申请其他权限");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results to PermissionsManager, which passes them on to the
        // PermissionsResultAction registered in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so coming back from the notification settings or a
        // permission dialog runs the same checks again.
        if (LoadStore.getInstances().getReadAgreement() == 1) {
            if (LoadStore.getInstances().getNotiVer() == 0) {
                NotificationsUtils.checkNotificationEnable(StartActivity.this);
            } else {
                go();
            }
        } else {
            openAgreement();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending delayed navigation so a destroyed activity doesn't start another
        // screen or call finish.
        enterHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
