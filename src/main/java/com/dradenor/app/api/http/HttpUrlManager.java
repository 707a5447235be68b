/*
 * Central table of server endpoint addresses, plus helpers that assemble query strings for
 * question, analysis and help pages. Each address is a public static String formed by appending a
 * path to HOST_URL while the class initializes. HOST_URL is copied from HOST_URL_IMG, which comes
 * from the app.host system property or a built-in default. The builder methods read these
 * constants when called, fill in parameters with String.format, some add the current user id from
 * LoadStore, and each hands the finished string to AppLogger before returning it. getFullImgPath
 * instead turns relative resource paths into absolute ones on the image host.
 */
package com.dradenor.app.api.http;

import android.text.TextUtils;

import com.dradenor.app.api.utils.LoadStore;

import app.util.log.AppLogger;

/**
 * Only static members exist, so every caller in the process shares one set of addresses, and since
 * none are final, any of them can be reassigned.
 */
public class HttpUrlManager {

    /**
     * Read once at class initialization. System.getProperty returns the app.host property if it is
     * set and the given default otherwise; setting the property later changes nothing here.
     */
    public static String HOST_URL_IMG = System.getProperty("app.host", "https://www.learning-portal.example");
    /**
     * This must stay declared after HOST_URL_IMG because it copies that value during
     * initialization. Each endpoint below concatenates HOST_URL at the same moment, so reassigning
     * HOST_URL later updates none of them. getFullImgPath, by contrast, reads HOST_URL_IMG at call
     * time and does see a new value.
     */
    public static String HOST_URL = HOST_URL_IMG;

    /**
     * app升级
     */
    public static String URL_GET_APP_VERSION = HOST_URL + "/app/version.do";
    /**
     * 登陆
     */
    public static String LOGIN_URL = HOST_URL + "/userStudent/sign.do";
    /**
     * 获取任务列表
     */
    public static String TASK_LIST_URL = HOST_URL + "/userStudent/task/list.do";
    /**
     * 获取作业、练习等搜索筛选条件
     */
    public static String TASK_DRESS_SCREEING_URL = HOST_URL + "/userStudent/task/queryConditionList.do";
    /**
     * 获取错题本搜索筛选科目信息
     */
    public static String URL_GET_ERROR_COLLECT_SUBJECT = HOST_URL + "/userStudent/getErrorSubject.do";
    /**
     * 获取题目类型信息
     */
    public static String URL_GET_QUESTION_TYPE_NAME_LIST = HOST_URL + "/databank/getQuestionTypeNameList.do";
    /**
     * 获取版本信息
     */
    public static String URL_GET_EDITION_LIST = HOST_URL + "/databank/getEditionList.do";
    /**
     * 获取知识点类型信息
     */
    public static String URL_GET_POINT_LIST = HOST_URL + "/databank/getPointInfo.do";
    /**
     * 获取错题本筛选分类信息
     */
    public static String URL_GET_CATEGORY_LIST = HOST_URL + "/databank/getCategoryInfo.do";
    /**
     * 下载错题本pdf
     */
    public static String URL_DOWNLOAD_ERROR_PDF = HOST_URL + "/userStudent/downLoadErrorQuestion.do";
    /**
     * 获取错题本题目列表
     */
    public static String URL_GET_ERROR_QUESTION_LIST = HOST_URL + "/userStudent/getErrorQuestionList.do";
    /**
     * 获取错题本题目列表（新）
     */
    public static String getErrorQuestionListUrl = HOST_URL + "/userStudent/task/getErrorQuestionList.do";
    /**
     * 获取任务当前版本所有错误的题目Id
     */
    public static String URL_TASK_ERROR_LIST = HOST_URL + "/userStudent/task/getErrorQuestionIds.do";
    /**
     * 获取题目答案及解析
     */
    public static String URL_GET_QUES_ANALYSIS = HOST_URL + "/getQuesAnalysis.do";
    /**
     * 获取相似题目
     */
    public static String URL_GET_SAME_QUESTION = HOST_URL + "/userStudent/getNewSameQuestion.do";
    /**
     * 加入错题本
     */
    public static String URL_GET_ERROR_QUESTION = HOST_URL + "/userStudent/getErrorQuestion.do";
    /**
     * 错题本做题
     */
    public static String URL_RESET_ERROR_LIST = HOST_URL + "/userStudent/restErrorList.do";
    /**
     * getQuestionView   获取详细题干信息
     */
    public static String URL_GET_QUESTION_VIEW = HOST_URL + "/getQuestionView.do";
    /*
     * 登录
     * */
    public static String USER_STUDENT_SIGN = HOST_URL + "/userStudent/sign.do";
    //注册获取code
    public static String GET_CODE = HOST_URL + "/token/getCode.do";
    //学生注册
    public static String REGISTER_USER = HOST_URL + "/userStudent/register.do";
    //绑定手机号
    public static String BIND_PHONE_OR_EMAIL = HOST_URL + "/userStudent/bindingPhoneOrEmail.do";
    //重置密码
    public static String CHANGE_PASSWORD = HOST_URL + "/userStudent/changePassword.do";
    /**
     * Like its neighbours, this is a fixed path appended to HOST_URL once, during class
     * initialization.
     */
    public static String URL_GET_STUDENT_MESSAGE = HOST_URL + "/userStudent/getInfo.do";
    /**
     * 发送意见建议
     */
    public static String URL_SEND_MY_SUGGESTION = HOST_URL + "/opinion/saveOpinion.do";
    /**
     * 修改密码
     */
    public static String URL_CHANGE_PASSWORD = HOST_URL + "/userStudent/updatePassword.do";
    /**
     * 获取我的老师列表
     */
    public static String URL_GET_MY_TEACHER_LIST = HOST_URL + "/userStudent/getTeacherList.do";
    /**
     * 获取考试报告列表
     */
    public static String REPORT_LIST = HOST_URL + "/report/list.do";
    /**
     * 获取考试报告详情
     */
    public static String REPORT_DETAIL = HOST_URL + "/report/detail.do";
    /**
     * 获取考试报告图表
     */
    public static String GET_REPORT_CHART = HOST_URL + "/getReportChart.do";

