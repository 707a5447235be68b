/*
 * Settings screen fragment. onActivityCreated paints the eye-protection and lock switches from
 * EyeProtection.isOpenEye and LoadStore's lock flag. onClick then routes every tap, wired up by
 * the binding class, to navigation, dialogs or state changes. Logout clears the cache, the NIM
 * session, the stored password and JPush, then returns to the login screen. The lock switch flips
 * LoadStore's flag and then starts or stops FloatWindowService and MakeTime's countdown. Both
 * customer-service rows go through call, which dials only once CALL_PHONE is granted; otherwise
 * onRequestPermissionsResult retries the dial after the user answers the request.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.DataCleanManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.neteaseim.login.LogoutHelper;
import com.dradenor.app.service.FloatWindowService;
import com.dradenor.app.utils.ActivityCollector;
import com.dradenor.app.utils.CheckUpdateUtils;
import com.dradenor.app.utils.EyeProtection;
import com.dradenor.app.utils.MakeTime;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.getAssetsGBK;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class SeettingFragement extends BaseFragment {
    @BindView(R.id.line_change_password)
    public LinearLayout lineChangePassword;
    @BindView(R.id.line_suggestion_feedback)
    public LinearLayout lineSuggestionFeedback;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.line_update_check)
    public LinearLayout lineUpdateCheck;
    @BindView(R.id.line_about_us)
    public LinearLayout lineAboutUs;
    @BindView(R.id.st_Deferred_login)
    public LinearLayout stDeferredLogin;
    @BindView(R.id.line_call_us)
    public LinearLayout lineCallUs;
    @BindView(R.id.eye_tv)
    public TextView eyeTv;
    @BindView(R.id.tv_lock)
    public TextView lockTv;
    /**
     * Built on the first logout tap and reused afterwards, so its title, content and listener are
     * set only once.
     */
    public HintPopUp mHintPopUp;

    /**
     * Request code that call passes to requestPermissions through checkReadPermission;
     * onRequestPermissionsResult matches on it before retrying the dial.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Switch icon last drawn at the right end of eyeTv, rebuilt from EyeProtection.isOpenEye at
     * startup and after each eye-protection tap.
     */
    public Drawable drawableRight;
    /**
     * Switch icon for lockTv, rebuilt from LoadStore's lock flag at startup and after each lock
     * tap.
     */
    public Drawable drawableLockRight;

    @Override
    public int getLayoutId() {
        return R.layout.fragement_seetting;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the image host equals the test address, the version label is overwritten with a
        // fixed test-server string; otherwise the label is left untouched here.
        if (HttpUrlManager.HOST_URL_IMG.equals("https://test.app.example")) {
            tvVersion.setText("测试服:1.9.9");

        }
        // The icon sits in the right compound-drawable slot with its intrinsic bounds, so it shows
        // as a switch after the row's text.
        if (EyeProtection.isOpenEye) {
            drawableRight = getResources().getDrawable(R.mipmap.btn_switch_on);
        } else {
            drawableRight = getResources().getDrawable(R.mipmap.btn_switch_off);
        }
        eyeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

        // The lock flag is read from LoadStore rather than from a static field, unlike the
        // eye-protection flag above.
        if (LoadStore.getInstances().getIsLock()) {
            drawableLockRight = getResources().getDrawable(R.mipmap.btn_switch_on);
        } else {
            drawableLockRight = getResources().getDrawable(R.mipmap.btn_switch_off);
        }
        lockTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLockRight, null);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Twelve ids are listed here, and the binding class attaches a listener for each of them that
     * forwards to this method.
     */
    @OnClick({R.id.line_change_password, R.id.line_suggestion_feedback, R.id.line_update_check, R.id.line_about_us, R.id.tv_agreement,
            R.id.line_call_us, R.id.st_Deferred_login, R.id.line_eye_pro, R.id.eye_tv, R.id.tv_lock, R.id.line_notice_switch, R.id.tv_layout_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_change_password://修改密码
                UISkipUtils.startChangePasswordActivity(getActivity());
                break;
            case R.id.line_suggestion_feedback://意见反馈
                UISkipUtils.startSuggestionFeedbackActivity(getActivity());
                break;
            case R.id.line_update_check://检查更新
                CheckUpdateUtils.checkUpdate(getContext(), true);
                break;
            case R.id.line_about_us://关于我们
                UISkipUtils.startAboutUsActivity(getActivity());
                break;
            // Opens the system notification settings for this app. The package and uid are
            // supplied under the android.provider.extra keys and again under app_package and
            // app_uid, the keys that older settings screens read.
            case R.id.line_notice_switch:
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", getActivity().getApplicationInfo().uid);
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                getActivity().startActivity(intent);
                break;
            case R.id.st_Deferred_login:
                // A popup created on an earlier tap is shown again without being rebuilt.
                if (mHintPopUp == null) {
                    mHintPopUp = new HintPopUp(getActivity());
                    mHintPopUp.setStringTitle("");
                    mHintPopUp.setStringContent("是否确认退出登录?");
                    mHintPopUp.setCancleOrConfirmListener(new HintPopUp.CancleOrConfirmListener() {

                        @Override
                        public void cancel() {
                            mHintPopUp.dismissPopup();
                        }

                        @Override
                        public void confirm(String message) {
                            // The popup is dismissed first. The cache and both chat logouts
                            // follow, then the password is blanked and JPush is stopped and its
                            // notifications cleared. The login screen is started before the
                            // collected activities and this one are finished, so the app is not
                            // left without a visible activity.
                            mHintPopUp.dismissPopup();
                            DataCleanManager.cleanInternalCache(getContext().getApplicationContext());
                            // 云信sdk登出
                            NIMClient.getService(AuthService.class).logout();
                            LogoutHelper.logout();
                            //清楚本地存储
                            LoadStore.getInstances().setPwd("");
                            //极光
                            JPushInterface.stopPush(getActivity());
                            //清除通知栏的消息
                            JPushInterface.clearAllNotifications(getActivity());
                            UISkipUtils.startLoginActivity(getActivity());
                            ActivityCollector.finishAll();
                            getActivity().finish();
                        }
                    });
                }
                // Shown centred, with the logout row as its anchor.
                mHintPopUp.showPopup(stDeferredLogin, Gravity.CENTER);
                break;
            case R.id.line_call_us://联系我们
                // Confirming goes through call, which may ask for the dial permission instead of
                // dialling straight away.
                final Dialog dialogCall = new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否联系客服? 客服热线: 400-555-0100")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // 客服电话
                                call("tel:4005550100");
                            }
                        }).create();
                dialogCall.show();
                // Set after show, this stops the back key from closing the dialog, leaving only
                // its two buttons.
                dialogCall.setCancelable(false);
                break;
            // Below API 23 the overlay permission is granted at install, so the flag is toggled
            // directly. On API 23+ it is unchanged while overlay permission is missing.
            case R.id.eye_tv:
                //检查悬浮框权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without overlay permission, a dialog asks the user to turn it on. Choosing
                    // 开启 opens the system overlay-permission page for this package with request
                    // code 1.
                    if (!Settings.canDrawOverlays(getActivity())) {
                        final Dialog dialogXfk = new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("是否开启浮窗，若不开启则求助不能显示题目。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    // The listener is empty, but an AlertDialog button still
                                    // dismisses the dialog after its listener runs.
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The version and the permission are checked again at
                                        // click time, because the permission may have changed
                                        // while the dialog was open.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            //先判断是否有悬浮窗权限
                                            if (!Settings.canDrawOverlays(getActivity())) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                        Uri.parse("package:" + getActivity().getPackageName()));
                                                startActivityForResult(intent, 1);
                                            }
                                        }
                                    }
                                }).create();
                        dialogXfk.show();
                        dialogXfk.setCancelable(false);
                    } else {
                        // 开启浮窗
                        if (EyeProtection.dialog != null) {
                            EyeProtection.setOpenEye(!EyeProtection.isOpenEye);
                            EyeProtection.showDialog();
                        } else {
                            EyeProtection.setOpenEye(true);
                            EyeProtection.openEyeProtectionDailog(getActivity());
                        }

                    }
                } else {
                    if (EyeProtection.dialog != null) {
                        EyeProtection.setOpenEye(!EyeProtection.isOpenEye);
                        EyeProtection.showDialog();
                    } else {
                        EyeProtection.setOpenEye(true);
                        EyeProtection.openEyeProtectionDailog(getActivity());
                    }
                }
                // The icon is redrawn from the flag after every branch, including the branch where
                // the permission dialog left the flag as it was.
                if (EyeProtection.isOpenEye) {
                    drawableRight = getResources().getDrawable(R.mipmap.btn_switch_on);
                } else {
                    drawableRight = getResources().getDrawable(R.mipmap.btn_switch_off);
                }
                eyeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                break;
            case R.id.tv_lock:
                // 开启锁屏模式
                if (LoadStore.getInstances().getIsLock()) {
                    LoadStore.getInstances().setIsLock(false);
                } else {
                    LoadStore.getInstances().setIsLock(true);
                }

                if (LoadStore.getInstances().getIsLock()) {
                    drawableLockRight = getResources().getDrawable(R.mipmap.btn_switch_on);
                } else {
                    drawableLockRight = getResources().getDrawable(R.mipmap.btn_switch_off);
                }
                lockTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLockRight, null);
                if (LoadStore.getInstances().getIsLock()) {

                    // No MakeTime thread is active. Unless LoadStore's unlock-pause flag is set, a
                    // float time under ten minutes old (600000 ms) resumes the countdown with the
                    // time left. Example: unlock time 1800000 ms and elapsed 120000 ms give
                    // initDuration 1680000 ms, and FloatWindowService gets the full-screen touch
                    // action. MakeTime.start runs in every case.
                    if (MakeTime.threadPoolExecutor.getActiveCount() == 0) {
                        /*是不是锁后台解锁*/
                        if (!LoadStore.getInstances().getIsUnlockPause()) {
                            long l = System.currentTimeMillis() - LoadStore.getInstances().getFloatTime();
                            if (l < 10 * 60 * 1000) {
                                MakeTime.initDuration = LoadStore.getInstances().getUnlockTime() - l;
                                MakeTime.isUsePause = true;
                                MakeTime.isUnlockPause = false;
                                Intent intent5 = new Intent(GSAppApplication.getContext(), FloatWindowService.class);
                                intent5.setAction("action_full_screen_touch_able");
                                GSAppApplication.getContext().startService(intent5);
                            }
                        }
                        MakeTime.start();
                    } else {
                        // A countdown is already running. If more than ten minutes have passed
                        // since the float time, MakeTime unlocks and initDuration is reset to 0.
                        // The pause and back flags are then cleared, and either the service's
                        // full-screen touch action is started or MakeTime unlocks, depending on
                        // isUnlockPause.
                        if (System.currentTimeMillis() - LoadStore.getInstances().getFloatTime() > 10 * 60 * 1000) {
                            MakeTime.unlock();
                            MakeTime.initDuration = 0;
                        }
                        MakeTime.isFloatTimePause = false;
                        MakeTime.isBack = false;
                        if (!MakeTime.isUnlockPause) {
                            Intent intent2 = new Intent(GSAppApplication.getContext(), FloatWindowService.class);
                            intent2.setAction("action_full_screen_touch_able");
                            GSAppApplication.getContext().startService(intent2);
                        } else {
                            //解锁
                            MakeTime.unlock();
                        }
                    }

                } else {
                    // Lock turned off: the service is stopped. If isUsePause was false it is only
                    // set to true. If it was already true and no unlock pause is active, the stop
                    // is repeated and the whole process ends.
                    final Intent intent1 = new Intent(GSAppApplication.getContext(), FloatWindowService.class);
                    GSAppApplication.getContext().stopService(intent1);

                    Log.i("后台", MakeTime.isUsePause + "");
                    if (!MakeTime.isUsePause) {
                        MakeTime.isUsePause = true;

                    } else {
                        if (!MakeTime.isUnlockPause) {
                            MakeTime.isUsePause = true;

                            GSAppApplication.getContext().stopService(intent1);
                            // killProcess followed by System.exit ends the app process, so nothing
                            // after these lines runs.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                }


                break;

            case R.id.line_eye_pro:

                break;

            // Same confirmation flow as the contact row, with an account-cancellation message;
            // confirming dials the same number through call.
            case R.id.tv_layout_account:
                final Dialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否联系客服注销账号? 客服热线: 400-555-0100")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // 客服电话
                                call("tel:4005550100");
                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
                break;
            case R.id.tv_agreement://查看服务协议
                // Text from the agreement.txt asset fills the dialog_agreement layout. Its agree
                // and refund views are hidden, so the dialog only displays the text.
                String s = getAssetsGBK.initAssets(getActivity(), "agreement.txt");
                //创建一个dialog  自定义dialog的布局
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_agreement, null);
                //给dialog_agreement.xml中的控件设置对应的值
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                tvTitle.setText("隐私政策");
                tvContent.setText(s);
                TextView tv_agree = dialogView.findViewById(R.id.tv_agree);
                TextView tv_refund = dialogView.findViewById(R.id.tv_refund);
                tv_agree.setVisibility(View.GONE);
                tv_refund.setVisibility(View.GONE);

                //创建对话框
                Dialog dialogAgree = new AlertDialog.Builder(getActivity())
                        .setView(dialogView)
                        .show();

                // Builder.show returns the dialog already shown, so its window exists and its
                // attributes can be changed.
                WindowManager.LayoutParams attributes = dialogAgree.getWindow().getAttributes();
                //创建DisplayMetrics对象
                DisplayMetrics dm = new DisplayMetrics();
                //获取窗口管理
                getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                //获得屏幕的高和宽
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                attributes.width = (int) (((float) 3 / 4) * width);
                attributes.height = (int) (((float) 3 / 4) * height);
                dialogAgree.getWindow().setAttributes(attributes);
                // A transparent window background lets only the custom layout show, without the
                // default dialog frame.
                dialogAgree.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly, without a dialer confirmation. When the permission is
     * missing, nothing is dialled here; the dial waits for onRequestPermissionsResult.
     */
    public void call(String callnumber) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(callnumber)));
        }
    }

    /**
     * 请求权限并检查是否已授予
     */
    public boolean checkReadPermission(String permiss, int permissCode) {
        //检查是否已授予权限
        int permission = ContextCompat.checkSelfPermission(getActivity(), permiss);
        // Returns true only when the permission is already granted. Otherwise it calls the
        // fragment's requestPermissions, so the answer comes back to this fragment, and returns
        // false.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permiss}, permissCode);
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // A denial shows a toast. Any other result, including empty result arrays, calls call
            // again, which checks the permission once more and either dials or asks again.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 权限被拒绝
                Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                call("tel:4005550100");
            }
        }
    }
}
