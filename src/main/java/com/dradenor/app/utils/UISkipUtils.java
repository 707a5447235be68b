/*
 * Static helpers that each open one screen of the app by building an explicit Intent for a named
 * Activity class, attaching arguments as extras under fixed string keys, and starting it with
 * either startActivity or startActivityForResult. The key strings and value types put here are the
 * contract with each target screen, so a key or type changed on one side must be changed on the
 * other. Screens started for a result report back to the caller's onActivityResult with the
 * request code given here, which is sometimes passed in and sometimes fixed. A few helpers check
 * their input first and then log, show a toast, copy the data or hand off to another app instead
 * of starting a screen. The only shared state is the TAG constant used for logging.
 */
package com.dradenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.mine.MessageCenterInfo;
import com.dradenor.app.api.data.mine.NoticeMessageCenterInfo;
import com.dradenor.app.api.data.mine.StudentMessageInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.ui.correction.CorrectionDraftPaperActivity;
import com.dradenor.app.ui.correction.CorrectionPicturePagerActivity;
import com.dradenor.app.ui.correction.CorrectionTaskAnalysisActivity;
import com.dradenor.app.ui.correction.CorrectionTaskAnalysisCardActivity;
import com.dradenor.app.ui.correction.FastTaskCorrectionActivity;
import com.dradenor.app.ui.correction.TaskCorrectionActivity;
import com.dradenor.app.ui.correction.TaskCorrectionCardActivity;
import com.dradenor.app.ui.errorcollect.ErrorCollectActivity;
import com.dradenor.app.ui.errorcollect.ErrorCollectAnalysisActivity;
import com.dradenor.app.ui.errorcollect.ErrorCollectSelectorActivity;
import com.dradenor.app.ui.errorcollect.ErrorDetailActivity;
import com.dradenor.app.ui.errorcollect.OldErrorCollectAnalysisActivity;
import com.dradenor.app.ui.loginregister.BindEmailActivity;
import com.dradenor.app.ui.loginregister.BindPhoneActivity;
import com.dradenor.app.ui.loginregister.ForgetPasswordActivity;
import com.dradenor.app.ui.loginregister.LoginActivity;
import com.dradenor.app.ui.loginregister.LoginGuideActivity;
import com.dradenor.app.ui.loginregister.RegisterActivity;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.ErrorQuestionDetailyActivity;
import com.dradenor.app.ui.mine.MessageCenterItemDetailyActivity;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.dradenor.app.ui.mine.MyEbookActivity;
import com.dradenor.app.ui.mine.MyEbookDetailyActivity;
import com.dradenor.app.ui.mine.MyEbookDirectoryActivity;
import com.dradenor.app.ui.mine.ebookpaper.EBTaskAnswersCardActivity;
import com.dradenor.app.ui.mine.mineItemfragement.EyeActivity;
import com.dradenor.app.ui.mine.myvip.BuySuccessActivity;
import com.dradenor.app.ui.mine.myvip.MyVipActivity;
import com.dradenor.app.ui.mine.personmessage.MineBindEmailActivity;
import com.dradenor.app.ui.mine.personmessage.MineBindPhoneActivity;
import com.dradenor.app.ui.mine.personmessage.PersonMessageChangeActivity;
import com.dradenor.app.ui.mine.setting.AboutUsActivity;
import com.dradenor.app.ui.mine.setting.ChangePasswordActivity;
import com.dradenor.app.ui.mine.setting.SuggestionFeedbackActivity;
import com.dradenor.app.ui.report.ReportDetailActivity;
import com.dradenor.app.ui.report.WeekTestReportActivity;
import com.dradenor.app.ui.task.DraftPaperActivity;
import com.dradenor.app.ui.task.PicturePagerActivity;
import com.dradenor.app.ui.task.analysis.TaskAnalysisActivity;
import com.dradenor.app.ui.task.analysis.TaskAnalysisCardActivity;
import com.dradenor.app.ui.task.answers.PicMutiCropActivity;
import com.dradenor.app.ui.task.answers.PicPreCropActivity;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.ui.task.answers.TaskAnswersCardActivity;
import com.dradenor.app.ui.task.documentandoffline.DocAnswerAnalysisActivity;
import com.dradenor.app.ui.task.documentandoffline.DocAnswerCardActivity;
import com.dradenor.app.ui.task.documentandoffline.DocCardCorrectedActivity;
import com.dradenor.app.ui.task.documentandoffline.DocReadOverCardActivity;
import com.dradenor.app.ui.task.documentandoffline.DocTaskActivity;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;
import com.dradenor.app.ui.task.fastmark.FastTaskActivity;
import com.dradenor.app.ui.task.readover.ReadOverDraftPaperActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverCardActivity;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.utils.BaseUtils;
import app.util.log.AppLogger;
import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * 界面跳转工具类
 */
