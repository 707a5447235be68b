/*
 * Runs one answering session for a task: it splits the task's question list into pages, shows one
 * question fragment per page in a ViewPager, and sends the answer time and the final submission to
 * the server. formattingData groups consecutive questions that share a parent id into the beans
 * list. formatFragments then turns each group into a fragment and drops any group with no
 * fragment, so beans and fragmentList keep the same indexes. Fragments move between pages through
 * preQuestion/nextQuestion and the handler. Each request reports back to this activity as
 * ApiCallback, and onSuccess branches on response.getLength(), which takes the values each request
 * was given through setRequestType. Every exit path removes sticky events and unregisters from
 * EventBus before finish.
 */
package com.dradenor.app.ui.task.answers;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dradenor.app.R;
import com.dradenor.app.api.data.EventMessage;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.data.task.answer.SubmitAnswerCountInfo;
import com.dradenor.app.api.http.request.errorcollect.CheckUsableRequest;
import com.dradenor.app.api.http.request.task.GetSubmitAnswerCountRequest;
import com.dradenor.app.api.http.request.task.SubmitAppealTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskTimeRequest;
import com.dradenor.app.api.http.request.task.TaskErrorRedoRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;
import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.mine.mybasicauthority.MyBasicAuthorityActivity;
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
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.UISkipUtils;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;
import com.lorvatia.library.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description:  (任务答题)
 * </p>
 */