    /*
     * 保存学生信息
     * */
    public static String URL_SAVE_USERINFO = HOST_URL + "/userStudent/saveInfo.do";
    /*
     * 保存vip订单
     * */
    public static String SAVE_VIP_ORDER = HOST_URL + "/studentVip/saveOrder.do";
    /*
     * 创建订单
     * */
    public static String CREATE_VIP_ORDER = HOST_URL + "/order/create.do";
    /*
     * 获取vip列表
     * */
    public static String GET_VIP_LIST = HOST_URL + "/studentVip/getVipList.do";
    /*
     * 检查用户vip到期时间
     * */
    public static String GET_VIP_TIME = HOST_URL + "/userStudent/getVipTime.do";
    /*
     * 获取用户app的可用时长
     * */
    public static String GET_USEABLE_TIME = HOST_URL + "/userStudent/getUseableTime.do";
    /*
     * 获取app视频课程列表时长（剩余可观看时间）
     * */
    public static String GET_VIDEO_TIME = HOST_URL + "/userStudent/getVideoTime.do";
    /*
     * 收藏
     * */
    public static String addCollectUrl = HOST_URL + "/userStudent/addCollect.do";

    //学生已购买的教辅列表
    public static String URl_GET_MY_EBOOK_LIST = HOST_URL + "/ebook/getMyEbookList.do";
    //教辅列表
    public static String URl_GET_EBOOK_LIST = HOST_URL + "/ebook/getEbookList.do";

    //获取触类旁通
    public static String URL_GET_LEARN_BY_ANALOGY = HOST_URL + "/userStudent/learnByAnalogy.do";
    //获取触类旁通列表
    public static String URL_GET_LEARN_BY_ANALOGY_LIST = HOST_URL + "/userStudent/learnByAnalogyQuestion.do";
    //提交触类旁通作答结果
    public static String URL_SUBMIT_LEARN_BY_ANALOGY = HOST_URL + "/userStudent/submitLearnByAnalogy.do";

