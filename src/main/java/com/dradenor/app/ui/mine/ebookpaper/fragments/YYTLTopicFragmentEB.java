/*
 * Plays the parent question's listening audio while a ViewPager shows one child option fragment
 * per entry in listBeen. Playback goes through the activity's MediaControllerCompat. mCallback
 * passes each state change to onPlaybackStateChanged, which updates the play button, the buffering
 * spinner and the time labels, and starts or stops the progress ticks. While audio plays, a single
 * background scheduler posts updateProgress to the main Handler once per second. updateProgress
 * estimates the position from the last reported state plus the elapsed time. The previous and next
 * buttons move within the pager through handler messages and fall back to the base class at either
 * end. onStop stops playback and unregisters the callback; onStart registers it again.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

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
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class YYTLTopicFragmentEB extends EBBaseTaskFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.play_pause)
    public ImageView playPause;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.seekBar1)
    public ProgressBar mSeekbar;
    @BindView(R.id.current_time)
    public TextView currentTime;
    @BindView(R.id.total_time)
    public TextView totalTime;
    @BindView(R.id.progressBar1)
    public ProgressBar progressBar1;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    /* Start audio control */
    public MediaControllerCompat controller;
    /**
     * Base position in milliseconds for updateProgress. On playing it is the reported position, on
     * pause it is the seekbar progress, and on none or stopped it is 0.
     */
    public long lastTime = 0;
    /**
     * Holds one child per listBeen entry in the same order, so a pager index is also a listBeen
     * index; initFragment rebuilds it.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Interval between progress ticks, in milliseconds.
     */
    public static final long PROGRESS_UPDATE_INTERNAL = 1000;
    /**
     * Delay before the first progress tick, in milliseconds.
     */
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    /**
     * Handle of the repeating tick, cancelled by stopSeekbarUpdate.
     */
    public ScheduledFuture<?> mScheduleFuture;
    public PlaybackStateCompat mLastPlaybackState;
    /**
     * Set when onStop unregisters mCallback, so that onStart registers it again exactly once.
     */
    private boolean mCallbackReleased;
    /**
     * Reaches the views only through mHandler.post, so the view updates run on the handler's
     * thread rather than the scheduler thread.
     */
    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Used only to time progress ticks. It is shut down in onDestroy, and after that
     * scheduleSeekbarUpdate schedules nothing.
     */
    public final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    public final Handler mHandler = new Handler();
    public final MediaControllerCompat.Callback mCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    YYTLTopicFragmentEB.this.onPlaybackStateChanged(state);
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                }
            };

    /**
     * Caches the activity's controller on the first successful lookup. The result is null while
     * the activity has none, which is why every caller checks for null.
     */
    private MediaControllerCompat getMediaControllerCompat() {
        if (controller == null) {
            controller = MediaControllerCompat.getMediaController(getActivity());
        }
        return controller;
    }

    /**
     * Entries of question type 5 get a ZGTOptionFragmentEB and all others get an OptionFragmentEB.
     * Each child is cast to BaseOptionFragment, so both types must extend it. When a child reports
     * its QuestionInfo, that info replaces this fragment's info and the page info is refreshed.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < listBeen.size(); i++) {
            if (listBeen.get(i).getQuestionType() == 5) {
                fragmentList.add(ZGTOptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
            } else {
                fragmentList.add(OptionFragmentEB.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()), String.valueOf(listBeen.get(i).getDirectoryId())));
            }
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseOptionFragment) fragmentList.get(i)).setOnChildCallBack(new BaseOptionFragment.OnChildCallBack() {
                @Override
                public void onGetInfo(QuestionInfo info) {
                    YYTLTopicFragmentEB.this.info = info;
                    initPagerInfo();
                }
            });

        }
        // Children are managed by the child fragment manager. An offscreen limit of 3 keeps up to
        // three pages on each side alive, so their callbacks can fire before those pages are
        // shown.
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(targetLisPosition);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    public static YYTLTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> list) {
        YYTLTopicFragmentEB fragment = new YYTLTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_yytl;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Syncs with the current playback state before building the pager. The title label uses
     * info.getParentQuestion(), so info must already hold a parent question. The second label gets
     * a fixed string.
     */
    @Override
    public void onDataLoadComplete() {
        if (getMediaControllerCompat() != null) {
            onConnected();
        }
        initFragment();
        titleTv.setText(info.getParentQuestion().getQuestionTypeName());
        title.setText("\u82f1\u8bed\u542c\u529b");
    }

    /**
     * Records the new index in targetLisPosition and refreshes the displayed info for that page.
     */
    @Override
    public void onPageSelected(int position) {
        targetLisPosition = position;
        initPagerInfo();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.next_btn, R.id.play_pause, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // The button's text is compared with a fixed label. When the text differs, a
                // ZGTOptionFragmentEB page must approve its submission (isAllow) before the pager
                // advances. When the text matches, the page submits without a callback and the
                // pager advances at once.
                if (!TextUtils.equals(getViewStr(nextBtn), "\u4e0b\u4e00\u9898")) {
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                        ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(new BaseOptionFragment.OnSubmitQuestionCallBack() {
                            @Override
                            public void onSubmit(boolean isAllow) {
                                if (isAllow) {
                                    YYTLTopicFragmentEB.this.nextQuestion();
                                }
                            }
                        });
                    } else {
                        nextQuestion();
                    }
                } else {
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                        ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                    }
                    nextQuestion();
                }
                break;
            case R.id.upper_btn:
                // A ZGTOptionFragmentEB page submits with no callback before the pager moves back,
                // so going back never waits for approval.
                if (fragmentList.get(viewPager.getCurrentItem()) instanceof ZGTOptionFragmentEB) {
                    ((ZGTOptionFragmentEB) fragmentList.get(viewPager.getCurrentItem())).callSubmitQuestion(null);
                }
                preQuestion();
                break;
            case R.id.play_pause:
                // Taps are ignored while buffering or connecting so loading is not interrupted.
                // From none or stopped, playback starts from the parent question's first resource
                // path made absolute by getFullImgPath, or a toast is shown when that list is null
                // or empty. Paused resumes and playing pauses.
                if (getMediaControllerCompat() != null && info != null) {
                    int state = getMediaControllerCompat().getPlaybackState().getState();
                    switch (state) {
                        case PlaybackStateCompat.STATE_BUFFERING:
                        case PlaybackStateCompat.STATE_CONNECTING:
                            break;
                        case PlaybackStateCompat.STATE_NONE:
                        case PlaybackStateCompat.STATE_STOPPED:
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("\u542c\u529b\u8d44\u6e90\u6587\u4ef6\u4e3a\u7a7a");
                            }
                            break;
                        case PlaybackStateCompat.STATE_PAUSED:
                            getMediaControllerCompat().getTransportControls().play();
                            break;
                        case PlaybackStateCompat.STATE_PLAYING:
                            getMediaControllerCompat().getTransportControls().pause();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Null states are ignored. Each other state is cached for updateProgress before the UI is
     * updated.
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        mLastPlaybackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
                // Remembered as the base while paused; a playing state brings the reported one.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();
                break;
            // The spinner replaces the play button and ticks stop until playing or paused arrives.
            case PlaybackStateCompat.STATE_BUFFERING:
                progressBar1.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.GONE);
                stopSeekbarUpdate();
                break;
            // Everything returns to zero so a later start begins from a clean display.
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
            // Ticks are scheduled before lastTime is set, but the first tick fires 100 ms later,
            // so it sees the new base. The duration comes from the "duration" extra in
            // milliseconds and is shown in seconds: 95000 ms becomes 95 s, shown as "01:35".
            case PlaybackStateCompat.STATE_PLAYING:
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                scheduleSeekbarUpdate();
                // The reported position is the base that updateProgress adds elapsed time to.
                lastTime = state.getPosition();
                int duration1 = state.getExtras().getInt("duration");
                mSeekbar.setMax(duration1);
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                totalTime.setText(DateUtils.formatElapsedTime(duration1 / 1000));
                break;
            default:
                logger.log("Unhandled state " + state.getState());
        }
    }

    /**
     * Any earlier tick is cancelled first so only one repeating task runs. Ticks start after 100
     * ms and then repeat every 1000 ms. Nothing is scheduled once the executor is shut down.
     */
    private void scheduleSeekbarUpdate() {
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
     * cancel(false) lets a tick already running finish. The future is kept, so calling this again
     * is harmless.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }

    /**
     * When not paused, position = lastTime + (now - last position update time) * speed. For
     * example, lastTime 30000, an update 2500 ms ago and speed 1.0 give 32500, shown as "00:32".
     * The cast applies to the delta before the multiply.
     */
    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            long timeDelta = SystemClock.elapsedRealtime()
                    - mLastPlaybackState.getLastPositionUpdateTime();
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }

    // what 0 moves the pager to the previous page, 1 to the next one
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentShowItem = viewPager.getCurrentItem();
            int number = 0;
            switch (msg.what) {
                case 0:
                    // Clamped to 0, so a request from page 0 stays on page 0.
                    number = currentShowItem - 1 > 0 ? currentShowItem - 1 : 0;
                    viewPager.setCurrentItem(number);
                    break;
                case 1:
                    // Clamped to the last index: with 4 pages, a request from page 3 stays on 3.
                    number = currentShowItem + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : currentShowItem + 1;
                    viewPager.setCurrentItem(number);
                    break;
            }
        }
    };

    /**
     * From the first page, the base class handles going back; otherwise the pager steps back one
     * page through the handler.
     */
    @Override
    public void preQuestion() {
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * From the last page, the base class handles moving on; otherwise the pager steps forward one
     * page.
     */
    @Override
    public void nextQuestion() {
        if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1)) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Applies the current state first so the UI is right even if no change ever arrives, then
     * registers for later changes.
     */
    public void onConnected() {
        if (getMediaControllerCompat() != null) {
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        // Hides the next button when the first entry is the last question: with a total of 5,
        // current number 4 hides it.
        if (listBeen.get(0).getCurrentQuestionNumber() == (listBeen.get(0).getTotleQuestionNumber() - 1)) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // After shutdown the executor refuses new ticks, and scheduleSeekbarUpdate checks for
        // that.
        super.onDestroy();
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    @Override
    public void onStop() {
        // Stops audio that is playing or paused, unregisters the callback and sets the flag that
        // onStart checks.
        super.onStop();
        if (getMediaControllerCompat() != null) {
            if (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING ||
                    getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                getMediaControllerCompat().getTransportControls().stop();
            }
            getMediaControllerCompat().unregisterCallback(mCallback);
            mCallbackReleased = true;
        }
        stopSeekbarUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set only by onStop, so the first registration from onDataLoadComplete is not
        // repeated here.
        if (mCallbackReleased) {
            mCallbackReleased = false;
            onConnected();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (info != null) {
                if (getMediaControllerCompat() != null) {
                    if (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING ||
                            getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                        getMediaControllerCompat().getTransportControls().stop();
                    }
                }
            }
        }
    }
}
