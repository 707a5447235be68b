/*
 * Helpers for installing and uninstalling APKs, recognising one device model, and downloading
 * files with FileDownloader behind a loading dialog. Both download methods set FileDownloader up
 * with the given context, show a non-cancellable LoadingDialog, and create a task with the target
 * path and three automatic retries before starting it. Their listeners dismiss the dialog on
 * completion or error, and call OnCallBack.onSuccess only on completion. startDownload also shows
 * percentage progress and can delete the partial .temp file on failure.
 */
package com.dradenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.widget.dialog.LoadingDialog;

import app.util.log.AppLogger;
import app.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.PrintWriter;

public class FileDownloadUtils {

    /**
     * 卸载应用程序
     */
    public static boolean clientUninstall(String packageName) {
        Process process = null;
        try {
            // Opens a root shell and feeds it two lines ending with pm uninstall. Closing its
            // input lets the shell exit with the status of that last command, which returnResult
            // turns into the result. Any exception, such as a missing su binary, yields false, and
            // finally destroys the process on every path.
            process = Runtime.getRuntime().exec("su");
            PrintWriter dos = new PrintWriter(process.getOutputStream());
            String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib ";
            String command1 = "pm uninstall " + packageName;
            dos.println(command);
            dos.println(command1);
            dos.flush();
            dos.close();
            int value = process.waitFor();
            return returnResult(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }


    /**
     * Only exit status 0 counts as success; any other status, including a failure of su itself,
     * gives false.
     */
    public static boolean returnResult(int value) {
        // 代表成功
        return value == 0;
    }


    public static void installApk(Context context, File mFile, String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This flag is needed because startActivity is called on a plain Context, which may not be
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, file URIs may not be handed to other apps, so the path in fileName is
        // wrapped in a content URI from the app's FileProvider and granted read access. Earlier
        // versions use mFile instead, so both parameters should name the same APK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context,  "com.dradenor.app.provider", new File(fileName));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

    }


    /**
     * Returns true only when Build.MODEL equals exactly D13B.
     */
    public static boolean isPad() {
        if ("D13B".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }


    /**
     * 下载文件并弹出进度框
     *
     * @param path        文件保存路径
     */
    public static void startDownload(Context context, String url, final String path, final boolean isFailDel, final OnCallBack callback) {
        FileDownloader.setup(context);
        final LoadingDialog delayLoadDialog = new LoadingDialog(context);
        delayLoadDialog.setCancelable(false);
        delayLoadDialog.setLoadingMessage("下载...");
        delayLoadDialog.show();
        // The thread cap is set on the shared FileDownloader instance, so each download method
        // resets it for all tasks: 6 here, 8 in startDownloadPdfTask.
        FileDownloader.getImpl().setMaxNetworkThreadCount(6);
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(path);
        task.setAutoRetryTimes(3);
        // Only progress, completed and error act; every other callback is left empty.
        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // soFarBytes is multiplied as a long so large byte counts cannot overflow int;
                // 1500000 of 3000000 bytes shows 50%.
                delayLoadDialog.setLoadingMessage("下载中..." + (soFarBytes * 100L / totalBytes) + "%");
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                delayLoadDialog.dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                new AppLogger("--->").log("--->FileDownloader error.");
                delayLoadDialog.dismiss();
                ToastUtils.show("下载失败，请重试");
                // The partial file at path plus .temp is deleted only when isFailDel is true. The
                // callback is never invoked on failure, so the toast is the only notice.
                if (isFailDel) {
                    File file = new File(path + ".temp");
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });

        task.start();
    }

    /**
     * Invoked only from the completed callback, never on error.
     */
    public interface OnCallBack {
        void onSuccess();
    }

    /**
     * Follows the same flow as startDownload, but with a fixed message, no progress updates, a
     * thread cap of 8 and no cleanup of partial files on error.
     */
    public static void startDownloadPdfTask(Context context, String url, final String path, final OnCallBack callback) {
        FileDownloader.setup(context);
        final LoadingDialog delayLoadDialog = new LoadingDialog(context);
        delayLoadDialog.setCancelable(false);
        delayLoadDialog.setLoadingMessage("加载中...");
        delayLoadDialog.show();
        FileDownloader.getImpl().setMaxNetworkThreadCount(8);
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(path);
        task.setAutoRetryTimes(3);
        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void blockComplete(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                delayLoadDialog.dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                new AppLogger("--->").log("--->FileDownloader error.");
                delayLoadDialog.dismiss();
                ToastUtils.show("加载失败，请返回重试");
            }

            @Override
            public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });

        task.start();
    }
}