    //app版本检测
    public static String URL_CHECK_UPDATE = HOST_URL + "/app/version.do";
    //获取做题（新）
    public static String getQuestionUrl = HOST_URL + "/userStudent/task/getQuestion.do";
    //获取某道题解析及答案（新）
    public static String getTaskQuestionViewUrl = HOST_URL + "/getTaskQuestionView.do";
    //  提交作业（新）
    public static String submitTaskUrl = HOST_URL + "/userStudent/task/submitTask.do";
    //  提交答案（新）
    public static String submitQuestionUrl = HOST_URL + "/userStudent/task/submitQuestion.do";
    //  批量提交答案（新）
    public static String batchSubmitQuestionUrl = HOST_URL + "/userStudent/task/batchSubmitQuestionAnswer.do";
    //暂存
    public static String markUrl = HOST_URL + "/userStudent/mark.do";
    //提交
    public static String submitMarkUrl = HOST_URL + "/userStudent/submit.do";
    //获取试卷任务信息
    public static String getDocTaskUrl = HOST_URL + "/userStudent/task/getDocTask.do";
    //获取试卷解析信息
    public static String getDocTaskAnalysisUrl = HOST_URL + "/userStudent/task/getDocTaskAnalysis.do";
    //获取答题卡信息
    public static String getAnswerSheetUrl = HOST_URL + "/userStudent/task/getAnswerSheet.do";
    //获取普通推送消息列表
    public static String URL_GET_MESSAGE_LIST = HOST_URL + "/messagePush/getMessageList.do";
    //获取系统推送消息列表
    public static String URL_GET_SYS_MESSAGE_LIST = HOST_URL + "/messagePush/getSysMessageList.do";
    //获取消息内容
    public static String URL_GET_MESSAGE_DETAILY_LIST = HOST_URL + "/messagePush/getMessageContent.do";
    //获取教辅目录
    public static String URL_GET_EBOOK_DRIECTORY = HOST_URL + "/ebook/getEbookDriectory.do";
    //获取教辅详情
    public static String URL_GET_EBOOK_DETAILY = HOST_URL + "/ebook/detail.do";

    //查询普通未读消息数量
    public static String URL_GET_NEW_MESSAGE = HOST_URL + "/messagePush/getUnReadMsgCount.do";
    //查询系统未读消息数量
    public static String URL_GET_NEW_SYS_MESSAGE = HOST_URL + "/messagePush/getUnReadSysMsgCount.do";
    //获取教辅目录下面的问题列表
    public static String URL_GET_EBOOK_DIRECTORY_QUESTION_LIST = HOST_URL + "/ebook/getEbookDirectoryQuestionList.do";
    //获取教辅里面的题目
    public static String URL_GET_EBOOK_DIRECTORY_QUESTION = HOST_URL + "/ebook/getEbookQuestion.do";
    //提交教辅购买订单
    public static String URL_PAY_EBOOK_ORDER = HOST_URL + "/ebook/saveOrder.do";
    //提交教辅已完成目录答题
    public static String URL_SUBMIT_EBOOK_HAD_DONE_DIRECTORY = HOST_URL + "/ebook/submit.do";
    //提交教辅题目答案
    public static String URL_SUBMIT_EBOOK_QUESTION_ANSWER = HOST_URL + "/ebook/submitEbookQuestionAnswer.do";
    //获取教辅答题卡
    public static String URL_EBOOK_SHEET = HOST_URL + "/ebook/getEbookAnswerSheet.do";
    //获取教辅【详细内容】
    public static String URL_GET_EBBOK_DESCRITION = HOST_URL + "/getEbookDesc.do";
    //提交错题重做的题目
    public static String submitErrQuesAnswerUrl = HOST_URL + "/userStudent/submitErrQuesAnswer.do";
    //获取笔记
    public static String URL_GET_DRAFT = HOST_URL + "/draft/get.do";
    //保存笔记
    public static String URL_SAVE_DRAFT = HOST_URL + "/draft/save.do";
    //批量提交教辅题目的答案
    public static String batchSubmitEbookQuestionUrl = HOST_URL + "/ebook/batchEbookQuestionAnswer.do";
    //用户提交作业做题时间
    public static String submitTaskAnswerTimeUrl = HOST_URL + "/userStudent/task/submitTaskAnswerTime.do";
    //获取帮助信息
    public static String URL_HELP_CONTENT = HOST_URL + "/publicHelp/getHelpContent.do";
    //从错题本移除错题
    public static String ERROR_DELETE = HOST_URL + "/userStudent/deleteErrorQuestionByErrorQuestionId.do";
    //触类旁通数量
    public static String URL_LEARN_ANALOGY = HOST_URL + "/userStudent/getLearnByAnalogyCountByStudentId.do";
    //检查是否可用
    public static String CHECK_USABLE = HOST_URL + "/userStudent/checkUsable.do";
    //提交申诉：请求更改判定结果
    public static String URL_SUBMIT_APPEAL = HOST_URL + "/userStudent/task/submitAppeal.do";

//********************************地址拼接**************************************************

