/*
 * Shows a listening question in a correction analysis: a ViewPager with one option fragment per
 * sub-question, and an audio bar driven by the MediaControllerCompat of the host activity. Once
 * onDataLoadComplete sees question data, it hooks the fragment to that controller, builds the
 * pages and wires the help link to post an event and open a peer chat. The controller's playback
 * states set the play/pause icon, the buffering spinner and the seekbar; while audio plays, a
 * single-thread scheduler ticks every second and hands updateProgress to the main-thread handler.
 * Previous and next move through the pager through handler messages and fall back to the inherited
 * behaviour at either end.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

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
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.analysis.fragments.JXBaseOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXTKOptionFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXXZOptionFragment;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;
import app.util.WebViewHelper.ProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ProgressListener only with an empty onProgressChanged; the page-change listener keeps
 * the title counter, the navigation buttons and the current info in step with the visible page.
 */
public class CorrectionJXYYTLTopicFragment extends CorrectionJXBaseTaskFragment implements ProgressListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.type_tv)
    public TextView typeTv;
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

    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The first progress tick comes 100 ms after scheduling, and each later tick comes 1000 ms
     * after the one before.
     */
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    public static final long PROGRESS_UPDATE_INTERNAL = 1000;

    /**
     * A single worker runs the progress ticks; once onDestroy shuts it down, scheduleSeekbarUpdate
     * no longer schedules anything.
     */
    public final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Bound to the Looper of the thread that builds the fragment, so runnables posted from the
     * executor thread can touch views.
     */
    public final Handler mHandler = new Handler();
    /**
     * The latest state seen, which updateProgress reads to extrapolate the position.
     */
    public PlaybackStateCompat mLastPlaybackState;
    public ScheduledFuture<?> mScheduleFuture;
    /**
     * Page index to show when the pager gets its adapter; setCurrentPosition may set it before the
     * pager exists.
     */
    public int position = 0;

    /**
     * Base position in milliseconds that updateProgress starts from.
     */
    public long lastTime = 0;

    @BindView(R.id.tv_help)
    public TextView tv_help;

    public CorrectionJXYYTLTopicFragment() {

    }

    /**
     * Puts the question list under "listBeen" and the mark info under "taskListInfo" in the
     * argument bundle.
     */
    public static CorrectionJXYYTLTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo studentMarkInfo) {
        CorrectionJXYYTLTopicFragment fragment = new CorrectionJXYYTLTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", studentMarkInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, and also stores the chat account under "teacherImAccid".
     */
    public static CorrectionJXYYTLTopicFragment newInstance(ArrayList<StudentMarkInfo.QuestionIdListBean> listBeen, StudentMarkInfo studentMarkInfo, String imAccid) {
        CorrectionJXYYTLTopicFragment fragment = new CorrectionJXYYTLTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", studentMarkInfo);
        bundle.putString("teacherImAccid", imAccid);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_yytl;
    }

    /**
     * Only entry 0 of listBeen is checked, so the list must not be empty; e.g. with total 5 and
     * current number 4, the next button is hidden.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoadComplete() {
        // With no info, nothing is set up, and the pager keeps no adapter.
        if (info != null) {
            // onConnected runs only when the host activity supplies a media controller.
            if (getMediaControllerCompat() != null) {
                onConnected();
            }
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            scrollToTop();

            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the question, student and task ids and two page URLs; it is
                    // posted as event code 10 before the chat screen opens.
                    Map<String, Object> map = new HashMap<>();
                    map.put("quesId", listBeen.get(0).getId());
                    map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                    map.put("studentTaskId", studentMarkInfo.getId());
                    map.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + studentMarkInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                    // type and isSimple are fixed at 0, and ebookId and directoryId are sent
                    // empty.
                    map.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=" + 0 + "&studentTaskId=" + studentMarkInfo.getId() + "&ebookId=" + "&directoryId=" + "&isSimple=" + 0 + "&studentId=" + UserUtils.getIntances().getUserInfo().getId());
                    EventBus.getDefault().post(new EventMessage(10, map));
                    P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), studentMarkInfo.getId(), listBeen.get(0).getId());
                }
            });
        }

    }

    /**
     * Only question types 1 and 5 get a page; other entries are skipped, so fragmentList can be
     * shorter than listBeen.
     */
    private void initFragment() {
        for (int i = 0; i < listBeen.size(); i++) {
            JXBaseOptionFragment fragment = null;
            if (listBeen.get(i).getQuestionType() == 1) {
                fragment = JXXZOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());

            } else if (listBeen.get(i).getQuestionType() == 5) {
                fragment = JXTKOptionFragment.newInstance(studentMarkInfo.getId(), listBeen.get(i).getId());

            }
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps every page alive; with a single page the limit is 0, and ViewPager raises any
        // limit below 1 to 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // Applies the index stored by setCurrentPosition.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * On each page change, a loading dialog shows for one second, the counter and buttons follow
     * the page's question number, and the page's fragment is told to report its question data
     * back.
     */
    @Override
    public void onPageSelected(final int i) {
        mDelayLoadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);

        StudentMarkInfo.QuestionIdListBean know = listBeen.get(i);
        // For current number 2 and total 5 the text is "3/5"; the span runs from 0 to the index of
        // "/", so only "3" is highlighted.
        String text = know.getCurrentQuestionNumber() + 1 + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(span2, 0, text.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //高亮显示
        titleNumberTv.setText(spannableStringBuilder);

        // Same rule as in onViewCreated, but taken from the selected entry, so each button is
        // shown again once the page leaves that end.
        if (know.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (know.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }
        // The cast holds because initFragment only adds JXBaseOptionFragment instances.
        JXBaseOptionFragment fragment = (JXBaseOptionFragment) fragmentList.get(i);
        fragment.setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                // Replaces the shared info, so the play button then loads the audio of the
                // question that reported last.
                CorrectionJXYYTLTopicFragment.this.info = info;
                if (CorrectionJXYYTLTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Looks up the activity's controller lazily; while the activity has none it stays null, and
     * the lookup repeats on each call.
     */
    private MediaControllerCompat getMediaControllerCompat() {
        if (controller == null) {
            controller = MediaControllerCompat.getMediaController(getActivity());
        }
        return controller;
    }

    public MediaControllerCompat controller;

    /**
     * Forwards state changes to the fragment's handler and ignores metadata; onConnected registers
     * it and onStop removes it.
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            CorrectionJXYYTLTopicFragment.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }
    };

    /**
     * Applies the current state before registering, so the UI is right even if no change arrives
     * afterwards.
     */
    public void onConnected() {
        if (getMediaControllerCompat() != null) {
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    /**
     * Cancelling first keeps only one tick schedule alive; each tick only posts to mHandler
     * because views may change only on the main thread.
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
     * cancel(false) lets a running tick finish; the future stays non-null after cancelling.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }

    /**
     * A null state is ignored and leaves mLastPlaybackState as it was.
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        mLastPlaybackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED://暂停
                // Saves the position shown at the moment of pausing, the base while paused. A
                // playing state brings the reported one.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_PLAYING://播放中
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                scheduleSeekbarUpdate();
                // The reported position is the base that updateProgress adds elapsed time to.
                lastTime = state.getPosition();
                // The duration comes in milliseconds from the state's extras under "duration";
                // e.g. 95000 sets the bar maximum to 95000 and the label to "01:35".
                int duration = state.getExtras().getInt("duration");
                mSeekbar.setMax(duration);
                // Shows the bar's current progress until the first tick computes a fresh position.
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                totalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
                break;
            case PlaybackStateCompat.STATE_NONE://没有初始化
            case PlaybackStateCompat.STATE_STOPPED://停止
                // Not set up or stopped resets the base, the bar and both labels, and stops the
                // ticks.
                lastTime = 0;
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                mSeekbar.setProgress(0);
                currentTime.setText("00:00");
                totalTime.setText("00:00");
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_BUFFERING://缓存中
                // While buffering, the spinner takes the place of the button and the bar stops
                // moving.
                progressBar1.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.GONE);
                stopSeekbarUpdate();
                break;
            default:
                logger.log("Unhandled state " + state.getState());
        }

    }

    @OnClick({R.id.next_btn, R.id.play_pause, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.play_pause:
                // Needs a controller, a known playback state and loaded question data; otherwise
                // the click does nothing.
                if (getMediaControllerCompat() != null && getMediaControllerCompat().getPlaybackState() != null && info != null) {
                    switch (getMediaControllerCompat().getPlaybackState().getState()) {
                        case PlaybackStateCompat.STATE_NONE://没有初始化
                        case PlaybackStateCompat.STATE_STOPPED://停止
                            // A fresh start plays the first resource URL, expanded to a full path;
                            // an empty or missing list only shows a toast.
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("听力资源文件为空");
                            }
                            break;
                        case PlaybackStateCompat.STATE_PAUSED://暂停
                            getMediaControllerCompat().getTransportControls().play();
                            break;
                        case PlaybackStateCompat.STATE_PLAYING://播放中
                            getMediaControllerCompat().getTransportControls().pause();
                            break;
                        // States such as buffering ignore the click.
                        default:
                            break;
                    }
                }
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
        }
    }

    /**
     * Message 0 moves one page back and message 1 one page forward, each clamped to the valid
     * range; e.g. on page 1, message 0 gives page 0, and on page 0 it stays at 0.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This local position shadows the field and starts from the page on screen.
            int position = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0://上一题
                    if (position - 1 <= 0) {
                        position = 0;
                    } else {
                        position = position - 1;
                    }
                    viewPager.setCurrentItem(position);
                    break;
                case 1://下一题
                    if ((position + 1) < viewPager.getAdapter().getCount()) {
                        position = position + 1;
                    } else {
                        position = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(position);

                    break;
            }
        }
    };

    /**
     * When not paused, the position is lastTime plus the time since the state's last update, times
     * the speed; e.g. 10000 ms, 3000 ms elapsed and speed 1.0 give 13000, shown as "00:13".
     */
    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            long timeDiff = SystemClock.elapsedRealtime()
                    - mLastPlaybackState.getLastPositionUpdateTime();
            // The cast to int applies to timeDiff before it is multiplied by the float speed.
            currentPosition += (int) timeDiff * mLastPlaybackState.getPlaybackSpeed();
        }
        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }

    /**
     * Wraps updateProgress so the scheduler's ticks can post it to mHandler.
     */
    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, playing or paused audio is stopped; the controller must report
        // a non-null state here.
        if (isVisibleToUser == false && info != null && controller != null) {
            if (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING || getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                getMediaControllerCompat().getTransportControls().stop();
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reconnects on return to the screen, but only if data has already loaded, since
        // onDataLoadComplete connects the first time.
        if (info != null) {
            onConnected();
        }
    }

    @Override
    public void onStop() {
        // Stops the ticks, stops only audio that is playing, and unregisters the callback so no
        // state reaches a stopped fragment.
        super.onStop();
        stopSeekbarUpdate();
        if (controller != null) {
            if (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                getMediaControllerCompat().getTransportControls().stop();
            }
            getMediaControllerCompat().unregisterCallback(mCallback);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSeekbarUpdate();
        // After shutdown, the executor rejects new schedules, which scheduleSeekbarUpdate checks
        // for.
        mExecutorService.shutdown();
    }

    @Override
    public void nextQuestion() {
        // Before data loads the pager has no adapter, and the call does nothing.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // On the last page the inherited nextQuestion runs; otherwise message 1 moves forward one
        // page.
        if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1)) {
            super.nextQuestion();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void preQuestion() {
        // On the first page, or with no pages, the inherited preQuestion runs; otherwise message 0
        // moves back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * Moves the pager now if it is bound, and otherwise waits for initFragment to apply the stored
     * index.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

}
