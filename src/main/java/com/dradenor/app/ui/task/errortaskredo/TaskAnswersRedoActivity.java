/*
 * Runs a redo session over a task's questions, one pager page per group of questions. onCreate
 * reads the task, submitType and juyifansanId from the intent, and closes at once when the task is
 * missing or submitType is 0. When submitType is -1 the question list is first fetched with
 * redoRequest and the pages are built in onSuccess; otherwise formattingData, formatFragments and
 * initMainFragment build the pages straight away. Fragments move through the pager via
 * nextQuestion and preQuestion, which post to the handler. From the last page the handler either
 * submits the analogy request (submitType 4) or opens an analysis screen, then finishes. A
 * MediaBrowserCompat connection to MediaService is opened in onCreate and released in onDestroy.
 */
package com.dradenor.app.ui.task.errortaskredo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.request.mine.SubmitLeaenByAnalogyRequest;
import com.dradenor.app.api.http.request.task.TaskErrorRedoRequest;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.task.answers.fragments.BaseTaskFragment;
import com.dradenor.app.ui.task.answers.fragments.GCTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.HXTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.ui.task.answers.fragments.LXTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.PDTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.TKTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.WXTKTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.XZTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.YYTLTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.ZGTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.ZGTopicSingFragment;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;
import com.lorvatia.library.base.activity.BaseActivity;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 错题集重做
 */
public class TaskAnswersRedoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, JumpNestOrPreListener, ApiCallback {