    public static String getFullImgPath(String path) {
        // Null or empty input yields the bare image host instead of null.
        if (TextUtils.isEmpty(path)) {
            return HOST_URL_IMG;
        }
        // Anything not starting with http is treated as relative and appended to the host after
        // trimming. For example, " /upload/a.png " becomes the host followed by "/upload/a.png".
        // The path must bring its own leading slash, because none is inserted between the two
        // parts.
        if (!path.startsWith("http")) {
            return HOST_URL_IMG + path.trim();
        }
        // Paths beginning with http, which covers https as well, are returned unchanged and are
        // not trimmed.
        return path;
    }

    /**
     * The title is placed after "?title=" as given; for example, "faq" yields URL_HELP_CONTENT +
     * "?title=faq". String.format prints a null title as the text null.
     */
    public static String getHelpContentUrl(String title) {
        String url_help_content = String.format("%s?title=%s", URL_HELP_CONTENT, title);
        new AppLogger("url").log("--->url=" + url_help_content);
        return url_help_content;
    }

    /**
     * Shorter form for callers without an ebook context. It forwards to the six-argument overload
     * with empty ebookId and directoryId, so the query contains "ebookId=&directoryId=" with no
     * values.
     */
    public static String getQuesAnalysisFullUrl(String quesId, String type, String studentTaskId, String isSimple) {
        return getQuesAnalysisFullUrl(quesId, type, studentTaskId, "", "", isSimple);
    }

