/*
 * Shows one listening question with its audio player and a pager of sub-question answer pages.
 * After data loads, the fragment syncs with the activity's MediaControllerCompat, builds one child
 * page for each sub-question of type 1 or 5, and wires the help link to a chat with the teacher.
 * Playback-state callbacks drive the play icon, the buffering spinner and a progress tick that a
 * single-thread scheduler posts back through mHandler. Previous and next either move inside the
 * pager through handler messages or, at its ends, defer to the base class. Lifecycle methods stop
 * playback and detach the callback when the fragment stops or is hidden.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class JXYYTLTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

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

    @BindView(R.id.tv_help)
    public TextView tv_help;


    /**
     * Playback position in ms to count from. It is taken from the seek bar on pause or buffering and reset to 0
     * on stop or none.
     */
    public long lastTime = 0;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Single thread that fires the progress tick; it is shut down in onDestroy, after which
     * scheduleSeekbarUpdate schedules nothing.
     */
    public final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Ticks from the executor thread are posted here so that updateProgress touches views on this
     * handler's thread.
     */
    public final Handler mHandler = new Handler();
    /**
     * Latest state from the controller; updateProgress extrapolates the position from its update
     * time and speed.
     */
    public PlaybackStateCompat mLastPlaybackState;
    public ScheduledFuture<?> mScheduleFuture;
    /**
     * Page to open when the pager is built, which lets setCurrentPosition run before initFragment.
     */
    public int position = 0;
    public MediaControllerCompat controller;
    /**
     * MediaController.Callback: 接收播放状态变化
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            JXYYTLTopicFragment.this.onPlaybackStateChanged(state);
        }
    };
    /**
     * Tick period in ms, used together with the 100 ms first delay below.
     */
    public static final long PROGRESS_UPDATE_INTERNAL = 1000;
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Caches the controller on first success; it returns null while the activity has no media
     * controller set, so callers check for null.
     */
    private MediaControllerCompat getMediaControllerCompat() {
        if (controller == null) {
            controller = MediaControllerCompat.getMediaController(getActivity());
        }
        return controller;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_yytl;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    /**
     * Runs once question data is available: it syncs the audio UI if a controller exists, then
     * builds the pager and installs the help-click handler.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            if (getMediaControllerCompat() != null) {
                onConnected();
            }
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
            initFragment();
            scrollToTop();
            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help request is keyed on the first sub-question's id, together with the
                    // student and task ids. Event code 10 carries these ids and two page URLs to
                    // whatever subscribers exist, before the chat with teacherId opens.
                    Map<String, Object> params = new HashMap<>();
                    params.put("quesId", listBeen.get(0).getId());
                    params.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                    params.put("studentTaskId", taskListInfo.getId());
                    params.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                    params.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?" + "quesId=" + listBeen.get(0).getId() + "&type=0&studentTaskId=" + taskListInfo.getId() + "&ebookId=&directoryId=&isSimple=0&studentId=" + UserUtils.getIntances().getUserInfo().getId());
                    EventBus.getDefault().post(new EventMessage(10, params));
                    P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());


                }
            });

        }
    }

    /**
     * 音频播放相关
     *
     * @param state
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {

        if (state == null) {
            return;
        }
        mLastPlaybackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
                // Seek bar progress is in ms, so this becomes the base position while paused. A
                // later playing state brings the reported one.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                scheduleSeekbarUpdate();
                // The reported position is the base that updateProgress adds elapsed time to.
                lastTime = state.getPosition();
                // Duration comes from the state's extras in ms, because the seek bar uses ms and
                // the text divides by 1000; 95000 gives max 95000 and "01:35".
                int duration = (int) state.getExtras().getInt("duration");
                mSeekbar.setMax(duration);
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                totalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
                break;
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
            case PlaybackStateCompat.STATE_NONE:
                lastTime = 0;
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                mSeekbar.setProgress(0);
                currentTime.setText("00:00");
                totalTime.setText("00:00");
                stopSeekbarUpdate();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                // Buffering keeps the shown position as the base, as pausing does, and swaps the
                // play icon for the spinner.
                lastTime = mSeekbar.getProgress();
                progressBar1.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.GONE);
                stopSeekbarUpdate();
                break;
            default:
                logger.log("Unhandled state " + state.getState());
        }

    }

    /**
     * Cancels any earlier tick first, so at most one periodic task is live. It skips scheduling
     * after shutdown, because scheduleAtFixedRate would then throw RejectedExecutionException.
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
                    PROGRESS_UPDATE_INTERNAL,
                    TimeUnit.MILLISECONDS);
        }
    }

    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // With false, a tick that is already running may finish; the future is kept, and
            // cancelling it again is harmless.
            mScheduleFuture.cancel(false);
        }
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {

        if (mLastPlaybackState == null) {
            return;
        }
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position. This ensure that we do not repeatedly call the getPlaybackState()
            // on MediaControllerCompat.
            long timeDelta = SystemClock.elapsedRealtime() - mLastPlaybackState.getLastPositionUpdateTime();
            // Only timeDelta is cast to int; the float product is converted back to long by the
            // compound assignment.
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }

    /**
     * Arguments go under the keys "listBeen" and "taskListInfo"; the second overload also stores
     * "teacherImAccid".
     */
    public static JXYYTLTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        JXYYTLTopicFragment fragment = new JXYYTLTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static JXYYTLTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String teacherImAccid) {
        JXYYTLTopicFragment fragment = new JXYYTLTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", teacherImAccid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only question types 1 and 5 get a page and other types are skipped, so a pager index can
     * differ from a listBeen index, which is why beanForPage exists.
     */
    private void initFragment() {

        for (int i = 0; i < listBeen.size(); i++) {
            JXBaseOptionFragment optionFragment = null;
            if (listBeen.get(i).getQuestionType() == 1) {//单选
                optionFragment = JXXZOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(i).getId());
            } else if (listBeen.get(i).getQuestionType() == 5) {//填空
                optionFragment = JXTKOptionFragment.newInstance(taskListInfo.getId(), listBeen.get(i).getId());
            }

            if (optionFragment != null) {
                fragmentList.add(optionFragment);
            }
        }
        // The offscreen limit of size minus one keeps every page alive. The position applied last
        // is whatever setCurrentPosition stored before the pager existed.
        WalletPagerAdapter adapter = new WalletPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
    }

    /**
     * Finds the bean for a pager page by counting only type 1 and 5 beans. For types [3, 1, 5],
     * page 1 returns the type 5 bean at list index 2. If no bean matches, it falls back to the raw
     * list index.
     */
    private TaskListInfo.QuestionIdListBean beanForPage(int page) {
        int count = 0;
        for (TaskListInfo.QuestionIdListBean b : listBeen) {
            if (b.getQuestionType() == 1 || b.getQuestionType() == 5) {
                if (count == page) {
                    return b;
                }
                count++;
            }
        }
        return listBeen.get(page);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageSelected(int position) {

        // The load dialog covers the page switch for 1000 ms; the dismiss runnable goes through
        // handler, so onDestroy also drops a pending dismiss.
        mDelayLoadDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);
        TaskListInfo.QuestionIdListBean bean = beanForPage(position);
        // The title is the 1-based current number over the total taken from the first bean. At
        // number 2 of 10 it reads "3/10", and only the "3" before the slash gets the primary
        // colour.
        String tileNumber = (bean.getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tileNumber);
        int color = getResColor(R.color.colorPrimary);
        ssb.setSpan(new ForegroundColorSpan(color), 0, tileNumber.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(ssb);
        // Previous is hidden on the first question and next on the last one, judged by the bean's
        // own numbering rather than by the pager index.
        if (bean.getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        } else {
            upperBtn.setVisibility(View.VISIBLE);
        }
        if (bean.getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }
        JXBaseOptionFragment jxBaseOptionFragment = (JXBaseOptionFragment) fragmentList.get(position);
        // When the child page reports its question, that info becomes this fragment's info, and
        // the collect icon follows its flag, where 1 means collected.
        jxBaseOptionFragment.setOnChildCallBack(new JXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo info) {
                JXYYTLTopicFragment.this.info = info;

                if (JXYYTLTopicFragment.this.info.getQuestion().getIsCollect() == 1) {
                    collectIv.setImageResource(R.mipmap.icon_collected);
                } else {
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
            }
        });
    }


    /**
     * Pushes the current state through once so the UI matches at once, then registers for later
     * changes; onStop unregisters it.
     */
    public void onConnected() {
        if (getMediaControllerCompat() != null) {
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registers only after data has loaded, which keeps registration paired with the
        // unregister in onStop.
        if (info != null) {
            onConnected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a controller that was already fetched is touched. Playback is stopped only if it is
        // playing, whereas a paused session is left paused; the callback is detached in both
        // cases.
        if (controller != null) {
            if (getMediaControllerCompat().getPlaybackState() != null
                    && getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                getMediaControllerCompat().getTransportControls().stop();
                stopSeekbarUpdate();
            }
            getMediaControllerCompat().unregisterCallback(mCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending navigation messages and dialog dismissals, then shuts down the tick
        // executor.
        handler.removeCallbacksAndMessages(null);
        mExecutorService.shutdown();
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
                if (getMediaControllerCompat() != null && info != null) {
                    PlaybackStateCompat playbackState = getMediaControllerCompat().getPlaybackState();
                    // A missing playback state counts as NONE. Paused resumes and playing pauses.
                    // Stopped or none starts the first resource URL, or shows a toast when the
                    // list is null or empty. Connecting and error are ignored.
                    switch (playbackState != null ? playbackState.getState() : PlaybackStateCompat.STATE_NONE) {
                        case PlaybackStateCompat.STATE_PAUSED:
                            getMediaControllerCompat().getTransportControls().play();
                            break;
                        case PlaybackStateCompat.STATE_PLAYING:
                            getMediaControllerCompat().getTransportControls().pause();
                            break;

                        case PlaybackStateCompat.STATE_STOPPED:
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("听力资源文件为空");

                            }
                            break;
                        case PlaybackStateCompat.STATE_NONE:
                            if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                                getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                            } else {
                                ToastUtils.show("听力资源文件为空");

                            }
                            break;
                        case PlaybackStateCompat.STATE_CONNECTING:
                            break;
                        case PlaybackStateCompat.STATE_ERROR:
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 上一题
     */
    @Override
    public void preQuestion() {
        // On the first page, the move leaves this fragment through the base class; otherwise
        // message 0 steps the pager back one page.
        if (viewPager.getCurrentItem() == 0) {
            super.preQuestion();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 下一题
     */
    @Override
    public void nextQuestion() {
        // The pager has no pages until the data has loaded.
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
     * Pager moves happen here: what 0 is previous and what 1 is next, clamped to [0, count-1].
     * With 3 pages at index 2, next gives 3, which clamps back to 2.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0://上一题
                    index = index - 1;
                    if (index <= 0) {
                        index = 0;
                    }
                    viewPager.setCurrentItem(index);
                    break;
                case 1://下一题
                    index = index + 1;
                    if (index >= viewPager.getAdapter().getCount()) {
                        index = viewPager.getAdapter().getCount() - 1;
                    }
                    viewPager.setCurrentItem(index);
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial button visibility comes from the first bean before any page is selected;
        // onPageSelected updates it later.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void lazyLoad() {

    }


    /**
     * Before the view is bound, the page is only stored, and initFragment applies it later.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When hidden, playback that is playing or paused is stopped, but only once info and the
        // cached controller exist.
        if (!isVisibleToUser) {
            if (info != null && controller != null && getMediaControllerCompat().getPlaybackState() != null
                    && (getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING || getMediaControllerCompat().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED)) {
                getMediaControllerCompat().getTransportControls().stop();
            }
        }
    }
}
