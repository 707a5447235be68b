/*
 * Shows a listening question: an audio player bar driven by the host activity's
 * MediaControllerCompat, above a ViewPager holding one answer page per question. Playback state
 * reaches onPlaybackStateChanged through mCallback; it sets the play/pause icon, the buffering
 * spinner and the times. While playing, a single-thread scheduled executor ticks every second and
 * posts updateProgress to the main thread, which estimates the position from the last reported
 * one. onDataLoadComplete needs info already set; it syncs the player and builds the pages with
 * initFragment. The previous and next buttons move inside the pager and hand over to the base
 * class at either end. onStop and a hidden visibility hint stop the audio, and onDestroy shuts the
 * executor down.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;

import app.api.ApiResponse;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * @describe 英语听力题
 */
public class YYTLTopicFragment extends BaseTaskFragment implements ViewPager.OnPageChangeListener {
    /**
     * These view fields are set by YYTLTopicFragment_ViewBinding when the view is bound and nulled
     * again on unbind, so they are only usable between those two points.
     */
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.play_pause)
    public ImageView playPause;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Max and progress are both in milliseconds: max is the "duration" extra, and progress is the
     * position computed by updateProgress.
     */
    @BindView(R.id.seekBar1)
    public ProgressBar mSeekbar;
    @BindView(R.id.current_time)
    public TextView currentTime;
    @BindView(R.id.total_time)
    public TextView totalTime;
    /**
     * Visible only while buffering, when it takes the place of playPause.
     */
    @BindView(R.id.progressBar1)
    public ProgressBar progressBar1;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    /**
     * Set in onViewClicked only when the host's class is exactly TaskAnswersActivity.
     */
    public TaskAnswersActivity taskAnswersActivity;
    /**
     * Cached by getMediaControllerCompat; onStop clears it so the next access fetches it from the
     * activity again.
     */
    public MediaControllerCompat controller;
    /**
     * Playback position in milliseconds that updateProgress adds elapsed time to. It is zero after
     * a stop, frozen from the seek bar on pause, and taken from the reported state while playing.
     */
    public long lastTime = 0;
    /**
     * Holds one page per entry of listBeen, in the same order, so a pager index, a fragmentList
     * index and a listBeen index all point to the same question.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public ScheduledFuture<?> mScheduleFuture;
    /**
     * Latest state from the controller; updateProgress reads its state, update time and speed.
     */
    public PlaybackStateCompat mLastPlaybackState;
    public static final long PROGRESS_UPDATE_INTERNAL = 1000;
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    /**
     * Runs on mHandler's thread because updateProgress touches views; the executor thread only
     * posts it.
     */
    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Its single thread only posts ticks. After onDestroy shuts it down, scheduleSeekbarUpdate
     * does nothing.
     */
    public final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * mUpdateProgressTask runs there.
     */
    public final Handler mHandler = new Handler();

    /**
     * Forwards playback state changes and ignores metadata. onConnected registers it and onStop
     * unregisters it.
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            YYTLTopicFragment.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }
    };

    /**
     * Fetches the controller from the activity on first use. If the activity has none yet, it
     * returns null and tries again on the next call.
     */
    private MediaControllerCompat getMediaControllerCompat() {
        if (controller == null) {
            controller = MediaControllerCompat.getMediaController(getActivity());
        }
        return controller;
    }

    private void initFragment() {
        // Clearing first keeps repeated calls from adding a second set of pages.
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {
            // Question type 5 gets a ZGTKOptionFragment, which takes type as an int; every other
            // type gets an OptionFragment, which takes type as a string.
            if (listBeen.get(i).getQuestionType() == 5) {
                fragmentList.add(ZGTKOptionFragment.newInstance(taskListInfo
                        .getId(), listBeen.get(i).getId(), type));
            } else {
                fragmentList.add(OptionFragment.newInstance(taskListInfo
                        .getId(), listBeen.get(i).getId(), String.valueOf(type)));
            }
        }
        // When any page reports its loaded question, it replaces this fragment's info and
        // refreshes the pager display through initPagerInfo.
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseOptionFragment) fragmentList.get(i)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo info) {
                    YYTLTopicFragment.this.info = info;
                    initPagerInfo();
                }
            });
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps up to three pages on each side of the current one alive, so their state and
        // callbacks survive swiping.
        viewPager.setOffscreenPageLimit(3);
        // Removing the listener before adding it keeps it registered once when initFragment runs
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        //判断当前应该显示的题
        for (int i = 0; i < listBeen.size(); i++) {
            // Picks the first page whose question number equals position. For example, position 7
            // with numbers 6, 7, 8 selects index 1. If nothing matches, targetLisPosition keeps
            // its earlier value.
            if (listBeen.get(i).getCurrentQuestionNumber() == position) {
                targetLisPosition = i;
                break;
            }
        }
        viewPager.setCurrentItem(targetLisPosition);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps targetLisPosition in step with swipes as well as button moves, before refreshing
        // the display.
        targetLisPosition = position;
        initPagerInfo();
    }

    @Override
    public void preQuestion() {
        // On the first page the base class decides what "previous" means; otherwise message 0
        // moves back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void nextQuestion() {
        // On the last page the base class takes over; otherwise message 1 moves forward. With 3
        // pages and current item 2, the base nextQuestion runs.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 0 steps back and message 1 steps forward; both clamp to the range 0 to count - 1.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int cur = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // For example, current item 0 gives -1, which is clamped to 0.
                    if (--cur <= 0) {
                        cur = 0;
                    }
                    viewPager.setCurrentItem(cur);
                    break;
                case 1:
                    // For example, with 4 pages and current item 3 the increment gives 4, which is
                    // clamped back to 3.
                    if (++cur >= viewPager.getAdapter().getCount()) {
                        cur = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(cur);
                    break;
            }
        }
    };

    public static YYTLTopicFragment newInstance(ArrayList<TaskListInfo
            .QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        // A type of -1 makes onDataLoadComplete hide collectIv.
        return newInstance(listBeen, taskListInfo, -1);
    }

    public static YYTLTopicFragment newInstance(ArrayList<TaskListInfo
            .QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int type) {
        YYTLTopicFragment homeWorkCommonFragment = new YYTLTopicFragment();
        // Fragment arguments are kept by the framework when the fragment is recreated.
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putInt("type", type);
        homeWorkCommonFragment.setArguments(args);
        return homeWorkCommonFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_yytl;
    }

    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        // getPlaybackState may return null before the session has published a state.
        if (state == null) {
            return;
        }
        mLastPlaybackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
                // Freezes the reached position; a later playing state brings the reported one.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();
                break;

            // Stopping the ticks leaves the seek bar where it is while data loads.
            case PlaybackStateCompat.STATE_BUFFERING:
                progressBar1.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.GONE);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_NONE:
            // Both states reset the position, progress and both time labels to zero.
            case PlaybackStateCompat.STATE_STOPPED:
                lastTime = 0;
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                mSeekbar.setProgress(0);
                currentTime.setText("00:00");
                totalTime.setText("00:00");
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                // Scheduling restarts the one-second ticks; any earlier schedule is cancelled
                // first.
                scheduleSeekbarUpdate();
                // The reported position is the base that updateProgress adds elapsed time to.
                lastTime = state.getPosition();
                // The session must supply a non-null extras bundle with a "duration" in
                // milliseconds. For example, 95000 becomes 95 seconds, shown as "01:35".
                int duration = state.getExtras().getInt("duration");
                mSeekbar.setMax(duration);
                // Shows the seek bar's existing progress; the first tick, 100 ms later, writes the
                // newly computed position.
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                totalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
                break;
            default:
                // Other states only get logged and leave the display unchanged.
                logger.log("Unhandled state " + state.getState());
        }
    }

    /**
     * Schedules the seekbar update task.
     */
    private void scheduleSeekbarUpdate() {
        // Cancelling first leaves at most one repeating tick. The shutdown check matters because
        // scheduling on a shut-down executor throws RejectedExecutionException.
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Cancels the seekbar update task.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // With false, a tick that is already running finishes, so one posted update can still
            // run after cancelling. Cancelling an already cancelled future has no effect.
            mScheduleFuture.cancel(false);
        }
    }

    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        // Computes lastTime plus elapsed time multiplied by speed, unless paused. For example,
        // lastTime 30000, an update 2500 ms ago and speed 1.0 give 32500, shown as "00:32".
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            long timeDelta = SystemClock.elapsedRealtime() -
                    mLastPlaybackState.getLastPositionUpdateTime();
            // The cast applies to timeDelta only; += narrows the float product back to long.
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects listBeen to be non-empty. The previous button is hidden when the first
        // question's number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoadComplete() {
        // A negative type, which the two-argument newInstance supplies, hides the collect icon.
        if (type < 0) {
            collectIv.setVisibility(View.GONE);
        }
        // When a controller exists, the current player state is shown before the pages are built.
        if (getMediaControllerCompat() != null) {
            onConnected();
        }
        initFragment();
        // info must already be set here, because its parent question supplies the heading.
        titleTv.setText(info.getParentQuestion().getQuestionTypeName());
        title.setText("英语听力");
    }

    public void onConnected() {
        if (getMediaControllerCompat() != null) {
            // Applies the current state right away and then listens for changes, so the display is
            // correct before the first callback arrives.
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only when a controller was cached. It stops audio that is playing or paused,
        // unregisters the callback, and drops the cache.
        if (controller != null) {
            if (getMediaControllerCompat().getPlaybackState() != null &&
                    (getMediaControllerCompat().getPlaybackState().getState()
                    == PlaybackStateCompat.STATE_PLAYING ||
                    getMediaControllerCompat().getPlaybackState().getState()
                            == PlaybackStateCompat.STATE_PAUSED)) {
                getMediaControllerCompat().getTransportControls().stop();
            }
            getMediaControllerCompat().unregisterCallback(mCallback);
            controller = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tick and then shuts the executor down, so no later tick can be scheduled.
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden after its question has loaded, playing or paused audio is
        // stopped. The callback stays registered.
        if (!isVisibleToUser && info != null) {
            logger.log("isVisibleToUser-->close music");
            if (controller != null && getMediaControllerCompat().getPlaybackState() != null &&
                    (getMediaControllerCompat().getPlaybackState().getState()
                            == PlaybackStateCompat.STATE_PLAYING ||
                            getMediaControllerCompat().getPlaybackState().getState()
                                    == PlaybackStateCompat.STATE_PAUSED)) {
                getMediaControllerCompat().getTransportControls().stop();
            }
        }
    }

    /**
     * initFragment matches the stored position against each question's currentQuestionNumber;
     * startRefresh then reloads.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        startRefresh();
    }

    @OnClick({R.id.play_pause, R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // Both branches handle clicks the same way. The first also keeps the host as
        // taskAnswersActivity, and a subclass of it takes the second branch.
        if (getActivity().getClass() == TaskAnswersActivity.class) {
            taskAnswersActivity = (TaskAnswersActivity) getActivity();
            switch (view.getId()) {
                case R.id.play_pause:
                    if (getMediaControllerCompat() != null
                            && getMediaControllerCompat().getPlaybackState() != null && info != null) {
                        logger.log("--->getMediaControllerCompat().getPlaybackState().getState()=" +
                                getMediaControllerCompat().getPlaybackState().getState());
                        // Paused resumes, playing pauses, and none or stopped starts the first
                        // resource URL, expanded by HttpUrlManager.getFullImgPath, as the media
                        // id. Other states, such as buffering, do nothing.
                        switch (getMediaControllerCompat().getPlaybackState().getState()) {
                            case PlaybackStateCompat.STATE_PAUSED:
                                getMediaControllerCompat().getTransportControls().play();
                                break;
                            case PlaybackStateCompat.STATE_PLAYING:
                                getMediaControllerCompat().getTransportControls().pause();
                                break;
                            case PlaybackStateCompat.STATE_NONE:
                            case PlaybackStateCompat.STATE_STOPPED:
                                if (info.getParentQuestion().getResourceUrl() != null && info
                                        .getParentQuestion().getResourceUrl().size() > 0) {
                                    getMediaControllerCompat().getTransportControls()
                                            .playFromMediaId(HttpUrlManager.getFullImgPath(info
                                                    .getParentQuestion().getResourceUrl().get(0)),
                                                    null);
                                } else {
                                    ToastUtils.show("听力资源文件为空");
                                }
                                break;
                        }
                    } else {
                        logger.log("--->获取播放器出错");
                    }
                    break;
                case R.id.upper_btn:
                    // A type-5 page is submitted without waiting for a result before the pager
                    // moves back.
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                        ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    }
                    preQuestion();
                    break;
                case R.id.next_btn:
                    // When the label is not "下一题", a type-5 page moves on only if its submit
                    // reports an answer, and other pages move at once. Otherwise it submits
                    // without waiting and moves.
                    if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof
                                ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem()))
                                    .callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                                        @Override
                                        public void onSubmit(boolean isThereAnAnswer) {
                                            if (isThereAnAnswer) {
                                                nextQuestion();
                                            }
                                        }
                                    });
                        } else {
                            nextQuestion();
                        }
                    } else {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                        }
                        nextQuestion();
                    }
                    break;
            }
        } else {
            // Same handling as the branch above, without keeping the host.
            switch (view.getId()) {
                case R.id.play_pause:
                    if (getMediaControllerCompat() != null
                            && getMediaControllerCompat().getPlaybackState() != null && info != null) {
                        logger.log("--->getMediaControllerCompat().getPlaybackState().getState()=" +
                                getMediaControllerCompat().getPlaybackState().getState());
                        switch (getMediaControllerCompat().getPlaybackState().getState()) {
                            case PlaybackStateCompat.STATE_PAUSED:
                                getMediaControllerCompat().getTransportControls().play();
                                break;
                            case PlaybackStateCompat.STATE_PLAYING:
                                getMediaControllerCompat().getTransportControls().pause();
                                break;
                            case PlaybackStateCompat.STATE_NONE:
                            case PlaybackStateCompat.STATE_STOPPED:
                                if (info.getParentQuestion().getResourceUrl() != null && info
                                        .getParentQuestion().getResourceUrl().size() > 0) {
                                    getMediaControllerCompat().getTransportControls()
                                            .playFromMediaId(HttpUrlManager.getFullImgPath(info
                                                    .getParentQuestion().getResourceUrl().get(0)),
                                                    null);
                                } else {
                                    ToastUtils.show("听力资源文件为空");
                                }
                                break;
                        }
                    } else {
                        logger.log("--->获取播放器出错");
                    }
                    break;
                case R.id.upper_btn:
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                        ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    }
                    preQuestion();
                    break;
                case R.id.next_btn:
                    if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof
                                ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem()))
                                    .callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                                        @Override
                                        public void onSubmit(boolean isThereAnAnswer) {
                                            if (isThereAnAnswer) {
                                                nextQuestion();
                                            }
                                        }
                                    });
                        } else {
                            nextQuestion();
                        }
                    } else {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTKOptionFragment) {
                            ((ZGTKOptionFragment) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                        }
                        nextQuestion();
                    }
                    break;
            }
        }
    }
}