public class UISkipUtils extends BaseUtils {
    /**
     * Logger tag used when startErrorCollectActivity rejects a subject ID.
     */
    public static final String TAG = "UISkipUtils";

    //<editor-fold desc="登录|注册">

    /**
     * 跳转登录界面
     */
    public static void startLoginActivity(Activity activity) {
        // The helpers in this group take no arguments beyond the caller, so the target screen
        // receives an Intent with no extras.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 登录引导界面
     */
    public static void startLoginGuideActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginGuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转注册界面
     */
    public static void startRegisterActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 忘记密码界面
     */
    public static void startForgetPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 绑定手机号码界面
     */
    public static void startBindPhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 绑定邮箱的界面
     */
    public static void startBindEmailActivity(Activity activity) {
        Intent intent = new Intent(activity, BindEmailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转主界面
     */
    public static void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Every launch of the main screen through this helper carries refresh=true under the
        // "refresh" key; no caller can turn it off here.
        intent.putExtra("refresh", true);
        activity.startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="我的、更多">

    /**
     * 我的（个人信息）界面
     */
    public static void startPersonMessageChangeActivity(Activity activity, boolean isChangePhoneNumber, String strNumber) {
        Intent intent = new Intent(activity, PersonMessageChangeActivity.class);
        // Both extras are always written, so the target can tell a false flag or a null strNumber
        // apart from a launch that sets no extras.
        intent.putExtra("isChangePhoneNumber", isChangePhoneNumber);
        intent.putExtra("strNumber", strNumber);
        activity.startActivity(intent);
    }

    /**
     * 我的-消息详情
     */
    public static void startMineItemDetailyActivity(Activity activity, String title, int position, StudentMessageInfo studentMessageInfo) {
        Intent intent = new Intent(activity, MineItemDetailyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        // putExtra only compiles for a Parcelable or Serializable value, so StudentMessageInfo is
        // one of these and is marshalled into the Intent.
        intent.putExtra("studentMessageInfo", studentMessageInfo);
        activity.startActivity(intent);
    }

    /**
     * 我的-消息中心item详情
     *
     * @param activity
     * @param info
     * @param messageType
     */
    public static void startMessageCenterItemDetailyActivity(Activity activity, MessageCenterInfo info, Integer messageType, int requestCode) {
        // This overload and the next share the "info" key with different payload types, so the
        // detail screen must accept either MessageCenterInfo or NoticeMessageCenterInfo under that
        // key.
        Intent intent = new Intent(activity, MessageCenterItemDetailyActivity.class);
        intent.putExtra("info", info);
        // messageType is a boxed Integer, so Java picks the Serializable overload of putExtra; a
        // null value is stored as null instead of throwing while unboxing.
        intent.putExtra("messageType", messageType);
        // The caller's requestCode comes back unchanged in its onActivityResult, which is how it
        // recognises this detail screen closing.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 我的-消息中心item详情
     *
     * @param activity
     * @param info
     * @param messageType
     */
    public static void startMessageCenterItemDetailyActivity(Activity activity, NoticeMessageCenterInfo info, Integer messageType, int requestCode) {
        Intent intent = new Intent(activity, MessageCenterItemDetailyActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("messageType", messageType);
        // Same request-code round trip as the MessageCenterInfo overload.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 我的-用户反馈
     */
    public static void startSuggestionFeedbackActivity(Activity activity) {
        Intent intent = new Intent(activity, SuggestionFeedbackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的会员
     */
    public static void startMyVipActivity(Activity activity) {
        Intent intent = new Intent(activity, MyVipActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的会员-购买成功后跳转该界面
     *
     * @param activity
     */
    public static void startBuySuccessActivity(Activity activity) {
        Intent intent = new Intent(activity, BuySuccessActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的邮箱
     */
    public static void startMineBindEmailActivity(Activity activity) {
        Intent intent = new Intent(activity, MineBindEmailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的手机
     *
     * @param activity
     */
    public static void startMineBindPhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, MineBindPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     */
    public static void startEyeActivity(Activity activity) {
        Intent intent = new Intent(activity, EyeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 更多-关于我们
     *
     * @param activity
     */
    public static void startAboutUsActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-更换密码
     *
     * @param activity
     */
    public static void startChangePasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的电子书 详情界面
     *
     * @param activity
     */
    public static void startMyEbookDetailyActivity(Activity activity, int ebookId, int requestCode) {
        // This overload waits for a result and sets no showPay extra; the overload below sets
        // showPay but returns no result.
        Intent intent = new Intent(activity, MyEbookDetailyActivity.class);
        intent.putExtra("ebookId", ebookId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 我的-我的电子书 详情界面
     *
     * @param activity
     * @param showPay  是否显示支付
     */
    public static void startMyEbookDetailyActivity(Activity activity, int ebookId, boolean showPay) {
        Intent intent = new Intent(activity, MyEbookDetailyActivity.class);
        intent.putExtra("ebookId", ebookId);
        intent.putExtra("showPay", showPay);
        activity.startActivity(intent);
    }

    /**
     * 我的-我的电子书 目录界面
     */
    public static void startMyEbookDirectoryActivity(Activity activity, int eBookId, String price, boolean isBuy) {
        Intent intent = new Intent(activity, MyEbookDirectoryActivity.class);
        // The key here is "eBookId" with a capital B, while other ebook helpers use "ebookId";
        // extra keys are case-sensitive, so each screen must read its own spelling.
        intent.putExtra("eBookId", eBookId);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * 电子试卷-答题卡界面
     *
     * @param activity
     * @param ebookId
     */
    public static void startEBTaskAnswersCardActivity(Activity activity, String ebookId, String directoryId) {
        // Here the ebook ID is stored as a String, not an int as in the detail helpers, so the
        // answer-card screen must read it with a String getter.
        Intent intent = new Intent(activity, EBTaskAnswersCardActivity.class);
        intent.putExtra("ebookId", ebookId);
        intent.putExtra("directoryId", directoryId);
        // Request code 10 is fixed here and is also used by startTaskAnswersCardActivity and
        // startPicMutiCropActivity, so a caller that starts more than one of these gets the same
        // code back from each.
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Takes any Context rather than an Activity and sets no extras.
     */
    public static void startMyEbookActivity(Context context) {
        Intent intent = new Intent(context, MyEbookActivity.class);
        context.startActivity(intent);
    }

    public static void startCallDIAL(Context context, String phoneNumber) {
        // A null or empty number shows a toast and returns without starting anything.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("没有电话号码！");
            return;
        }
        // ACTION_DIAL opens the system dialer with the number filled in but does not place the
        // call; for example "10086" becomes the URI tel:10086.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }


    //</editor-fold>

    //<editor-fold desc="报告">

    /**
     * 报告详情
     *
     * @param activity
     * @param id
     */
    public static void startReportDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        // The report ID travels as a String under the "id" key; the weekly report helper below
        // uses the same key and adds a title.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 周测报告
     *
     * @param activity
     * @param id
     * @param title
     */
    public static void startWeekTestReportActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, WeekTestReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    //</editor-fold>

    //<editor-fold desc="作业（做题、手写草稿纸）">

    /**
     * 作业-手写草稿纸界面
     *
     * @param activity
     */
    public static void startDraftPaperActivity(Activity activity, boolean isHaveSaveBtn, boolean canSave, String type, boolean needSaveDraft, String studentTaskId, String ebookId, String quesId, int requestCode) {
        // All eight arguments are written on every call, so the draft screen always finds each key
        // present even when a value is null or false.
        Intent intent = new Intent(activity, DraftPaperActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isHaveSaveBtn", isHaveSaveBtn);
        intent.putExtra("canSave", canSave);
        intent.putExtra("needSaveDraft", needSaveDraft);
        intent.putExtra("studentTaskId", studentTaskId);
        intent.putExtra("ebookId", ebookId);
        intent.putExtra("quesId", quesId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 我的试题-批阅界面-草稿纸
     *
     * @param activity
     */
    public static void startCorrectionDraftPaperActivity(Activity activity, boolean isHaveSaveBtn, String logoPath, int index, String answerId, int requestCode) {
        // index and answerId tell the correction draft screen which answer the sketch belongs to;
        // the result returns under the caller's requestCode.
        Intent intent = new Intent(activity, CorrectionDraftPaperActivity.class);
        intent.putExtra("isHaveSaveBtn", isHaveSaveBtn);
        intent.putExtra("logoPath", logoPath);
        intent.putExtra("index", index);
        intent.putExtra("answerId", answerId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 批阅-草稿纸
     *
     * @param activity
     */
    public static void startReadOverDraftPaperActivity(Activity activity, boolean isHaveSaveBtn, String logoPath, int requestCode) {
        // A reduced variant of the draft paper helpers that passes only the save-button flag and
        // the logo path.
        Intent intent = new Intent(activity, ReadOverDraftPaperActivity.class);
        intent.putExtra("isHaveSaveBtn", isHaveSaveBtn);
        intent.putExtra("logoPath", logoPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 作业-开始做题
     *
     * @param activity
     * @param info
     * @param submitType  提交类型
     */
    public static void startTaskAnswersActivity(Activity activity, TaskListInfo info, int submitType, int requestCode) {
        Intent intent = new Intent(activity, TaskAnswersActivity.class);
        intent.putExtra("info", info);
        // submitType is passed through unchanged; the redo helpers further down test it against -1
        // and 4 to pick a title.
        intent.putExtra("submitType", submitType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 电子试卷-开始做题
     *
     * @param activity
     * @param info
     * @param time     做题时间
     */
    public static void startTaskAnswersCardActivity(Activity activity, TaskListInfo info, int time) {
        Intent intent = new Intent(activity, TaskAnswersCardActivity.class);
        intent.putExtra("info", info);
        // time is stored as an int under "time", and the result returns with the fixed request
        // code 10.
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * 裁题界面
     *
     * @param activity
     * @param url
     * @param list
     */
    public static void startPicPreCropActivity(Activity activity, String url, ArrayList<AnswerSheetInfo.Sheet> list) {
        Intent intent = new Intent(activity, PicPreCropActivity.class);
        // The image URL is stored under "path", not "url"; the list is an ArrayList and so goes
        // through the Serializable overload, which needs every Sheet in it to be serializable when
        // the Intent is marshalled.
        intent.putExtra("path", url);
        intent.putExtra("list", list);
        activity.startActivity(intent);
    }

    /**
     * 裁题界面
     *
     * @param activity
     * @param url
     * @param list
     */
    public static void startPicMutiCropActivity(Activity activity, String url, ArrayList<AnswerSheetInfo.Sheet> list) {
        // Same extras as startPicPreCropActivity, but this crop screen is started for a result
        // with the fixed request code 10.
        Intent intent = new Intent(activity, PicMutiCropActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("path", url);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * 试题-做题-答题卡-试题详情（图片查看）
     *
     * @param activity
     * @param info
     */
    public static void startPicturePagerActivity(Activity activity, PicturePagerInfo info) {
        // PicturePagerInfo goes under "info" with no start index; the correction picture helpers
        // below add more keys.
        Intent intent = new Intent(activity, PicturePagerActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * 试题-错题重做
     */
    public static void startTaskAnswersRedoActivity(Activity activity, TaskListInfo info, int submitType) {
        // Delegates with an empty juyifansanId, so the redo screen still finds that key present.
        startTaskAnswersRedoActivity(activity, info, submitType, "");
    }

    /**
     * 试题-错题重做
     */
    public static void startTaskAnswersRedoActivity(Activity activity, TaskListInfo info, int submitType, String juyifansanId) {
        TaskListInfo redoInfo = null;
        try {
            // The title is changed on a clone so the caller's TaskListInfo keeps its own title; if
            // cloning throws, redoInfo stays null and no screen is started.
            redoInfo = (TaskListInfo) info.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (redoInfo != null) {
            Intent intent = new Intent(activity, TaskAnswersRedoActivity.class);
            // The title depends on submitType: with -1 and an original title of "Unit 3" it
            // becomes "Unit 3(错题重做)", with 4 it is "举一反三", and with any other value it is "错题重做",
            // dropping the original title.
            if (submitType == -1) {
                redoInfo.setTitle(info.getTitle() + "(错题重做)");
            } else if (submitType == 4) {
                redoInfo.setTitle("举一反三");
            } else {
                redoInfo.setTitle("错题重做");
            }
            intent.putExtra("info", redoInfo);
            intent.putExtra("submitType", submitType);
            intent.putExtra("juyifansanId", juyifansanId);
            // Both redo overloads always use the fixed request code 40001, so the caller's
            // onActivityResult must check for that value, not a code of its own.
            activity.startActivityForResult(intent, 40001);
        }
    }

    //</editor-fold>

    //<editor-fold desc="试题-批阅">

    /**
     * 试题-批阅-开始批阅
     *
     * @param activity
     * @param requestCode 根据这个码在activity回调中进行相应处理
     */
    public static void startTaskCorrectionActivity(Activity activity, StudentMarkInfo info, int requestCode) {
        Intent intent = new Intent(activity, TaskCorrectionActivity.class);
        intent.putExtra("info", info);
        // The caller picks requestCode, and onActivityResult acts on it, as the Javadoc notes.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 试题-批阅-电子试卷-开始批阅
     *
     * @param activity
     * @param info
     */
    public static void startTaskCorrectionCardActivity(Activity activity, StudentMarkInfo info) {
        // Unlike startTaskCorrectionActivity, this electronic-paper variant returns no result to
        // the caller.
        Intent intent = new Intent(activity, TaskCorrectionCardActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * 试题-批阅-作业答案
     *
     * @param activity
     * @param info
     * @param position
     */
    public static void startCorrectionTaskAnalysisActivity(Activity activity, StudentMarkInfo info, int position) {
        Intent intent = new Intent(activity, CorrectionTaskAnalysisActivity.class);
        intent.putExtra("info", info);
        // position selects the question to open first; the overload below also passes
        // teacherImAccid.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
    /**
     * 试题-批阅-作业答案
     *
     * @param activity
     * @param info
     * @param position
     */
    public static void startCorrectionTaskAnalysisActivity(Activity activity, StudentMarkInfo info, int position,String teacherImAccid) {
        Intent intent = new Intent(activity, CorrectionTaskAnalysisActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("position", position);
        intent.putExtra("teacherImAccid", teacherImAccid);
        activity.startActivity(intent);
    }

    /**
     * 试题-电子试卷-批阅-作业答案
     *
     * @param activity
     * @param info
     */
    public static void startCorrectionTaskAnalysisCardActivity(Activity activity, StudentMarkInfo info) {
        Intent intent = new Intent(activity, CorrectionTaskAnalysisCardActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * 试题-批阅-图片查看
     *
     * @param activity
     * @param info
     * @param studentAnswerId
     */
    public static void startCorrectionPicturePagerActivity(Activity activity, PicturePagerInfo info, int studentAnswerId) {
        Intent intent = new Intent(activity, CorrectionPicturePagerActivity.class);
        intent.putExtra("info", info);
        // studentAnswerId is an int; this overload sets no "index" key, the next one does.
        intent.putExtra("studentAnswerId", studentAnswerId);
        activity.startActivity(intent);
    }

    /**
     * 试题-批阅-图片查看
     *
     * @param activity
     * @param info
     * @param studentAnswerId
     * @param index
     */
    public static void startCorrectionPicturePagerActivity(Activity activity, PicturePagerInfo info, int studentAnswerId, int index) {
        Intent intent = new Intent(activity, CorrectionPicturePagerActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("studentAnswerId", studentAnswerId);
        // index adds a start position on top of the same extras as the shorter overload.
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }



    /**
     * 试题-批阅-电子试卷-查看答案
     *
     * @param activity
     * @param info
     */
    public static void startDocTaskActivity(Activity activity, TaskListInfo info) {
        Intent intent = new Intent(activity, DocTaskActivity.class);
        // Only the TaskListInfo is passed; the screen receives no type or time.
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * 试题-批阅-电子试卷-做题
     *
     * @param activity
     * @param info
     * @param type     批阅类型
     * @param time     做题时间
     */
    public static void startDocTaskAnswersCardActivity(Activity activity, TaskListInfo info, int type, int time) {
        Intent intent = new Intent(activity, DocAnswerCardActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        // Started for a result with the fixed request code 1; type and time are both ints under
        // "type" and "time".
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 试题-批阅-电子试卷-已批阅详情答题卡模式
     *
     * @param activity
     * @param info
     * @param type     试题状态
     */
    public static void startDocCardCorrectedActivity(Activity activity, TaskListInfo info, int type) {
        Intent intent = new Intent(activity, DocCardCorrectedActivity.class);
        // This helper and the two below put the same "info" and "type" extras and differ only in
        // the target screen.
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 电子试卷-未批阅详情
     *
     * @param activity
     * @param info
     * @param type     试题状态
     */
    public static void startDocReadOverCardActivity(Activity activity, TaskListInfo info, int type) {
        Intent intent = new Intent(activity, DocReadOverCardActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 电子试卷-答案解析
     *
     * @param activity
     * @param info
     * @param type     试题状态
     */
    public static void startDocAnswerAnalysisActivity(Activity activity, TaskListInfo info, int type) {
        Intent intent = new Intent(activity, DocAnswerAnalysisActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }



    /**
     * 试题-批阅-快评
     *
     * @param activity
     * @param info
     */
    public static void startFastTaskCorrectionActivity(Activity activity, StudentMarkInfo info) {
        Intent intent = new Intent(activity, FastTaskCorrectionActivity.class);
        intent.putExtra("info", info);
        // Fast marking gets only the StudentMarkInfo and returns no result.
        activity.startActivity(intent);
    }

    //</editor-fold>

    //<editor-fold desc="趁热打铁">

    /**
     * 趁热打铁
     *
     * @param activity
     * @param info
     * @param state
     */
    public static void startFastTaskActivity(Activity activity, TaskListInfo info, int state) {
        Intent intent = new Intent(activity, FastTaskActivity.class);
        intent.putExtra("info", info);
        // state is passed through unchanged as an int under "state".
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    //</editor-fold>

    //<editor-fold desc="试题-作业统计（作业解析、试卷解析）">

    /**
     * 试题-作业统计-作业解析
     *
     * @param activity
     * @param info
     * @param position
     */
    public static void startTaskAnalysisActivity(Activity activity, TaskListInfo info, int position) {
        Intent intent = new Intent(activity, TaskAnalysisActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * 试题-作业统计-作业解析
     *
     * @param activity
     * @param info
     * @param position
     */
    public static void startTaskAnalysisActivity(Activity activity, TaskListInfo info, int position,String teacherImAccid) {
        Intent intent = new Intent(activity, TaskAnalysisActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("position", position);
        // Same as the three-argument overload plus teacherImAccid, which may be null.
        intent.putExtra("teacherImAccid", teacherImAccid);
        activity.startActivity(intent);
    }

    /**
     * 试题-作业统计-电子试卷-答案解析
     *
     * @param activity
     * @param info
     */
    public static void startTaskAnalysisCardActivity(Activity activity, TaskListInfo info) {
        Intent intent = new Intent(activity, TaskAnalysisCardActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * 试题-批阅
     *
     * @param activity
     * @param info
     * @param requestCode
     */
    public static void startTaskReadOverActivity(Activity activity, TaskListInfo info, int requestCode) {
        Intent intent = new Intent(activity, TaskReadOverActivity.class);
        intent.putExtra("info", info);
        // Started for a result so the caller can react when marking finishes, using the
        // requestCode it passes in.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 试题-电子试卷-批阅
     *
     * @param activity
     * @param info
     * @param requestCode
     */
    public static void startTaskReadOverCardActivity(Activity activity, TaskListInfo info, int requestCode) {
        Intent intent = new Intent(activity, TaskReadOverCardActivity.class);
        intent.putExtra("info", info);
        // Electronic-paper form of the marking screen, with the same request-code round trip as
        // startTaskReadOverActivity.
        activity.startActivityForResult(intent, requestCode);
    }


    //</editor-fold>

    //<editor-fold desc="错题集">

    /**
     * 错题集
     *
     * @param activity
     * @param subjectId 须大于0
     */
    public static void startErrorCollectActivity(Activity activity, int subjectId) {
        // Only a positive subject ID opens the screen; 0 or a negative value such as -1 is only
        // logged, and the caller gets no sign of it.
        if (subjectId > 0) {
            Intent intent = new Intent(activity, ErrorCollectActivity.class);
            // The subject ID is stored under the general key "data", unlike the "SubjectId" key
            // used by the analysis helpers.
            intent.putExtra("data", subjectId);
            activity.startActivity(intent);
        } else {
            new AppLogger(TAG).log("错题科目ID参数错误");
        }

    }

    /**
     * 错题集-错题选择界面
     *
     * @param activity
     * @param id       科目ID
     */
    public static void startErrorCollectSelectorActivity(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, ErrorCollectSelectorActivity.class);
        // The selector reads the subject ID under "errorCollectSubjectId" and returns its choice
        // with the caller's requestCode.
        intent.putExtra("errorCollectSubjectId", id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 错题集-开始分析界面
     *
     * @param activity
     * @param info
     */
    public static void startOldErrorCollectAnalysisActivity(Activity activity, ArrayList<ErrorCollectInfo> info, int position, String errorType) {
        Intent intent = new Intent(activity, OldErrorCollectAnalysisActivity.class);
        // putParcelableArrayListExtra only accepts lists of Parcelable items, so ErrorCollectInfo
        // is Parcelable.
        intent.putParcelableArrayListExtra("info", info);
        intent.putExtra("position", position);
        intent.putExtra("errorType", errorType);
        activity.startActivity(intent);
    }

    /**
     * 错题集-开始分析界面
     *
     * @param activity
     * @param info
     */
    public static void startErrorCollectAnalysisActivity(Activity activity, ArrayList<ErrorCollectInfo> info, int SubjectId, String code, String isRedo) {

        // This overload and the next two all open ErrorCollectAnalysisActivity; the five-argument
        // form passes isRedo as given.
        Intent intent = new Intent(activity, ErrorCollectAnalysisActivity.class);

        intent.putExtra("SubjectId", SubjectId);
        intent.putParcelableArrayListExtra("errorCollectInfoList", info);
        intent.putExtra("code", code);
        intent.putExtra("isRedo", isRedo);
        activity.startActivity(intent);
    }


    /**
     * 错题集-分析
     *
     * @param activity
     * @param SubjectId 错题集类型
     */
    public static void startErrorCollectAnalysisActivity(Activity activity, ArrayList<ErrorCollectInfo> info, int SubjectId, String code) {

        Intent intent = new Intent(activity, ErrorCollectAnalysisActivity.class);

        intent.putExtra("SubjectId", SubjectId);
        intent.putParcelableArrayListExtra("errorCollectInfoList", info);
        intent.putExtra("code", code);
        // The four-argument form always sets isRedo to "0", as a String and not a boolean or int.
        intent.putExtra("isRedo", "0");
        activity.startActivity(intent);
    }

    /**
     * 错题集-分析界面
     *
     * @param activity
     * @param SubjectId
     */
    public static void startErrorCollectAnalysisActivity(Activity activity, int SubjectId) {

        // Only "SubjectId" is set; the list, "code" and "isRedo" keys are missing from the Intent.
        Intent intent = new Intent(activity, ErrorCollectAnalysisActivity.class);

        intent.putExtra("SubjectId", SubjectId);
        activity.startActivity(intent);
    }

    public static void startErrorQuestionDetailyActivity(Activity activity, String path) {
        // path must not be null because endsWith is called on it; the test is case-sensitive, so
        // "a.pdf" opens in-app while "a.PDF" or "a.doc" is passed to
        // FileUtils.openWordFileByOtherApp.
        if (path.endsWith(".pdf")) {
            Intent intent = new Intent(activity, ErrorQuestionDetailyActivity.class);
            intent.putExtra("path", path);
            activity.startActivity(intent);

        } else {
            FileUtils.openWordFileByOtherApp(activity, path);
        }
    }

    /**
     * 查看作答界面
     *
     * @param activity
     * @param subjectId
     */
    public static void startErrorDetailActivity(Activity activity, int subjectId) {
        Intent intent = new Intent(activity, ErrorDetailActivity.class);
        // Uses the same "SubjectId" key as the analysis helpers above.
        intent.putExtra("SubjectId", subjectId);
        activity.startActivity(intent);
    }


    //</editor-fold>

}