    /**
     * The student id comes from LoadStore at call time, so it reflects whichever uid is stored
     * when this runs, not when the class loaded.
     */
    public static String getQuestionViewFullUrl(String quesId, String type, String ebookId, String directoryId,
                                                boolean isShowAnswer, boolean isShowParent) {
        // Both flags become 1 or 0 before formatting. isShowAnswer goes through %s and
        // isShowParent through %d, and both print the same digit for an Integer. Example: quesId
        // "q1", type "2", isShowAnswer true, isShowParent false gives
        // "?quesId=q1&type=2&studentId=" plus the uid, then the ebook and directory values, then
        // "&isShowAnswer=1&isShowParent=0".
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&type=%s&studentId=%s&ebookId=%s&directoryId=%s&isShowAnswer=%s&isShowParent=%d"
                , URL_GET_QUESTION_VIEW, quesId, type, LoadStore.getInstances().getUid(),
                ebookId, directoryId, isShowAnswer ? 1 : 0, isShowParent ? 1 : 0);
        // The logged text includes the student uid read from LoadStore.
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    /**
     * Same query keys as getQuestionViewFullUrl, but the studentId key is written empty in the
     * template and LoadStore is not consulted.
     */
    public static String getQuestionViewFullUrlNoStudentId(String quesId, String type, String ebookId, String directoryId,
                                                           boolean isShowAnswer, boolean isShowParent) {
        // Because no uid argument is passed, every argument after type sits one position earlier
        // than in the uid variant. Keep the argument list aligned with the placeholders when
        // editing either template.
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&type=%s&studentId=&ebookId=%s&directoryId=%s&isShowAnswer=%s&isShowParent=%d"
                , URL_GET_QUESTION_VIEW, quesId, type, ebookId, directoryId, isShowAnswer ? 1 : 0, isShowParent ? 1 : 0);
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    /**
     * Targets getTaskQuestionViewUrl with type fixed at 1 in the template. Calling
     * getTaskQuestionViewFullUrl_Cloze with type "1" produces exactly the same string.
     */
    public static String getTaskQuestionParentViewFullUrl(String quesId, String studentTaskId) {
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&studentTaskId=%s&type=1", getTaskQuestionViewUrl, quesId, studentTaskId);
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    /**
     * The type key is left out entirely, so the request carries only quesId and studentTaskId.
     */
    public static String getTaskQuestionViewFullUrl(String quesId, String studentTaskId) {
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&studentTaskId=%s"
                , getTaskQuestionViewUrl, quesId, studentTaskId);
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    /**
     * The caller's type is appended verbatim as the last parameter, which makes this the general
     * form of the fixed-type parent builder above.
     */
    public static String getTaskQuestionViewFullUrl_Cloze(String quesId, String studentTaskId, String type) {
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&studentTaskId=%s&type=%s"
                , getTaskQuestionViewUrl, quesId, studentTaskId, type);
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    /**
     * Full analysis address used by the four-argument overload as well. The student uid is read
     * from LoadStore at call time and added as the last parameter.
     */
    public static String getQuesAnalysisFullUrl(String quesId, String type, String studentTaskId,
                                                String ebookId, String directoryId, String isSimple) {
        // Arguments fill the placeholders in order, so the uid must stay last to match
        // "studentId=%s". String.format prints a null argument as the text null, so a null
        // studentTaskId appears as "studentTaskId=null" instead of being dropped.
        String url_QuesAnalysis = String.format("%s?quesId=%s&type=%s&studentTaskId=%s&ebookId=%s&directoryId=%s&isSimple=%s&studentId=%s"
                , URL_GET_QUES_ANALYSIS, quesId, type, studentTaskId,
                ebookId, directoryId, isSimple, LoadStore.getInstances().getUid());
        new AppLogger("url").log("--->url=" + url_QuesAnalysis);
        return url_QuesAnalysis;
    }

    /**
     * Extends the six-argument question view builder by appending subjectId and isErrorRedo after
     * isShowParent. The other keys, the LoadStore uid and the 1/0 flag conversion match that
     * overload.
     */
    public static String getQuestionViewFullUrl(String quesId, String type, String ebookId, String directoryId,
                                                boolean isShowAnswer, boolean isShowParent, String subjectId, String isErrorRedo) {
        // subjectId and isErrorRedo are inserted as given, so a null value shows up as the text
        // null in the query.
        String url_QuestionViewFullUrl = String.format("%s?quesId=%s&type=%s&studentId=%s&ebookId=%s&directoryId=%s&isShowAnswer=%s&isShowParent=%d&subjectId=%s&isErrorRedo=%s"
                , URL_GET_QUESTION_VIEW, quesId, type, LoadStore.getInstances().getUid(),
                ebookId, directoryId, isShowAnswer ? 1 : 0, isShowParent ? 1 : 0, subjectId, isErrorRedo);
        new AppLogger("url").log("--->url=" + url_QuestionViewFullUrl);
        return url_QuestionViewFullUrl;
    }

    public static String ERROR_NAME = "";

    /***********************************************直播课Url***********************************************************/
    //获取直播课列表
    public static String GET_LIVE_LIST = HOST_URL + "/live/getLiveList.do";
    //获取可用时长详情
    public static String GET_USEABLE_DETAIL = HOST_URL + "/studentVip/getUseableDetail.do";
    //获取视频时长详情
    public static String GET_VIDEO_DETAIL = HOST_URL + "/studentVip/getVideoDetail.do";
    //互动课签到
    public static String INTERCLASS_SIGN = HOST_URL + "/interclass/sign.do";
    //获取使用过的vip课程的直播课列表
    public static String GET_OPENING_NPCLASS = HOST_URL + "/interclass/getOpeningNpClass.do";
    //检查用户该课程课时是否可进入上课
    public static String CHECK_ROOM = HOST_URL + "/interclass/checkRoom.do";
    //检查能否旁听直播课
    public static String CHECK_INTO_ROOM = HOST_URL + "/interclass/intoRoom.do";

    /*****************************************************决策**********************************************************/
    //决策的获取阶段信息
    public static String GET_SCHOOL = HOST_URL + "/web/diagnosis/school.do";
    //决策列表选择改变时，获取年级列表信息
    public static String GET_GRADE = HOST_URL + "/web/diagnosis/grade.do";

    /*******************************************批注***************************************************************/
    // 获取批注列表
    public static String STUDENT_MARK_LIST = HOST_URL + "/studentMark/list.do";
    // 获取答题卡详情
    public static String getStudentMarkAnswerSheetUrl = HOST_URL + "/studentMark/getAnswerSheet.do";
    // 获取标记页详情
    public static String getStudentMarkListMark = HOST_URL + "/studentMark/listMark.do";
    // 删除批注标记
    public static String getStudentMarkDelectMark = HOST_URL + "/studentMark/deleteMark.do";
    // 保存批注
    public static String getStudentMarkSaveMark = HOST_URL + "/studentMark/saveMark.do";
    // 获取闪练详情
    public static String getStudentFastTask = HOST_URL + "/userStudent/task/getStudentFastTask.do";
    // 提交闪练结果
    public static String submitFastTask = HOST_URL + "/userStudent/task/submitFastTask.do";

    // 检查批注标记
    public static String checkMark = HOST_URL + "/studentMark/checkMark.do";
    //提交批注标注请求
    public static String saveAnnotationFastTask = HOST_URL + "/studentMark/saveAnnotation.do";
    // 根据taskId获取已提交答案的数目和总数目
    public static String getSubmitAnswerCount = HOST_URL + "/userStudent/task/getSubmitAnswerCount.do";

    // 上传文件时候获取相应的OSS参数
    public static String getOssTempSecret = HOST_URL + "/upload/getOssTempSecret.do";


}