    /**
     * Filled by TaskAnswersRedoActivity_ViewBinding from the ids given here, so these are null
     * until that binding has run.
     */
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.subject_title_bar)
    public SubjectTitleBar titleBar;
    /**
     * One fragment per question group, with the list index equal to the pager position; the
     * handler, onPageSelected, onActivityResult and onClick all index it with the pager's current
     * item.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Same list object that formattingData returns; formatFragments removes groups that got no
     * fragment, so beans.get(i) stays the group shown on page i.
     */
    public List<ArrayList<TaskListInfo.QuestionIdListBean>> beans;
    /**
     * Used only when submitType is -1, to load the question list from the server; this activity is
     * its response listener.
     */
    public TaskErrorRedoRequest redoRequest = new TaskErrorRedoRequest();
    public TaskListInfo info;
    /**
     * Last selected page, compared with the new position in onPageSelected to tell the direction
     * of a swipe.
     */
    public int targetPager = 0;
    public MediaBrowserCompat mMediaBrowser;
    public LoadingDialog loadDialog;
    /**
     * Read from the intent: 0 closes the activity, -1 means fetch first and becomes 1 after a
     * successful fetch, 4 submits through the analogy request, and other values choose the
     * analysis screen.
     */
    public int submitType;
    /**
     * Id given to the analogy submit request when submitType is 4.
     */
    public String juyifansanId;

    /**
     * The connection completes asynchronously; mConnectionCallback then builds the media
     * controller from the session token.
     */
    private void initMediaPlay() {
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MediaService.class), mConnectionCallback, null);
        mMediaBrowser.connect();
    }

    /**
     * If the controller cannot be built, the RemoteException is only logged and no controller is
     * stored, so onDestroy finds none to unregister.
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            logger.log("onConnected");
            try {
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                logger.log("could not connect media controller");
            }
        }
    };

    /**
     * Storing the controller on the activity is what lets onDestroy find it again with
     * getMediaController and unregister the callback.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);// 获取MediaControllerCompat
        MediaControllerCompat.setMediaController(this, mediaController);// 保存
        mediaController.registerCallback(mMediaControllerCallback);// 注册Callback
    }

    public final MediaControllerCompat.Callback mMediaControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                }
            };


    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.log("onDestroy");
        // Unregister before disconnecting; the controller is null when the connection never
        // completed or failed.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        // Null when onCreate finished early, before initMediaPlay ran.
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moving forward passes 0 to the new page and moving back passes 1; for example going from
        // page 2 to 3 passes 0, and going from 3 to 2 passes 1.
        if (targetPager < position) {
            ((BaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(0);
        } else {
            ((BaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(1);
        }
        targetPager = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Message 0 means go to the previous page and 1 means go to the next page; the current item is
     * read when the message is handled, not when it was sent.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // On the first page a "previous" request does nothing.
                    if (currentItem > 0) {
                        final int i = currentItem - 1;
                        viewPager.setCurrentItem(i);
                    }
                    break;
                case 1:
                    // A "next" request on the last page ends the session instead of moving.
                    if (currentItem == viewPager.getAdapter().getCount() - 1) {

                        // The request and its listener are created once and then reused, so
                        // pressing next again on the last page posts the same request again.
                        if (submitType == 4) {// 举一反三
                            if (mSubmitLeaenByAnalogyRequest == null) {
                                mSubmitLeaenByAnalogyRequest = new SubmitLeaenByAnalogyRequest();
                                mSubmitLeaenByAnalogyRequest.setId(juyifansanId);
                                mSubmitLeaenByAnalogyRequest.setOnResponseListener(new ApiCallback() {
                                    @Override
                                    public void onStart(ApiResponse response) {
                                        loadDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(ApiResponse response) {
                                        // Builds the analysis list from copyInfo, the clone taken
                                        // in onCreate or onSuccess, and not from info; then it
                                        // returns RESULT_OK to the caller and closes.
                                        loadDialog.dismiss();
                                        ArrayList<ErrorCollectInfo> errorQuestions = new ArrayList<>();
                                        List<TaskListInfo.QuestionIdListBean> questionIdList = copyInfo.getQuestionIdList();
                                        for (TaskListInfo.QuestionIdListBean bean : questionIdList) {
                                            ErrorCollectInfo questionListBean = new ErrorCollectInfo();
                                            questionListBean.parentTypeId = String.valueOf(bean.getParentQuestionType());
                                            questionListBean.id = bean.getId();
                                            questionListBean.questType = String.valueOf(bean.getQuestionType());

                                            questionListBean.parentQuestionId = bean.getParentQuestionId();
                                            questionListBean.questionType = bean.getQuestionType();
                                            questionListBean.pointCode = bean.getPointCode();
                                            questionListBean.subjectId = bean.getSubjectId();
                                            errorQuestions.add(questionListBean);
                                        }
                                        TaskAnswersRedoActivity.this.setResult(Activity.RESULT_OK);
                                        UISkipUtils.startOldErrorCollectAnalysisActivity(TaskAnswersRedoActivity.this, errorQuestions, 0, String.valueOf(submitType));
                                        TaskAnswersRedoActivity.this.finish();
                                    }

                                    @Override
                                    public void onFailure(ApiResponse response) {
                                        // On failure the user stays on the last page and can
                                        // trigger the submit again.
                                        loadDialog.dismiss();
                                        ToastUtils.show(response.getMessage());
                                    }
                                });
                            }
                            mSubmitLeaenByAnalogyRequest.executePost();
                        } else {
                            // Only negative values other than -1 reach this branch: onCreate
                            // closes on 0, and -1 is changed to 1 before any page exists.
                            if (submitType <= 0) {
                                UISkipUtils.startTaskAnalysisActivity(TaskAnswersRedoActivity.this, info, 0);
                            } else {

                                // Same conversion as in the analogy callback: the numeric types
                                // are copied both as they are and as strings, so a question type
                                // of 5 gives questType "5".
                                ArrayList<ErrorCollectInfo> errorQuestions = new ArrayList<>();
                                List<TaskListInfo.QuestionIdListBean> questionIdList = copyInfo.getQuestionIdList();
                                for (TaskListInfo.QuestionIdListBean bean : questionIdList) {
                                    ErrorCollectInfo questionListBean = new ErrorCollectInfo();
                                    questionListBean.parentTypeId = String.valueOf(bean.getParentQuestionType());
                                    questionListBean.id = bean.getId();
                                    questionListBean.questType = String.valueOf(bean.getQuestionType());

                                    questionListBean.parentQuestionId = bean.getParentQuestionId();
                                    questionListBean.questionType = bean.getQuestionType();
                                    questionListBean.pointCode = bean.getPointCode();
                                    questionListBean.subjectId = bean.getSubjectId();
                                    errorQuestions.add(questionListBean);
                                }

                                UISkipUtils.startErrorCollectAnalysisActivity(TaskAnswersRedoActivity.this, errorQuestions, 0, String.valueOf(submitType), "1");

                            }
                            // Both non-analogy paths close here without calling setResult, unlike
                            // the analogy path, which sets RESULT_OK.
                            TaskAnswersRedoActivity.this.finish();
                        }
                    } else {
                        // Not the last page, so advance by one.
                        final int i = currentItem + 1;
                        viewPager.setCurrentItem(i);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Clone of info taken once the question list is final; used for the card screen and the
     * analysis screens. If the clone fails it stays null, or keeps the earlier clone.
     */
    public TaskListInfo copyInfo;
    /**
     * Built lazily on the first submit from the last page and kept for later attempts.
     */
    public SubmitLeaenByAnalogyRequest mSubmitLeaenByAnalogyRequest;

    @Override
    public void nextQuestion() {
        // Posting defers the page change to a later pass of the main thread's message loop, after
        // the calling fragment's code has returned.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void preQuestion() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries a question number in "position", the zero-based index that
        // formattingData set. The loop finds the group that holds it; for example, with groups
        // [[0],[1,2,3],[4]], position 2 moves to page 1.
        if (resultCode == 100) {
            // 跳到所选题目所在的页
            int position = data.getIntExtra("position", 0);
            for (int i = 0; i < beans.size(); i++) {
                for (int j = 0; j < beans.get(i).size(); j++) {
                    if (beans.get(i).get(j).getCurrentQuestionNumber() == position) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }

        // Every result, including one that just moved the pager, is passed on to the page now
        // shown, but only when that page is a fill-in or subjective fragment.
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
        if (fragment instanceof TKTopicFragment) {
            ((TKTopicFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof ZGTopicFragment) {
            ((ZGTopicFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof ZGTopicSingFragment) {
            ((ZGTopicSingFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        submitType = getIntent().getIntExtra("submitType", 0);
        juyifansanId = getIntent().getStringExtra("juyifansanId");
        // Closing here happens before setContentView and initMediaPlay, which is why onDestroy
        // checks mMediaBrowser for null.
        if ((info == null) || (submitType == 0)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_task_answers);
        // 音频播放
        initMediaPlay();
        try {
            copyInfo = (TaskListInfo) info.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        titleBar.getTvBtn().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleBar.setTvCardGone();
        titleBar.setTimeGone();
        titleBar.setTvBtnListener(this);
        loadDialog = new LoadingDialog(this);

        // The pages are built later in onSuccess, once the fetched list has replaced info's
        // question list.
        if (submitType == -1) {
            //重新请求网络得到数据
            redoRequest.setRequestType(1);
            redoRequest.setOnResponseListener(this);
            redoRequest.setStudentTaskId(info.getId());
            redoRequest.executePost();
        } else {
            formatFragments();
            initMainFragment();
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        Intent intent = getIntent();
    }

    /**
     * Each group's page type comes from its first question: the parent type, unless that is -1, in
     * which case the question's own type is used. When a group's type creates no fragment, the
     * group is removed and i is stepped back so the next group is not skipped. For example, group
     * types [1, 12, 5] give two pages, and beans is left as the first and third groups.
     */
    private void formatFragments() {

        List<ArrayList<TaskListInfo.QuestionIdListBean>> formattingData = formattingData();
        for (int i = 0; i < formattingData.size(); i++) {
            int pages = fragmentList.size();
            if (formattingData.get(i).get(0).getParentQuestionType() == -1) {
                createTypeFragment(formattingData.get(i).get(0).getQuestionType(), formattingData.get(i), info.getId());
            } else {
                createTypeFragment(formattingData.get(i).get(0).getParentQuestionType(), formattingData.get(i), info.getId());
            }
            if (fragmentList.size() == pages) {
                formattingData.remove(i);
                i--;
            }
        }
    }

    // 按题型创建对应的答题页
    private void createTypeFragment(int typeid, ArrayList<TaskListInfo.QuestionIdListBean> questionPkNum, String taskId) {
        // Types 2 and 9 both use ZGTopicSingFragment; any type outside 1 to 11 adds nothing, and
        // formatFragments then drops the group.
        switch (typeid) {
            case 1:
                fragmentList.add(XZTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 2:
                fragmentList.add(ZGTopicSingFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 3:
                fragmentList.add(PDTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 4:
                fragmentList.add(HXTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 5:
                fragmentList.add(TKTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 6:
                fragmentList.add(LXTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 7:
                fragmentList.add(GCTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 8:
                fragmentList.add(WXTKTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 9:
                fragmentList.add(ZGTopicSingFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 10:
                fragmentList.add(ZGTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            case 11:
                fragmentList.add(YYTLTopicFragment.newInstance(questionPkNum, info, submitType));
                break;
            default:
                break;
        }
    }

    //格式化arraylist
    private List<ArrayList<TaskListInfo.QuestionIdListBean>> formattingData() {
        // Each question is given the total count and its zero-based index, and consecutive
        // questions that share a non-empty parent id are merged. For example, parent ids "", "A",
        // "A", "B", "A" give four groups: [""], ["A","A"], ["B"], ["A"]. Questions that share a
        // parent but are not adjacent stay apart, and questions with an empty parent each get
        // their own group.
        beans = new ArrayList<>();
        List<TaskListInfo.QuestionIdListBean> questionIdList = info.getQuestionIdList();
        for (int i = 0; i < questionIdList.size(); i++) {
            questionIdList.get(i).setTotleQuestionNumber(questionIdList.size());
            questionIdList.get(i).setCurrentQuestionNumber(i);
            if (beans.size() == 0) {
                ArrayList<TaskListInfo.QuestionIdListBean> data = new ArrayList<>();
                data.add(questionIdList.get(i));
                beans.add(data);
            } else {
                // The incoming question is compared with the first member of the newest group, and
                // only a non-empty parent id can join an existing group.
                if (!TextUtils.isEmpty(beans.get(beans.size() - 1).get(0).getParentQuestionId()) && TextUtils.equals(beans.get(beans.size() - 1).get(0).getParentQuestionId(), (questionIdList.get(i)).getParentQuestionId())) {
                    beans.get(beans.size() - 1).add(questionIdList.get(i));
                } else {
                    ArrayList<TaskListInfo.QuestionIdListBean> data = new ArrayList<>();
                    data.add(questionIdList.get(i));
                    beans.add(data);
                }
            }
        }
        return beans;
    }

    /**
     * The offscreen limit keeps up to three pages on each side alive. The listener is added after
     * setCurrentItem(0), so the first selection is not reported and targetPager stays 0.
     */
    private void initMainFragment() {
        WalletPagerAdapter mFragmentListAdapter = new WalletPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mFragmentListAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * tv_btn opens the draft paper for the current page's question; it needs both the task and the
     * page's question info, and returns quietly otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card:
                UISkipUtils.startTaskAnalysisCardActivity(this, copyInfo);
                break;
            case R.id.tv_btn:
                if (fragmentList.isEmpty()) {
                    return;
                }
                BaseTaskFragment baseTaskFragment = (BaseTaskFragment) fragmentList.get(viewPager.getCurrentItem());
                QuestionInfo info = baseTaskFragment.getInfo();
                // The local info is the current page's QuestionInfo and hides the task field,
                // which is reached as this.info.
                if (this.info == null || info == null || info.getQuestion() == null) {
                    return;
                }

                boolean isScreenProtrait = false;
                // Question types 2 and 9 set the portrait flag; the color flag is also set when
                // such a question has no image answers or fewer than 7, for example 3 images gives
                // true and 7 gives false. The result for request code 50001 comes back through
                // onActivityResult.
                if (info.getQuestion().getQuestionType() == 2 || info.getQuestion().getQuestionType() == 9) {
                    isScreenProtrait = true;
                }
                boolean isSetColor = false;
                if (isScreenProtrait && (info.getQuestion().getMyImgAnswer() == null || info.getQuestion().getMyImgAnswer().size() < 7)) {
                    isSetColor = true;
                }
                boolean isAnalogySubmit = false;
                if (submitType == 4) {
                    isAnalogySubmit = true;
                }
                UISkipUtils.startDraftPaperActivity(this, isScreenProtrait, isSetColor, String.valueOf(submitType), isAnalogySubmit, this.info.getId(), "", info.getQuestion().getQuesId(), 50001);
                break;
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only redoRequest reports here, because the analogy request has its own listener. A
        // response whose length is not 1 is ignored and leaves the dialog showing.
        if (response.getLength() == 1) {
            if (-1 == submitType) {
                // After this change the handler treats the session as a positive submitType and
                // opens the error-collection analysis at the end.
                submitType = 1;
            }
            loadDialog.dismiss();
            List<TaskListInfo.QuestionIdListBean> beanArrayList = (List<TaskListInfo.QuestionIdListBean>) response.getData();
            // The list is replaced in place, so info keeps the same list object; copyInfo is then
            // cloned again so that it matches the fetched questions.
            info.getQuestionIdList().clear();
            info.getQuestionIdList().addAll(beanArrayList);
            try {
                copyInfo = (TaskListInfo) info.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            formatFragments();
            initMainFragment();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // The dialog is shown only for a length of 1, the same condition onSuccess uses to dismiss
        // it.
        if (response.getLength() == 1) {
            loadDialog.setLoadingMessage("加载错题中....");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // On a failed fetch no pages are built, so the pager stays empty.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }
}
