/*
 * Shows a group of questions as pages in a ViewPager, with one child option fragment per question,
 * previous and next buttons, and one audio player driven through the activity's
 * MediaControllerCompat. Page moves inside the group go through a Handler that keeps the index in
 * range; a move before the first page or past the last is passed to the base class's preQuestion
 * or nextQuestion. Playback changes arrive through the controller callback in
 * onPlaybackStateChanged, which updates the play button, the loading spinner and the seek bar, and
 * starts or stops a scheduled task that refreshes progress on the main thread. onDataLoadComplete
 * does nothing until info is non-null; then it hooks up the controller, builds the pages and
 * selects the stored position. onDestroy cancels the timer, shuts down the executor and removes
 * the callback.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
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
 * 精讲题对应的fragment
 */
public class EJXYYTLTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_yytl;
    }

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

    /**
     * Delay in milliseconds before the first seek bar refresh after playback starts;
     * PROGRESS_UPDATE_INTERNAL is the period between later refreshes.
     */
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100L;
    public static final long PROGRESS_UPDATE_INTERNAL = 1000L;
    public MediaControllerCompat controller;
    /**
     * Playback position in milliseconds taken at the last state change; while not paused,
     * updateProgress adds the time elapsed since then to it.
     */
    public long lastTime = 0;

    /**
     * Holds only the pages built by initFragment; onPageSelected reads this list and listBeen with
     * the same page position.
     */
    public List<Fragment> fragmentList=new ArrayList<>();
    /**
     * The single background thread only schedules ticks; each tick posts mUpdateProgressTask to
     * mHandler so the views are changed on the Handler's looper thread.
     */
    public final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    public PlaybackStateCompat mLastPlaybackState;
    public ScheduledFuture<?> mScheduleFuture;
    public final Handler mHandler = new Handler();
    /**
     * Message 0 goes back one page and message 1 goes forward one page, with the result held
     * within 0..count-1. On page 0, message 0 stays on 0; with 3 pages on page 2, message 1 stays
     * on 2.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The current page is read when the message is handled, not when it was sent.
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what)
            {
                case 0: // 0是上一页
                    currentItem -= 1;
                    if(currentItem <=0) currentItem = 0;
                    viewPager.setCurrentItem(currentItem);
                    break;
                case 1: // 1是下一页
                    currentItem += 1;
                    if(currentItem >= viewPager.getAdapter().getCount()) currentItem = viewPager.getAdapter().getCount() - 1;
                    viewPager.setCurrentItem(currentItem);
                    break;

            }
        }
    };


    /**
     * Puts the list into the fragment arguments under the key "listBeen".
     */
    public static EJXYYTLTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> list) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen",list);
        EJXYYTLTopicFragment fragment = new EJXYYTLTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The question number is zero-based: the previous button is hidden for number 0, and the next
     * button for the last number. With a total of 10, number 9 hides next.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBeen.get(0).getCurrentQuestionNumber()==0){
            upperBtn.setVisibility(View.GONE);
        }

        if (listBeen.get(0).getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * On the first page the base class handles the move; otherwise the handler steps back one
     * page.
     */
    @Override
    public void preQuestion() {

        if (viewPager.getCurrentItem()==0){
            super.preQuestion();

        }else {
            handler.sendEmptyMessage(0);
        }



    }

    @Override
    public void nextQuestion() {
        // There is no adapter until initFragment has run, so clicks before the data arrives do
        // nothing.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // On the last page the base class handles the move; otherwise the handler steps forward
        // one page.
        if (viewPager.getCurrentItem()==viewPager.getAdapter().getCount()-1){
            super.nextQuestion();

        }else {
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    public void onDataLoadComplete() {
        if (info!=null){
            // Brings the play controls in line with the current playback state before the pages
            // are built.
            if (getMediaControllerCompat() != null) {
                onConnected();
            }
            typeTv.setText(info.getParentQuestion().getQuestionTypeName());
           initFragment();
           scrollToTop();
        }


    }

    /**
     * Question type 1 gets an XZ option fragment and type 5 a TK option fragment, each given the
     * ebook id, question id and directory id as strings; any other type adds no page.
     */
    private void initFragment() {
        for (int i = 0; i < listBeen.size(); i++) {
            EJXBaseOptionFragment fragment=null;
            if (listBeen.get(i).getQuestionType() == 1) {
                //选择
                fragment = EJXXZOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()),String.valueOf(listBeen.get(i).getDirectoryId()));
            } else if (listBeen.get(i).getQuestionType() == 5) {
                fragment = EJXTKOptionFragment.newInstance(String.valueOf(listBeen.get(i).getEbookId()), String.valueOf(listBeen.get(i).getId()),String.valueOf(listBeen.get(i).getDirectoryId()));
            }
            if (fragment!=null)
            fragmentList.add(fragment);

        }

        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(),fragmentList));
        // A limit of one less than the page count keeps every page's fragment alive while swiping,
        // so 4 pages give a limit of 3.
        viewPager.setOffscreenPageLimit(fragmentList.size()-1);
        viewPager.addOnPageChangeListener(this);
        // Applies a position stored earlier by setCurrentPosition, which may have been set before
        // the view existed.
        viewPager.setCurrentItem(position);



    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Builds the "n/total" title and colours the part before the slash. Question number 2 with a
     * total of 10 gives "3/10", with the span covering "3". It then shows or hides the buttons
     * with the same rule as onViewCreated. Finally it registers a callback on the selected page:
     * when that page delivers its QuestionInfo, info is replaced and the collect icon shows the
     * collected image only when isCollect is 1.
     */
    @Override
    public void onPageSelected(int position) {

        EbookDirectoryQuestionInfo info = listBeen.get(position);
        String pagerNumber = (info.getCurrentQuestionNumber() + 1) + "/" + listBeen.get(0).getTotleQuestionNumber();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pagerNumber);
        int color = getResColor(R.color.colorPrimary);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, pagerNumber.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleNumberTv.setText(spannableStringBuilder);
        if (info.getCurrentQuestionNumber()==0){

            upperBtn.setVisibility(View.GONE);
        }else {
            upperBtn.setVisibility(View.VISIBLE);
        }

        if (info.getCurrentQuestionNumber()==listBeen.get(0).getTotleQuestionNumber()-1){

            nextBtn.setVisibility(View.GONE);
        }else {
            nextBtn.setVisibility(View.VISIBLE);
        }

        EJXBaseOptionFragment fragment= (EJXBaseOptionFragment) fragmentList.get(position);
        fragment.setOnChildCallBack(new EJXBaseOptionFragment.OnChildCallBack() {
            @Override
            public void onGetInfo(QuestionInfo bean) {
                EJXYYTLTopicFragment.this.info=bean;
                if (EJXYYTLTopicFragment.this.info.getQuestion().getIsCollect()==1){

                    collectIv.setImageResource(R.mipmap.icon_collected);
                }else {
                    collectIv.setImageResource(R.mipmap.icon_collect);

                }

            }
        });


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Caches the activity's controller once it is found. While the activity has none, this returns
     * null and looks it up again on the next call.
     */
    private MediaControllerCompat getMediaControllerCompat(){
        if (controller == null) {
            controller= MediaControllerCompat.getMediaController(getActivity());
        }
        return controller;
    }

    /**
     * Applies the current state at once. The callback is unregistered before it is registered, so
     * repeated calls do not add it twice.
     */
    public void onConnected() {

        if (getMediaControllerCompat() != null) {
            onPlaybackStateChanged(getMediaControllerCompat().getPlaybackState());
            getMediaControllerCompat().unregisterCallback(mCallback);
            getMediaControllerCompat().registerCallback(mCallback);
        }
    }

    @Override
    public void onProgressChanged(int progress) {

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
            // Stopped or never started plays the first resource, paused resumes, playing pauses,
            // and any other state such as buffering is ignored.
            case R.id.play_pause:
                if (getMediaControllerCompat() == null || getMediaControllerCompat().getPlaybackState() == null) {
                    break;
                }
                int state = getMediaControllerCompat().getPlaybackState().getState();
                switch (state) {
                    case PlaybackStateCompat.STATE_STOPPED:
                    case PlaybackStateCompat.STATE_NONE:
                        if (info == null) {
                            break;
                        }
                        // Only the first resource URL is played, turned into a full path and used
                        // as the media id; a null or empty list shows a toast instead.
                        if (info.getParentQuestion().getResourceUrl() != null && info.getParentQuestion().getResourceUrl().size() > 0) {
                            getMediaControllerCompat().getTransportControls().playFromMediaId(HttpUrlManager.getFullImgPath(info.getParentQuestion().getResourceUrl().get(0)), null);
                        } else {
                            ToastUtils.show("听力资源文件为空");
                        }

                        break;

                    case PlaybackStateCompat.STATE_PAUSED:
                        getMediaControllerCompat().getTransportControls().play();
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                        getMediaControllerCompat().getTransportControls().pause();
                        break;
                    default:

                }
            default:
        }

    }

    /**
     * Forwards state changes to the fragment's own onPlaybackStateChanged. Metadata changes are
     * ignored.
     */
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            EJXYYTLTopicFragment.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {

        }
    };

    /**
     * A null state is ignored. Otherwise the state is stored for updateProgress, and the controls
     * are switched according to it.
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
                // The duration comes from the state's extras under "duration", in milliseconds.
                // 95000 sets the seek bar maximum to 95000 and shows "01:35".
                int duration = (int) state.getExtras().getInt("duration");
                mSeekbar.setMax(duration);
                currentTime.setText(DateUtils.formatElapsedTime(mSeekbar.getProgress() / 1000));
                totalTime.setText(DateUtils.formatElapsedTime(duration / 1000));

                break;
            case PlaybackStateCompat.STATE_PAUSED:
                // The position freezes at the value last shown on the seek bar; updateProgress
                // adds no elapsed time while the state is paused.
                lastTime = mSeekbar.getProgress();
                playPause.setImageResource(R.mipmap.icon_media_pause);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                stopSeekbarUpdate();

                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                // Stopping resets the stored position, the bar and both time labels.
                lastTime = 0;
                playPause.setImageResource(R.mipmap.icon_media_play);
                progressBar1.setVisibility(View.GONE);
                playPause.setVisibility(View.VISIBLE);
                mSeekbar.setProgress(0);
                currentTime.setText("00:00");
                totalTime.setText("00:00");
                stopSeekbarUpdate();
                break;
            // While buffering, the spinner replaces the play button and the bar stops moving.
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
     * Any earlier schedule is cancelled first, so only one timer runs. Nothing is scheduled once
     * onDestroy has shut down the executor.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(mUpdateProgressTask);
                }
            }, PROGRESS_UPDATE_INITIAL_INTERVAL, PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish, so a post it already queued can
     * still run; onDestroy removes that post.
     */
    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }

    /**
     * The timer is stopped before the executor is shut down, and queued progress posts and the
     * controller callback are removed, so nothing touches the views afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSeekbarUpdate();
        mExecutorService.shutdown();
        mHandler.removeCallbacks(mUpdateProgressTask);
        if (controller != null) {
            controller.unregisterCallback(mCallback);
        }
    }

    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Adds the elapsed time since the last state update, scaled by speed, to lastTime. If lastTime
     * is 30000, 1500 ms have passed and the speed is 1.0, the result is 31500, which shows "00:31"
     * and sets the bar to 31500.
     */
    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        long currentPosition = lastTime;
        if (mLastPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
            // 计算准确的播放时间
            long timeDelta = SystemClock.elapsedRealtime() - mLastPlaybackState.getLastPositionUpdateTime();
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }

        currentTime.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
        mSeekbar.setProgress((int) currentPosition);
    }

    /**
     * Page to select; initFragment uses it when the pages are built.
     */
    public int position=0;
    /**
     * Applies the page at once if the view is bound; otherwise it is only stored for initFragment.
     */
    public void setCurrentPosition(int i) {
        position=i;
        if (viewPager!=null){
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, playing or paused audio is stopped, so audio does not carry on
        // behind another page.
        if (!isVisibleToUser&&info!=null) {//fragment不显示的时候 关闭掉音乐

            logger.log("isVisibleToUser-->close music");
            if (getMediaControllerCompat()!=null&&(getMediaControllerCompat().getPlaybackState().getState()== PlaybackStateCompat.STATE_PLAYING||getMediaControllerCompat().getPlaybackState().getState()== PlaybackStateCompat.STATE_PAUSED)) {
                getMediaControllerCompat().getTransportControls().stop();


            }
        }

    }
}
