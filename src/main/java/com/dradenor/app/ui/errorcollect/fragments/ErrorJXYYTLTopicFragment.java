/*
 * Shows a listening question group from the error collection. A ViewPager holds one child page per
 * sub-question, and a play/pause control drives audio through the host activity's
 * MediaControllerCompat. When data loads, onDataLoadComplete hooks up the controller callback and
 * builds the pages. Each page selection updates the "n/total" title and the previous/next buttons,
 * and it attaches a child callback that swaps in that page's question. Playback state changes set
 * the play button image and the loading spinner, and they start or stop a single-thread scheduler
 * that posts progress ticks to the main thread. onStop stops playback and releases the controller,
 * and onDestroy shuts the scheduler down.
 */
package com.dradenor.app.ui.errorcollect.fragments;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The ProgressListener callback is left empty; the page-change listener drives the title, the
 * buttons and the child callback.
 */
public class ErrorJXYYTLTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.play_pause)
    public ImageView playPause;
    @BindView(R.id.progressBar1)
    public ProgressBar progressBar1;
    @BindView(R.id.seekBar1)
    public ProgressBar mSeekbar;
    @BindView(R.id.current_time)
    public TextView currentTime;
    @BindView(R.id.total_time)
    public TextView totalTime;

    /**
     * Filled in lazily by getMediaControllerCompat. It is set to null again in onStop, and onStart
     * uses that null to know it must reconnect and register the callback again.
     */
    public MediaControllerCompat controller;
    /**
     * The position in milliseconds that updateProgress starts from. It takes the reported position
     * while playing and the seek bar's progress when paused, and it is zeroed on none or stopped.
     */
    public long lastTime = 0;

    /**
     * onPageSelected splits indexStr on "/" and parses both halves as integers, so it must have
     * the form "first/total", for example "3/10".
     */
    public static ErrorJXYYTLTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo errorCollectQuestionInfo, String errorType) {
        ErrorJXYYTLTopicFragment fragment = new ErrorJXYYTLTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexStr", indexStr);
        bundle.putSerializable("info", errorCollectQuestionInfo);
        bundle.putString("errorType", errorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds one entry per supported child question, in order, so list index equals page index;
     * onPageSelected casts each entry to ErrorJXBaseOptionFragment.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    // An executor service used to run scheduled tasks (e.g. to update the
    // seekbar.)
    public final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * The handle of the current repeating tick; stopSeekbarUpdate cancels it before a new one is
     * scheduled so that only one runs at a time.
     */
    public ScheduledFuture<?> mScheduleFuture;
    /**
     * Binds to the looper of the thread that creates the fragment; ticks from the executor thread
     * are posted through it so that view updates happen on that thread.
     */
    public final Handler mHandler = new Handler();

    // Last playback state received from the media controller
    public PlaybackStateCompat mLastPlaybackState;

    // Update the progress every second.
    public static final long PROGRESS_UPDATE_INTERNAL = 1000;
    // Initially show the progress after 100 millis.
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_yytl;
    }

    /**
     * The page to open once the pages exist; setCurrentPosition can store it before the ViewPager
     * has an adapter.
     */
    public int position = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Does nothing until the base class has set info. The controller is connected first so the
     * play controls show the current playback state before the pages are built.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            if (getMediaControllerCompat() != null) {
                onConnected();
            }
            initFragment();
            scrollToTop();
        }
    }

    /**
     * Maps questType "1" to ErrorJXXZOptionFragment and "5" to ErrorJXTKOptionFragment, and skips
     * every other type, so the page count can be smaller than the child count.
     */
    private void initFragment() {
        for (int i = 0; i < mErrorCollectQuestionInfo.child.size(); i++)
            switch (mErrorCollectQuestionInfo.child.get(i).questType) {
                case "1":
                    fragmentList.add(ErrorJXXZOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
                case "5":
                    fragmentList.add(ErrorJXTKOptionFragment.newInstance(mErrorCollectQuestionInfo.child.get(i).id, errorType));
                    break;
            }

        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps every page alive while off screen; for example, 4 pages give a limit of 3.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // ViewPager reports onPageSelected only when the item changes, so when the target is
        // already the current page (0 on first load) the title and buttons are set up by calling
        // it directly.
        if (viewPager.getCurrentItem() == position && position < fragmentList.size()) {
            onPageSelected(position);
        }
        viewPager.setCurrentItem(position);
    }


    /**
     * Moves the pager right away if it is bound; otherwise initFragment applies the stored
     * position later.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * When hidden after data has loaded, audio is stopped only if it is playing or paused, so the
     * play control starts from the beginning on return.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && info!=null) {
            logger.log("isVisibleToUser-->close music");
            if (getMediaControllerCompat() != null && (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING || getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED)) {
                getMediaControllerCompat().getTransportControls().stop();
            }
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }


    /**
     * Before initFragment runs there is no adapter, so this does nothing. On the last page control
     * goes to the base class; otherwise message 1 steps the pager forward.
     */
    @Override
    public void nextQuestion() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * On the first page control goes to the base class; otherwise message 0 steps the pager back.
     */
    @Override
    public void preQuestion() {
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The dialog is shown and dismissed 1000 ms later on a new Handler, whatever happens to the
     * page in between.
     */
    @Override
    public void onPageSelected(int position) {
        mDelayLoadDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mDelayLoadDialog.dismiss();

            }
        }, 1000);

        // With indexStr "3/10" and position 2, the int sum 3 + 2 is formed before the string is
        // joined, giving "5/10".
        String[] ss = indexStr.split("/");
        String substring = Integer.parseInt(ss[0]) + position + "/" + ss[1];

        SpannableStringBuilder style = new SpannableStringBuilder(substring);
        int color = getResColor(R.color.colorPrimary);
        style.setSpan(new ForegroundColorSpan(color), 0, substring.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的颜色

        titleNumberTv.setText(style);

        // The global number 1 means the very first question, so there is nothing before it.
        if (Integer.parseInt(ss[0]) + position == 1) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }

        // Hides next when the global number reaches the total parsed from indexStr, for example
        // "10/10".
        if (Integer.parseInt(ss[0]) + position == Integer.parseInt(ss[1])) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }

        // The callback replaces this fragment's info with the selected child's question, so the
        // collect icon and the audio source follow the current sub-question.
        ErrorJXBaseOptionFragment errorJXBaseOptionFragment = ((ErrorJXBaseOptionFragment) fragmentList.get(position));
        errorJXBaseOptionFragment.setOnChildCallBack(new ErrorJXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                ErrorJXYYTLTopicFragment.this.info = info;
                if (ErrorJXYYTLTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.upper_btn, R.id.next_btn, R.id.play_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.play_pause:
                // All three checks must pass; otherwise a click on play/pause is ignored.
                if (getMediaControllerCompat() != null && getMediaControllerCompat().getPlaybackState() != null && info != null)
                    switch (getMediaControllerCompat().getPlaybackState().getState()) {
                        // From none or stopped, playback starts from the first resource URL turned
                        // into a full path; an empty or null list only shows a toast.
                        case PlaybackStateCompat.STATE_NONE:
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("听力资源文件为空");
                            }
                            break;
                        case PlaybackStateCompat.STATE_PLAYING:
                            getMediaControllerCompat().getTransportControls().pause();
                            break;
                        case PlaybackStateCompat.STATE_PAUSED:
                            getMediaControllerCompat().getTransportControls().play();
                            break;
                        case PlaybackStateCompat.STATE_STOPPED:
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("听力资源文件为空");
                            }
                            break;
                    }
                break;
        }
    }

    /**
     * Looks up the controller attached to the host activity. If the activity has none, this
     * returns null and is tried again on the next call.
     */
    private MediaControllerCompat getMediaControllerCompat() {
        if (controller == null)
            controller = MediaControllerCompat.getMediaController(getActivity());
        return controller;
    }

    /**
     * Applies the current state first so the UI matches before registering for later changes.
     */
    public void onConnected() {
        if (getMediaControllerCompat() != null) {
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    /**
     * Forwards state changes to the fragment's own handler; metadata changes are ignored.
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            ErrorJXYYTLTopicFragment.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }
    };


    /**
     * Keeps the state for updateProgress, then sets the button, spinner, times and ticks for each
     * state.
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        mLastPlaybackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                playPause.setImageResource(R.mipmap.icon_media_play);

                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                scheduleSeekbarUpdate();
                // The reported position is the base that updateProgress adds elapsed time to.
                lastTime = state.getPosition();
                // The duration is read in milliseconds from the state extras under the key
                // "duration" and becomes the seek bar's maximum.
                int duration = (int) state.getExtras().getInt("duration");
                mSeekbar.setMax(duration);
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                // For example, a duration of 65000 ms becomes 65 s and is shown as "01:05".
                totalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                // Saved here as the base while paused; play() brings the reported position.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);

                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_NONE:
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
            // While buffering, the spinner takes the button's place and progress ticks stop.
            case PlaybackStateCompat.STATE_BUFFERING:

                progressBar1.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.GONE);
                stopSeekbarUpdate();
                break;
            default:
                logger.log("Unhandled state " + state.getState());
        }

    }


    /**
     * The first tick comes 100 ms after scheduling and then one every 1000 ms. The task runs on
     * the executor thread, so it only posts the update to mHandler.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        // After onDestroy has shut the executor down, new schedules would be rejected, so they are
        // skipped.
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
     * cancel(false) lets a tick that is already running finish, and a tick already posted to
     * mHandler can still run once.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }

    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * For example, with lastTime 10000, the last update 2000 ms ago and speed 1.0, the position is
     * 12000 ms, shown as "00:12".
     */
    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position.
            long timeDelta = SystemClock.elapsedRealtime() -
                    mLastPlaybackState.getLastPositionUpdateTime();
            // The cast applies to timeDelta alone; the result is then multiplied by the float
            // speed.
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }


    /**
     * Reconnects after a stop that cleared controller, but only once data exists; before that,
     * onDataLoadComplete connects.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (info != null && controller == null) {
            onConnected();
        }
    }

    /**
     * Stops ticks and any playing or paused audio, unregisters the callback, and clears controller
     * so that onStart connects again.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopSeekbarUpdate();

        if (controller != null) {
            if (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING || getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED)
                getMediaControllerCompat().getTransportControls().stop();
            getMediaControllerCompat().unregisterCallback(mCallback);
            controller = null;
        }
    }

    /**
     * The executor cannot be restarted after shutdown, so this must come last in the fragment's
     * life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    /**
     * Message 0 moves back one page and message 1 moves forward one page, clamped to the ends. For
     * example, with 4 pages, 1 from page 3 stays on 3, and 0 from page 0 stays on 0.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPager = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    if (currentPager - 1 <= 0) { //第一项
                        currentPager = 0;
                    } else {
                        currentPager = currentPager - 1;
                    }
                    viewPager.setCurrentItem(currentPager);
                    break;
                case 1:
                    if (currentPager + 1 >= viewPager.getAdapter().getCount())
                        currentPager = viewPager.getAdapter().getCount() - 1;
                    else
                        currentPager = currentPager + 1;
                    viewPager.setCurrentItem(currentPager);
                    break;

            }

        }
    };

}