public class TaskAnswersActivity extends BaseActivity implements ViewPager.OnPageChangeListener

        , View.OnClickListener, JumpNestOrPreListener, HintPopUp.CancleOrConfirmListener, ApiCallback {

    /**
     * Pager that holds one page per question group; its index is also the index into fragmentList
     * and beans.
     */
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Title bar that provides the countdown timer, the elapsed answer time sent to the server, and
     * the draft and card buttons handled in onClick.
     */
    @BindView(R.id.subject_title_bar)
    public SubjectTitleBar titleBar;

    /**
     * Pages in display order, filled by createTypeFragment; the position of an item matches the
     * group at the same index in beans.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Task passed in the "info" intent extra; onCreate finishes at once if it is missing, so the
     * rest of the class reads it without null checks.
     */
    public TaskListInfo info;

    //作业类型
    public int submitType;

    /**
     * Question groups built by formattingData; after formatFragments removes the groups that
     * produced no fragment, beans.get(i) is the group shown on page i.
     */
    public List<ArrayList<TaskListInfo.QuestionIdListBean>> beans;
    /**
     * Final submission request with type 1; its success is handled by onSuccess case 1 and its
     * start by the non-cancelable dialog in onStart.
     */
    public SubmitTaskRequest submitTaskRequest = new SubmitTaskRequest();
    /**
     * Answer time report with type 2, sent each time the user leaves through back or the title bar
     * back button.
     */
    public SubmitTaskTimeRequest submitTaskTimeRequest = new SubmitTaskTimeRequest();
    /**
     * Request with type 3; on success onSuccess case 3 shows the "msg" text from the response if
     * it is not empty.
     */
    public SubmitAppealTaskRequest submitAppealTaskRequest = new SubmitAppealTaskRequest();
    /**
     * Confirmation popup that is filled by onSuccess case 6 and answered through cancel() and
     * confirm().
     */
    public HintPopUp hintPopUp;
    /**
     * Progress dialog shown while a submit or a redo request runs; onFailure and the success
     * branches close it.
     */
    public LoadingDialog loadDialog;
    /**
     * Page that was selected last; onPageSelected compares it with the new position to learn the
     * swipe direction.
     */
    public int targetPager = 0;
    /**
     * Request with type 4 that the redo button sends; the question list it returns drives
     * onSuccess case 4.
     */
    public TaskErrorRedoRequest redoRequest = new TaskErrorRedoRequest();
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();

    /**
     * Boolean taken from the data of a type 5 response; true shows the submit popup, false shows
     * the permission dialog.
     */
    public boolean flag = false;
    /**
     * Set when "next" is pressed on the last page, so the type 5 handling only prompts while a
     * submit attempt is pending; the handling clears it again.
     */
    public boolean isLast = false;
    /**
     * 最后一题索引
     */
    public int lastQuesNo;


    /**
     * Count request with type 6, sent from the handler on the last page; its result picks the
     * wording of the submit popup.
     */
    public GetSubmitAnswerCountRequest getSubmitAnswerCountRequest = new GetSubmitAnswerCountRequest();
    /**
     * Created up front so that confirm() can read a submit count even before a count response has
     * replaced it.
     */
    public SubmitAnswerCountInfo submitAnswerCountInfo = new SubmitAnswerCountInfo();
    /**
     * Id read from the submit response when there are wrong answers; the redo button and onSuccess
     * case 4 both need it to be non-null.
     */
    public Integer studentTaskId;

    /**
     * Connection to MediaService, opened in initMediaPlay and closed in onDestroy.
     */
    public MediaBrowserCompat mMediaBrowser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the extra is missing, the early return must come before setContentView, because
        // every later step reads info.
        super.onCreate(savedInstanceState);
        // Registration needs at least one @Subscribe method in the class, which the two empty
        // subscribers at the end supply.
        EventBus.getDefault().register(this);
        logger.log("onCreate");
        //启动作业信息
        info = getIntent().getParcelableExtra("info");
        // Defaults to 0 when missing; onClick treats 0 and 4 as modes that may still submit
        // drafts.
        submitType = getIntent().getIntExtra("submitType", 0);
        // Without a task there is nothing to show, so the activity undoes its EventBus
        // registration and closes before it builds any view.
        if (info == null) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(TaskAnswersActivity.this);
            finish();
            return;
        }
        // The layout must be set before the timer, title bar and pager below are used.
        setContentView(R.layout.activity_task_answers);
        initMediaPlay();
        // Converts the task's allowed answer time into seconds for the countdown in the title bar.
        int finishTime = DateTimeUtils.formatSecond(info.getAnswerTime());
        titleBar.setTimer(finishTime, null);
        titleBar.startTimer();

        // The title bar back button does the same as onBackPressed, and in addition sets RESULT_OK
        // for the calling screen.
        titleBar.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the time report first; the 500 ms delay before finish gives the request
                // time to start while the activity is still alive.
                submitTime();
                //退出答题页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        EventBus.getDefault().removeAllStickyEvents();
                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                        finish();
                    }
                }, 500);
            }
        });
        // Saves the moment the exam started in the shared LoadStore.
        LoadStore.getInstances().setExamStartTime(System.currentTimeMillis());
        titleBar.setTvBtnListener(this);
        titleBar.setTv2BtnListener(this);

        // formatFragments must run before initMainFragment: the adapter needs fragmentList, and
        // setPagerPosition reads the beans list built here.
        formatFragments();
        initMainFragment();
        hintPopUp = new HintPopUp(this);
        // All three requests share this activity as listener; the request type each one is given
        // is what onStart and onSuccess branch on.
        submitTaskRequest.setOnResponseListener(this);
        submitTaskRequest.setRequestType(1);
        submitTaskTimeRequest.setRequestType(2);
        submitTaskTimeRequest.setOnResponseListener(this);
        submitAppealTaskRequest.setOnResponseListener(this);
        submitAppealTaskRequest.setRequestType(3);
        loadDialog = new LoadingDialog(this);
    }

    /**
     * 創建媒體播放
     */
    private void initMediaPlay() {
        //used to build the list of possible media items that can be browser
        mMediaBrowser = new MediaBrowserCompat(this
                , new ComponentName(this, MediaService.class), mConnectionCallback, null);
        // Connection happens asynchronously; mConnectionCallback gets the session token once the
        // service is bound.
        mMediaBrowser.connect();
    }

    //連線到瀏覽服務
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                // After the service connects, this builds a MediaController from the session token
                // and attaches it to the activity.
                @Override
                public void onConnected() {
                    // A RemoteException is only logged, so the answer screen keeps working without
                    // a media controller.
                    logger.log("onConnected");
                    try {
                        connectToSession(mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        logger.log("could not connect media controller");
                    }

                }
            };

    /**
     * Attaches the controller to the activity, so that MediaControllerCompat.getMediaController in
     * onDestroy can find it and remove the callback.
     */
    private void connectToSession(MediaSessionCompat.Token token)
            throws RemoteException {
        //get a MediaController for the MediaSession
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
    }

    /**
     * Playback callbacks with empty bodies; registering them keeps a callback to remove in
     * onDestroy.
     */
    public final MediaControllerCompat.Callback mMediaControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {

                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {

                }
            };

    /**
     * Handler created on the main thread, so fragments can ask for page changes through
     * preQuestion/nextQuestion by sending what 0 or 1.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The current page is read once, so both cases act on the page shown when the message
            // arrived.
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    //上一题
                    if (currentItem > 0) {
                        viewPager.setCurrentItem(currentItem - 1);
                    }
                    break;
                case 1:
                    //下一题，最后一题时查询提交情况
                    if (info.getTest_type().equals("3")) {
                        // The time is formatted like the task's limit strings, so a string
                        // compareTo acts as a time comparison as long as both use this same
                        // pattern.
                        String finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date());
                        // A negative result means the limit comes before now; the test has ended,
                        // so the user stays on the page and sees a toast.
                        if (info.getLimitTime().compareTo(finishTime) <= -1) {
                            ToastUtils.show("该测验考试已经结束，请退出当前测验");
                            break;
                        }
                    }
                    // On the last page "next" becomes a submit attempt: it asks for the answered
                    // and total counts, and the type 6 response opens the popup.
                    if (currentItem == viewPager.getAdapter().getCount() - 1) {
                        getSubmitAnswerCountRequest.setRequestType(6);
                        getSubmitAnswerCountRequest.setStudentTaskId(info.getId());
                        getSubmitAnswerCountRequest.setOnResponseListener(TaskAnswersActivity.this);
                        getSubmitAnswerCountRequest.executePost();
                        // Marks a pending submit so that a type 5 response prompts the user only
                        // at this point.
                        isLast = true;

                    } else {
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * toggleSoftInput switches the keyboard state, so a call hides an open keyboard and may also
     * show a closed one.
     */
    private void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Handles the two title bar text buttons: the draft paper for the current question and the
     * answer card.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // In the tv_btn case the local info is the QuestionInfo of the current page, while
        // this.info still means the task.
        switch (v.getId()) {
            case R.id.tv_btn:
                // The cast needs every page to be a BaseTaskFragment, which is true of all the
                // fragment classes createTypeFragment adds.
                QuestionInfo info = ((BaseTaskFragment) fragmentList.get(viewPager.getCurrentItem()))
                        .getInfo();
                if (this.info != null && info != null) {
                    if (info.getQuestion() != null) {
                        // Only question types 2 and 9 allow image editing on the draft.
                        boolean canEditingImage = info.getQuestion().getQuestionType() == 2
                                || info.getQuestion().getQuestionType() == 9;
                        // More images may be added only while fewer than 7 answer images exist;
                        // with no image list yet, one may be added.
                        boolean canAddImage = canEditingImage
                                && (info.getQuestion().getMyImgAnswer() == null
                                || info.getQuestion().getMyImgAnswer().size() < 7);
                        boolean isSubmit = submitType == 4 ||
                                submitType == 0;
                        // Opens the draft activity with request code 50001; its result comes back
                        // through onActivityResult and is passed on to the current fragment.
                        UISkipUtils.startDraftPaperActivity(this
                                , canEditingImage, canAddImage
                                , String.valueOf(submitType), isSubmit
                                , this.info.getId(), ""
                                , info.getQuestion().getQuesId()
                                , 50001);
                    }
                }
                break;
            case R.id.tv_card:
                //判断能否查看解析
                String finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date());
                // For test type "3", while the publish time is not yet before now (compareTo of 0
                // or more), the answer card stays blocked.
                if ((this.info.getTest_type().equals("3") && (this.info.getShowAnswerTime().compareTo(finishTime)
                        > -1))) {

                    ToastUtils.show("该测验考试尚未到公布答案时间，请 " +
                            this.info.getShowAnswerTime() + " 再尝试");
                } else {
                    //跳转到答题卡
                    UISkipUtils.startTaskAnswersCardActivity(TaskAnswersActivity.this, this.info, titleBar.getTime());
                }
                break;
            default:
                break;
        }
    }



    /**
     * Adds at most one fragment for the given type; an unknown type adds nothing, and
     * formatFragments relies on that to drop the group.
     */
    private void createTypeFragment(int questionType
            , ArrayList<TaskListInfo.QuestionIdListBean> bean
            , String taskId) {
        switch (questionType) {
            case 1:
                //单选题
                fragmentList.add(XZTopicFragment.newInstance(bean, info));
                break;
            // Case 2 has no break, so types 2 and 9 both use ZGTopicSingFragment, while type 10
            // uses ZGTopicFragment.
            case 2:
                //主观
            case 9:
                fragmentList.add(ZGTopicSingFragment.newInstance(bean, info));
                break;
            case 10:
                fragmentList.add(ZGTopicFragment.newInstance(bean, info));
                break;
            case 3:
                //判断题
                fragmentList.add(PDTopicFragment.newInstance(bean, info));
                break;
            case 4:
                //划线题
                fragmentList.add(HXTopicFragment.newInstance(bean, info));
                break;
            case 5:
                //填空题
                fragmentList.add(TKTopicFragment.newInstance(bean, info));
                break;
            case 8:
                //完形填空
                fragmentList.add(WXTKTopicFragment.newInstance(bean, info));
                break;
            case 7:
                //改错题
                fragmentList.add(GCTopicFragment.newInstance(bean, info));
                break;
            case 6:
                // 连线题
                fragmentList.add(LXTopicFragment.newInstance(bean, info));
                break;
            case 11:
                fragmentList.add(YYTLTopicFragment.newInstance(bean, info));
                break;
            default:
                break;
        }
    }

    /**
     * 将fragment进行分组
     * 同一组的题的父Id相同
     */
    private void formatFragments() {
        // Receives beans itself rather than a copy, so the removals below also remove the group
        // from beans.
        List<ArrayList<TaskListInfo.QuestionIdListBean>> data = formattingData();
        for (int i = 0; i < data.size(); i++) {
            // The fragment count is saved before the call, so a count that did not grow shows that
            // the type made no page.
            int pages = fragmentList.size();
            // A parent type of -1 marks a stand-alone question; otherwise the group is built from
            // the parent's type. Each group holds at least one question, so get(0) is valid.
            if (!(data.get(i).get(0).getParentQuestionType() == -1)) {
                //子题
                createTypeFragment(data.get(i).get(0).getParentQuestionType()
                        , data.get(i), info.getId());
            } else {
                //父题
                createTypeFragment(data.get(i).get(0).getQuestionType()
                        , data.get(i), info.getId());
            }
            // Removing the group keeps beans in step with fragmentList, and i-- checks again the
            // group that moved into this index. For types [1, 99, 3] the pages are [XZ, PD] and
            // beans ends with the groups of 1 and 3.
            if (fragmentList.size() == pages) {
                data.remove(i);
                i--;
            }
        }
    }

    private void initMainFragment() {
        // An offscreen limit of 3 keeps up to three pages on each side of the current page alive
        // while the user moves around.
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(3);
        // Registered before setPagerPosition, so the first jump already reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
        //设置当前页位置
        setPagerPosition(info.getLastQuesNo() - 1);
    }

    /**
     * Looks for the question whose zero-based number is currentQuesNo and selects its page; in
     * multi-question fragments it also moves to that question inside the page.
     */
    private void setPagerPosition(int currentQuesNo) {
        for (int i = 0; i < beans.size(); i++) {
            for (int j = 0; j < beans.get(i).size(); j++) {
                // Numbers come from the question's index in the list, so at most one question
                // matches and the loop does not need to break.
                if (beans.get(i).get(j).getCurrentQuestionNumber() == currentQuesNo) {
                    // For example, a stored last question of 5 gives number 4; if groups are
                    // [[0,1],[2,3,4]], page 1 is selected.
                    viewPager.setCurrentItem(i);
                    if (fragmentList.get(i) instanceof WXTKTopicFragment) {
                        ((WXTKTopicFragment) fragmentList.get(i))
                                .setCurrentPosition(currentQuesNo);
                    } else if (fragmentList.get(i) instanceof YYTLTopicFragment) {
                        ((YYTLTopicFragment) fragmentList.get(i))
                                .setCurrentPosition(currentQuesNo);
                    } else if ((fragmentList.get(i) instanceof ZGTopicFragment)) {
                        ((ZGTopicFragment) fragmentList.get(i))
                                .setCurrentPosition(currentQuesNo);
                    }
                }
            }
        }
    }

    /**
     * Groups the task's questions in order: a question joins the previous group only when both
     * have the same non-empty parent id. Parent ids [A, A, "", "", B] give
     * [[q0,q1],[q2],[q3],[q4]].
     */
    private List<ArrayList<TaskListInfo.QuestionIdListBean>> formattingData() {
        beans = new ArrayList<>();
        List<TaskListInfo.QuestionIdListBean> bodies = info.getQuestionIdList();
        for (int i = 0; i < bodies.size(); i++) {
            // Every question records the total count and its own zero-based index;
            // setPagerPosition and the fragments read these values.
            bodies.get(i).setTotleQuestionNumber(bodies.size());
            bodies.get(i).setCurrentQuestionNumber(i);
            if (beans.size() == 0) {
                ArrayList<TaskListInfo.QuestionIdListBean> bean = new ArrayList<>();
                bean.add(bodies.get(i));
                beans.add(bean);
            } else {

                // An empty parent id never joins a group, so stand-alone questions that follow
                // each other each get their own page.
                if (!TextUtils.isEmpty(beans.get(beans.size() - 1).get(0).getParentQuestionId())
                        && TextUtils.equals(beans.get(beans.size() - 1).get(0).getParentQuestionId()
                        , bodies.get(i).getParentQuestionId())) {
                    beans.get(beans.size() - 1).add(bodies.get(i));
                } else {
                    ArrayList<TaskListInfo.QuestionIdListBean> bean = new ArrayList<>();
                    bean.add(bodies.get(i));
                    beans.add(bean);
                }
            }
            // Records the index of the group that holds the last answered question, where
            // getLastQuesNo() is one-based.
            if (i == info.getLastQuesNo() - 1) {
                lastQuesNo = beans.size() - 1;
            }
        }
        // Returns the same list kept in beans, so changes made by the caller show up in the field
        // too.
        return beans;
    }




    @Override
    public void preQuestion() {
        // Fragments call these two methods; the handler does the actual page change or the submit
        // check.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tells the page it was reached by a swipe: 0 when the user moved forward, 1 when the user
     * moved back.
     */
    @Override
    public void onPageSelected(int position) {
        //用来适配滑动切屏
        if (targetPager < position) {
            ((BaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(0);
        } else {
            ((BaseTaskFragment) fragmentList.get(position)).swipeToTargetPager(1);
        }
        // Stores the position for the next direction check.
        targetPager = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Leaving always reports the answer time; the delayed finish keeps the activity alive for
        // 500 ms while the request starts.
        submitTime();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().unregister(TaskAnswersActivity.this);
                finish();
            }
        }, 500);
    }


    /**
     * 上报答题用时
     */
    private void submitTime() {
        // The elapsed time from the title bar is sent; a successful type 2 response posts message
        // 1005 to MessageCenter.
        submitTaskTimeRequest.setStudentTaskId(info.getId());
        submitTaskTimeRequest.setAnswerTime(titleBar.getSubmitTime());
        submitTaskTimeRequest.executePost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent again on each resume; its listener and request type are not set in this class.
        checkUsableRequest.executePost();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.log("onDestroy");
        // The check avoids a second unregister, because most finish paths have already
        // unregistered before onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the playback callback and closes the browser that initMediaPlay and
        // connectToSession set up; both are checked for null because the early exit in onCreate
        // never creates them.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the type 1 submit gets the blocking "submitting" dialog; other requests only make
        // it cancelable again.
        if (response.getLength() == 1) {
            loadDialog.setCancelable(false);
            loadDialog.setLoadingMessage("正在提交...");
            loadDialog.show();
        } else {
            loadDialog.setCancelable(true);
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Branches on the request type: 1 submit, 2 time report, 3 type 3 request, 4 redo list, 5
        // permission flag, 6 answer counts.
        switch (response.getLength()) {
            case 1: {
                loadDialog.dismiss();
                ToastUtils.show("提交成功");
                setResult(RESULT_OK);
                // The JSON text in response.getUrl() is parsed at dataInfo.info; a missing
                // taskType means no result summary, so the screen just closes.
                if (null == JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                        .getJSONObject("info").get("taskType")) {
                    EventBus.getDefault().removeAllStickyEvents();
                    EventBus.getDefault().unregister(TaskAnswersActivity.this);
                    finish();
                } else if ((Integer) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                        .getJSONObject("info").get("taskType") == 1) {
                    // taskType 1 carries error and correct counts, which decide the result dialog
                    // below.
                    Integer errorCount = 0;
                    Integer correctCount = 0;

                    errorCount = (Integer) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                            .getJSONObject("info").get("errorCount");
                    correctCount = (Integer) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                            .getJSONObject("info").get("correctCount");

                    // Wrong answers exist; the studentTaskId is kept for the redo flow started by
                    // the positive button.
                    if (null != errorCount && errorCount > 0) {
                        studentTaskId = (Integer) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                                .getJSONObject("info").get("studentTaskId");
                        // For test type "3" no redo is offered; the screen closes right away.
                        if (info.getTest_type().equals("3")) {
                            EventBus.getDefault().removeAllStickyEvents();
                            EventBus.getDefault().unregister(TaskAnswersActivity.this);
                            finish();
                            return;
                        }
                        /**
                         * 私人定制提交客观题错题重做
                         */
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("还存在小瑕疵。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().removeAllStickyEvents();
                                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                                        finish();
                                    }
                                })
                                .setPositiveButton("前往错题重做", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The redo request is sent only when the response gave a
                                        // studentTaskId, since onSuccess case 4 calls toString on
                                        // it.
                                        if (studentTaskId != null) {
                                            loadDialog.setCancelable(false);
                                            loadDialog.setLoadingMessage("正在批改...");
                                            loadDialog.show();
                                            redoRequest.setRequestType(4);
                                            redoRequest.setOnResponseListener(TaskAnswersActivity.this);
                                            redoRequest.setStudentTaskId(info.getId());
                                            redoRequest.executePost();
                                        }

                                    }
                                })
                                .create();
                        alertDialog.show();
                        // Made non-cancelable after showing, so only the two buttons can close it,
                        // and both lead on.
                        alertDialog.setCancelable(false);
                    } else if (Integer.valueOf(0).equals(errorCount) && Integer.valueOf(0).equals(correctCount)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("提交成功，太棒了！")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().removeAllStickyEvents();
                                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                                        finish();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().removeAllStickyEvents();
                                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                                        finish();
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("客观题完整正确，太棒了！")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().removeAllStickyEvents();
                                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                                        finish();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().removeAllStickyEvents();
                                        EventBus.getDefault().unregister(TaskAnswersActivity.this);
                                        finish();
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }

                } else {
                    EventBus.getDefault().removeAllStickyEvents();
                    EventBus.getDefault().unregister(TaskAnswersActivity.this);
                    finish();
                }

                break;
            }
            case 2: {
                // Notifies other screens through MessageCenter with code 1005 that the time report
                // went through.
                MessageCenter.post(1005, null);
                break;
            }
            case 3: {
                String text = (String) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo")
                        .getJSONObject("info").get("msg");
                // An empty or missing message shows no toast.
                if (text != null && text.equals("") == false)
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            }

            case 4: {
                loadDialog.dismiss();
                // The redo response data is a list of questions; each one is copied into a new
                // task so that the redo activity can show only those.
                List<TaskListInfo.QuestionIdListBean> data = (List<TaskListInfo.QuestionIdListBean>) response.getData();

                TaskListInfo aDoingInfo = new TaskListInfo();
                // The new task takes the studentTaskId from the submit response, not the id of the
                // current task.
                aDoingInfo.setId(studentTaskId.toString());
                aDoingInfo.setTitle(info.getTitle());
                for (int i = 0; i < data.size(); i++) {
                    TaskListInfo.QuestionIdListBean questionIdListBean = new TaskListInfo.QuestionIdListBean();
                    questionIdListBean.setId(data.get(i).getId());
                    questionIdListBean.setQuestionType(data.get(i).getQuestionType());
                    questionIdListBean.setParentQuestionId(data.get(i).getParentQuestionId());
                    // The parent type is turned into a string because that setter takes a String.
                    questionIdListBean.setParentQuestionType(data.get(i).getParentQuestionType() + "");
                    questionIdListBean.setPointCode(data.get(i).getPointCode());
                    questionIdListBean.setSubjectId(data.get(i).getSubjectId());
                    aDoingInfo.getQuestionIdList().add(questionIdListBean);
                }
                // Opens the redo screen with -1 and closes this one.
                UISkipUtils.startTaskAnswersRedoActivity(TaskAnswersActivity.this, aDoingInfo, -1);
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().unregister(TaskAnswersActivity.this);
                finish();
                break;
            }
            case 5:
                flag = (boolean) response.getData();
                if (isLast) {
                    if (flag) {
                        // The submit popup shows whatever text it was last given, because this
                        // branch sets none.
                        hintPopUp.showPopup(R.id.base_id);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("您尚未开通基础权限，无法提交作业。是否要开通基础功能权限?")
                                .setNegativeButton("暂不开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(TaskAnswersActivity.this, MyBasicAuthorityActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                    }
                    // Clears the pending submit so that a later type 5 response does not prompt
                    // again.
                    isLast = false;
                }
                break;
            case 6:
                submitAnswerCountInfo = (SubmitAnswerCountInfo) response.getData();
                String stringTitle = "";
                String stringContent = "";
                String stringCancel = "";
                String stringConfirm = "";
                // Each count sets its own labels; with nothing answered, confirm submits nothing.
                if (submitAnswerCountInfo.getSubmitCount() < 1) {
                    stringContent = "您还没做过题目哦，请完成后再提交吧";
                    stringCancel = "取消";
                    hintPopUp.setStringCancel(stringCancel);
                    stringConfirm = "确认";
                    hintPopUp.setStringConfirm(stringConfirm);

                } else if (submitAnswerCountInfo.getSubmitCount() < submitAnswerCountInfo.getTotal()) {
                    stringContent = "还有没完成的题目，是否继续提交练习？（提交后不能修改，未完成的题目自动判为0分）";
                    stringCancel = "继续做题";
                    hintPopUp.setStringCancel(stringCancel);
                    stringConfirm = "坚持提交";
                    hintPopUp.setStringConfirm(stringConfirm);
                } else {
                    stringContent = "是否提交作业（提交之后不可再更改）";
                    stringConfirm = "确认";
                    stringCancel = "取消";
                    hintPopUp.setStringCancel(stringCancel);
                    hintPopUp.setStringConfirm(stringConfirm);
                }

                // The title is always empty; only the content and button labels change.
                stringTitle = "";
                hintPopUp.setStringContent(stringContent);
                hintPopUp.setStringTitle(stringTitle);
                hintPopUp.setCancleOrConfirmListener(this);
                hintPopUp.showPopup(R.id.base_id);
                break;

        }
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String s) {
        hintPopUp.dismissPopup();
        // Reads the counts from the last type 6 response.
        if (submitAnswerCountInfo.getSubmitCount() < 1) {
            return;
        }
        submitTaskRequest.setStudentTaskId(info.getId());
        // Sends the elapsed time with the submit; onStart then shows the blocking dialog and
        // onSuccess case 1 handles the result.
        submitTaskRequest.setAnswerTime(titleBar.getSubmitTime());
        submitTaskRequest.executePost();
        logger.log("popclick");
    }


    @Override
    public void onFailure(ApiResponse response) {
        // Any failed request closes the progress dialog and shows the server message.
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page is read before any jump below, so the result goes to the fragment that started
        // the child activity.
        int curPosition = viewPager.getCurrentItem();
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 100 comes with a zero-based "position" that is passed to setPagerPosition;
        // data is read without a null check.
        if (resultCode == 100) {
            int position = data.getIntExtra("position", 0);
            setPagerPosition(position);
        } else if (resultCode == TaskAnswersCardActivity.SUBMIT_SUCCESS) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(TaskAnswersActivity.this);
            finish();
        }

        if (requestCode == 10) {
            // The size check guards the cast and lookup before the current page is refreshed for
            // request code 10.
            if (this.fragmentList != null && fragmentList.size() > viewPager.getCurrentItem()) {
                ((BaseTaskFragment)fragmentList.get(viewPager.getCurrentItem())).startRefresh();
            }
        }

        // Only fill-in and subjective pages get the result passed on; other page types ignore it.
        Fragment fragment = fragmentList.get(curPosition);
        if (fragment != null) {
            if (fragment instanceof TKTopicFragment || fragment instanceof ZGTopicFragment
                    || fragment instanceof ZGTopicSingFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Empty subscriber; together with the one below it lets EventBus register this class and
     * receive sticky EventMessage posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    /**
     * Empty main-thread subscriber for String events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(String s) {
    }
}
