/*
 * Builds the app's fixed storage folders under the root from the inherited getRootPath, hands out
 * file paths inside them, clears and lists their contents, and opens a Word file in another app.
 * Each folder getter creates its folder with mkdirs when it is missing and then returns the path,
 * so callers can write into the result directly. genEditFile, getAPKFilePath and getAllPDFFilePath
 * build on the same folders. All members are static, and the only state is the path constants,
 * which are computed once when the class loads.
 */
package com.dradenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dradenor.app.utils.StoragePathUtils;
import app.util.log.AppLogger;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils extends StoragePathUtils {
    public static final String TAG = "FileUtils";
    /**
     * Each constant ends with a separator, so file names are appended by plain string
     * concatenation, as getAPKFilePath and genEditFile do.
     */
    public static final String PATH_FILE_APK = getRootPath(File.separator + "dradenorApp" + File.separator + "apk" + File.separator);
    public static final String PATH_FILE_TEMP_IMG = getRootPath(File.separator + "dradenorApp" + File.separator + "temp_img" + File.separator);
    public static final String PATH_FILE_ERROR_PDF = getRootPath(File.separator + "dradenorApp" + File.separator + "errorpdf" + File.separator);
    public static final String PATH_FILE_TASK_PDF = getRootPath(File.separator + "dradenorApp" + File.separator + "taskpdf" + File.separator);
    public static final String PATH_FILE_UPLOAD_PIC = getRootPath(File.separator + "dradenorApp" + File.separator + "uploadpic" + File.separator);
    public static final String PATH_FILE_TEMP_IMG_NAME = "temp_draft_img.png";

    /**
     * 删除指定路径上的所有文件（包含该路径上的文件夹）
     */
    public static void deleteAllFiles(File root) {

        // Works depth-first: a subfolder is emptied by the recursive call before its own delete,
        // because File.delete fails on a non-empty folder. The root passed in is only emptied, not
        // deleted. listFiles returns null when root is missing or is not a directory, so in that
        // case nothing happens.
        File[] files = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        // delete reports failure by returning false, which is ignored here, so an
                        // entry that can't be removed stays and the loop goes on.
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file this call gets a null listing and returns at once, so
                        // the delete below does the actual work.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    public static void deleteApkFiles() {
        File apkRootFile = new File(PATH_FILE_APK);
        deleteAllFiles(apkRootFile);
    }

    /**
     * 判断是否存在sd卡
     */
    public static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;

    }

    /**
     * 在硬盘中生成图片文件用于编辑用
     */
    public static File genEditFile() {
        File outDir = new File(PATH_FILE_UPLOAD_PIC);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        // Only the folder is created, not the file. The name is the current time in milliseconds,
        // so two calls in the same millisecond get the same path.
        return new File(PATH_FILE_UPLOAD_PIC + System.currentTimeMillis() + ".png");
    }

    public static String getTaskPdfFilePath() {
        File destDir = new File(PATH_FILE_TASK_PDF);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return PATH_FILE_TASK_PDF;
    }

    public static String getErrorPdfFilePath() {
        File destDir = new File(PATH_FILE_ERROR_PDF);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return PATH_FILE_ERROR_PDF;
    }

    public static void openWordFileByOtherApp(Context mContext, String localFilePath) {
        if (!TextUtils.isEmpty(localFilePath)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(new File(localFilePath));
                // The MIME type is fixed, so a .docx path is still offered only to apps that
                // handle application/msword.
                String type = "application/msword";
                intent.setDataAndType(uri, type);
                // Resolving the intent first means startActivity is called only when at least one
                // activity accepts this data and type.
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfo != null && resInfo.size() > 0) {  // 防止没有安装的情况
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("请安装Office用于Word文档查看");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getAPKFilePath(String version) {
        // The version is used as given: "2.1" gives PATH_FILE_APK + "update2.1.apk", and null
        // gives "updatenull.apk".
        String fileName = "update" + version + ".apk";
        File destDir = new File(PATH_FILE_APK);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return PATH_FILE_APK + fileName;
    }

    public static List<String> getAllPDFFilePath() {
        List<String> modes = new ArrayList<>();
        // getErrorPdfFilePath creates the folder if it is missing, so the check below fails only
        // when the path can't be made into a directory.
        File file = new File(getErrorPdfFilePath());
        if (file.exists() && file.isDirectory()) {    //判断是文件还是目录
            // An empty or unreadable folder returns the empty list early. listFiles is called
            // again for the loop, so the folder is read a second time.
            if (file.listFiles() == null || file.listFiles().length <= 0) {
                return modes;
            }
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    new AppLogger(TAG).log("文件夹，不处理");
                } else {
                    String name = f.getName();
                    // The suffix match is case-sensitive, so "a.PDF" is skipped. Subfolders are
                    // only logged and are not searched.
                    if (name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx")) {
                        modes.add(f.getAbsolutePath());
                    }
                }
            }
        } else {
            return modes;
        }
        return modes;
    }

    public static String getUploadPicPath() {
        File outDir = new File(PATH_FILE_UPLOAD_PIC);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return PATH_FILE_UPLOAD_PIC;
    }
}
