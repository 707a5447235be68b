/*
 * Compares the installed version code with the one the server reports and, when the server's is
 * higher, asks the user to download and install the new APK; declining closes every tracked
 * activity and ends the process. Like the room check, it keeps its context, flag and dialogs in
 * static fields, creates the request and callback once, and posts the request again on each
 * checkUpdate call. On Android O and later, installing first needs the unknown-sources permission,
 * which setInstallPermission asks for with a dialog that opens the settings screen through
 * startInstallPermissionSettingActivity.
 */
package com.dradenor.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.AppVersionInfo;
import com.dradenor.app.api.http.request.mine.GetVersionRequest;
import com.dradenor.app.ui.mainac.MainActivity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.AppInfoUtils;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.io.File;

public class CheckUpdateUtils {

    public static Context context;
    public static GetVersionRequest mGetVersionRequest;
    public static boolean isCheckByUser;
    /**
     * Kept so that a repeated setInstallPermission call does not stack a second dialog while one
     * is still showing.
     */
    public static AlertDialog adialogInstall;

    public static LoadingDialog mDelayLoadDialog;

    /**
     * isCheckByUser1 decides whether the loading dialog and the result toasts appear; background
     * checks stay silent apart from the update prompt itself.
     */
    public static void checkUpdate(Context context1, boolean isCheckByUser1) {
        context = context1;
        isCheckByUser = isCheckByUser1;
        if (isCheckByUser) {
            mDelayLoadDialog = new LoadingDialog(context);
            mDelayLoadDialog.setCancelable(false);
        }
        if (mGetVersionRequest == null) {
            mGetVersionRequest = new GetVersionRequest();
            mGetVersionRequest.setOnResponseListener(new ApiCallback<AppVersionInfo>() {
                @Override
                public void onSuccess(final ApiResponse<AppVersionInfo> response) {
                    if (isCheckByUser) {
                        mDelayLoadDialog.dismiss();
                    }
                    final AppVersionInfo appVersionInfo = response.getData();
                    // 判断版本控制返回的是否有效
                    if (AppInfoUtils.getVersionCode(context) >= DataUtils.getIntFromString(appVersionInfo.code)) {
                        if (isCheckByUser) {
                            // The "already latest" toast is skipped when the top activity of the
                            // running task is MainActivity.
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                            String className = cn.getClassName();
                            if (!className.equals("com.dradenor.app.ui.mainac.MainActivity")) {
                                ToastUtils.show("当前已是最新版本了");
                            }
                        }
                        // With no update needed, FileUtils.deleteApkFiles is called and
                        // MainActivity.isUpdate is cleared before returning.
                        FileUtils.deleteApkFiles();
                        MainActivity.isUpdate = false;
                        return;
                    }
                    // A newer code without a download URL stops here; only user-triggered checks
                    // are told why.
                    if (TextUtils.isEmpty(appVersionInfo.url)) {
                        if (isCheckByUser) {
                            ToastUtils.show("接口错误，返回新版本url为空");
                        }
                        return;
                    }
                    try {
                        // isUpdate is set before the prompt is built, so it stays true while the
                        // dialog is open and even if showing it throws.
                        MainActivity.isUpdate = true;
                        new android.app.AlertDialog.Builder(context).setMessage("发现新版本，是否下载更新？(跳过更新会造成部分功能无法正常使用，建议更新)")
                                .setPositiveButton(context.getString(R.string.text_confirm),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // On O and later without install permission, this
                                                // click only opens the permission dialog and starts
                                                // no download; the user has to answer the update
                                                // prompt again later.
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                                                        setInstallPermission();
                                                        return;
                                                    }
                                                }
                                                // The same FileUtils.getAPKFilePath(code) path is
                                                // used as the download target and as the install
                                                // source, so both steps depend on the server's code
                                                // string.
                                                FileDownloadUtils.startDownload(context, appVersionInfo.url, FileUtils.getAPKFilePath(appVersionInfo.code), false, new FileDownloadUtils.OnCallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        FileDownloadUtils.installApk(context, new File(FileUtils.getAPKFilePath(appVersionInfo.code)), FileUtils.getAPKFilePath(appVersionInfo.code));
                                                    }
                                                });
                                            }
                                        })
                                .setNegativeButton(context.getString(R.string.text_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Declining the update finishes all activities held
                                                // by ActivityCollector and then ends the process, so
                                                // the app does not keep running on the old version.
                                                ActivityCollector.finishAll();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                                System.exit(0);
                                            }
                                        }).create().show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStart(ApiResponse<AppVersionInfo> response) {
                    if (isCheckByUser) {
                        mDelayLoadDialog.show();
                    }
                }

                @Override
                public void onFailure(ApiResponse<AppVersionInfo> response) {
                    // As in the success path, the message is shown only for user-triggered checks.
                    if (isCheckByUser) {
                        mDelayLoadDialog.dismiss();
                        ToastUtils.show(response.getMessage());
                    }
                }
            });
        }
        mGetVersionRequest.executePost();
    }

    /**
     * Does nothing below O or when the app may already request package installs.
     */
    public static void setInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                // A new dialog is built only when none exists yet or the previous one is no longer
                // showing.
                if (adialogInstall == null || !adialogInstall.isShowing()) {
                    adialogInstall = new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("是否开启允许未知来源安装权限，若不开启则可能会出现无法更新应用。")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        startInstallPermissionSettingActivity();
                                    }
                                }
                            }).create();
                    adialogInstall.show();
                    // setCancelable(false) is applied after show, so the dialog can then be closed
                    // only with its two buttons.
                    adialogInstall.setCancelable(false);
                }


            }
        }
    }

    /**
     * 跳转到对应的未知应用来源权限页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity() {
        // The package: URI opens the unknown-sources page for this app rather than the general
        // list.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The context is cast to Activity for startActivityForResult with request code 1, so the
        // stored context must be an Activity; any other context throws ClassCastException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)context).startActivityForResult(intent, 1);
    }
}
