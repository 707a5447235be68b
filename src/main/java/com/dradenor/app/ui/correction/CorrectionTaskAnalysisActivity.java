/*
 * Shows a student's marked task as a swipeable pager of analysis pages, one page per run of
 * consecutive questions that share a parent question id and have a supported type. onCreate reads
 * the StudentMarkInfo from the intent and connects a media browser to MediaService.
 * formatFragments then groups the questions through formattingData and builds the pages, and
 * initMainFragment installs the adapter and opens the page that holds the tapped question. Child
 * fragments ask for the previous or next question through preQuestion/nextQuestion, which post
 * messages to handler; swipes go through onPageSelected, and both paths set the inner question
 * position on the new page. The lists, pages and fragmentList fields are filled once in onCreate
 * and are shared by all of these paths.
 */
package com.dradenor.app.ui.correction;

import android.annotation.SuppressLint;
import android.content.ComponentName;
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
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.correction.fragment.CorrectionJXMoreTopicFragment;
import com.dradenor.app.ui.correction.fragment.CorrectionJXZGTopicFragment;
import com.dradenor.app.ui.correction.fragment.analysisfragments.CorrectionJXBaseTaskFragment;
import com.dradenor.app.ui.correction.fragment.analysisfragments.CorrectionJXWXTKTopicFragment;
import com.dradenor.app.ui.correction.fragment.analysisfragments.CorrectionJXYYTLTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXMoreTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXWXTKTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXYYTLTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the page-change listener for swipes and JumpNestOrPreListener so that child fragments
 * can step across page boundaries.
 */
public class CorrectionTaskAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener, JumpNestOrPreListener {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Marked task from the intent extra "info"; its question list is grouped into pages, and its
     * id is passed to the draft-paper screen.
     */
    public StudentMarkInfo info;
    /**
     * Passed unchanged to every fragment that createTypeFragment builds.
     */
    public String teacherImAccid;
    /**
     * Flat index into info's question list, defaulting to 0 when the extra is absent.
     */
    public int position;//点击的题目
    /**
     * Given to the adapter as is, so an index in this list is also the pager position.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Groups from formattingData; joined in order they reproduce the question list, so a flat
     * index maps to a group plus an offset.
     */
    public List<ArrayList<StudentMarkInfo.QuestionIdListBean>> lists;
    /** The page shown for each group of lists (groups of other types get no page of their own) */
    public List<Integer> pages = new ArrayList<>();
    public MediaBrowserCompat mMediaBrowser;
    /**
     * Non-cancelable, so it blocks input for the one second that onPageSelected keeps it shown.
     */
    public LoadingDialog mDelayLoadDialog;
    /**
     * Last selected page, used by onPageSelected to tell a forward move from a backward one.
     */
    public int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        info = getIntent().getParcelableExtra("info");
        position = getIntent().getIntExtra("position", 0);
        teacherImAccid = getIntent().getStringExtra("teacherImAccid");
        // position is the flat index of the tapped question; currentPosition starts at the first
        // page, and onPageSelected compares later pages against it.
        currentPosition = 0;
        // Finishing before setContentView means no layout, media connection or fragments are
        // created for a missing task.
        if (info == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_old_task_analysis);
        initMediaPlay();
        mDelayLoadDialog = new LoadingDialog(this);
        mDelayLoadDialog.setCancelable(false);
        navigationView.setTitle("草稿纸");
        navigationView.getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current question from whatever page is showing and opens the draft
                // paper for this task and that question id.
                QuestionInfo questionInfo = ((CorrectionJXBaseTaskFragment)fragmentList.get(viewPager.getCurrentItem())).getInfo();
                if (questionInfo != null) {
                    UISkipUtils.startDraftPaperActivity(CorrectionTaskAnalysisActivity.this, false, false, "0", false, info.getId(), "", questionInfo.getQuestion().getQuesId(), 0);
                }
            }
        });
        // Must run before initMainFragment, which reads lists, pages and fragmentList.
        formatFragments();
        initMainFragment();
    }

    /**
     * @param questionType
     * @param list1        属于同一个大题库的
     * @param taskId       所属的作业id
     */
    private void createTypeFragment(int questionType, ArrayList<StudentMarkInfo.QuestionIdListBean> list1, String taskId) {
        // Types 2 and 9 share the ZG page and type 10 gets the More page; any other type adds no
        // fragment, so its group has no page of its own.
        switch (questionType) {
            case 2:
            case 9:
                fragmentList.add(CorrectionJXZGTopicFragment.newInstance(list1, info, teacherImAccid));
                break;
            case 10:
                fragmentList.add(CorrectionJXMoreTopicFragment.newInstance(list1, info, teacherImAccid));
                break;
        }
    }

    /**
     * ViewPageFragment 初始化
     */
    private void initMainFragment() {
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps every page alive instead of recreating it on swipe; with a single page the value
        // is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        //获取点击的题目
        if (position > 0) {
            int num = 0;
            // Example: group sizes [3,2,4] and position 4; i=0 gives 3+0>4 false, so num=3; i=1
            // gives 2+3>4 true, so the page is pages[1] and innerPosition is 1.
            for (int i = 0; i < lists.size(); i++) {
                //判断当前选中的是哪个大题中
                if (lists.get(i).size() + num > position) {//当前页为选中页
                    // Clamps the case where trailing groups had no page, so their pages entry
                    // equals fragmentList.size(); such a group lands on the last page.
                    int page = Math.min(pages.get(i), fragmentList.size() - 1);
                    viewPager.setCurrentItem(page);
                    //当前选中小题所处的那个分类中的位置
                    int innerPosition = position - num;
                    // Only these three page types take an inner position.
                    if (fragmentList.get(page) instanceof CorrectionJXWXTKTopicFragment) {
                        ((CorrectionJXWXTKTopicFragment) fragmentList.get(page)).setCurrentPosition(innerPosition);
                        break;
                    } else if (fragmentList.get(page) instanceof CorrectionJXYYTLTopicFragment) {
                        ((CorrectionJXYYTLTopicFragment) fragmentList.get(page)).setCurrentPosition(innerPosition);
                        break;
                    } else if (fragmentList.get(page) instanceof CorrectionJXMoreTopicFragment) {//其他
                        ((CorrectionJXMoreTopicFragment) fragmentList.get(page)).setCurrentPosition(innerPosition);
                        break;
                    }
                    // Any other page, such as the ZG page, is shown without an inner position.
                    break;
                } else {//累加前一题所拥有的数量
                    num += lists.get(i).size();
                }
            }

        } else {
            // With position 0 the first page is shown.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dismiss runnable goes through handler, so onDestroy's removeCallbacksAndMessages
        // also cancels it.
        mDelayLoadDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);
        // Moving forward opens the new page at its first question. Moving back opens it at the
        // last question of its group, and pages.lastIndexOf finds the group that owns the page.
        // Example: pages [0,1,1] (group 1 had no page) gives lastIndexOf(1)=2, so group 2 is used.
        if (position > currentPosition) {
            //判断是哪个类型  并进行数据更新
            if (fragmentList.get(position) instanceof JXWXTKTopicFragment) {
                ((JXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof JXYYTLTopicFragment) {
                ((JXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof JXMoreTopicFragment) {
                ((JXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }
        } else if (position < currentPosition) {
            //判断是哪个类型  并进行数据更新
            if (fragmentList.get(position) instanceof JXWXTKTopicFragment) {
                ((JXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(pages.lastIndexOf(position)).size() - 1);
            } else if (fragmentList.get(position) instanceof JXYYTLTopicFragment) {
                ((JXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(pages.lastIndexOf(position)).size() - 1);
            } else if (fragmentList.get(position) instanceof JXMoreTopicFragment) {
                ((JXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(pages.lastIndexOf(position)).size() - 1);
            }
        }
        // Updated after the adjustment so that the next selection is compared against this page.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 格式化完成，将具有相同父级的题目放在一起组合成List<List<.>>
     */
    private List<ArrayList<StudentMarkInfo.QuestionIdListBean>> formattingData() {
        // Example of parent ids [A,A,"",B,A] grouping as [[A,A],[""],[B],[A]]: only adjacent
        // questions with the same non-empty parent id merge. An empty question list yields no
        // groups and therefore no pages.
        List<ArrayList<StudentMarkInfo.QuestionIdListBean>> mData = new ArrayList<>();
        List<StudentMarkInfo.QuestionIdListBean> questionIdList = info.getQuestionIdList();

        for (int i = 0; i < questionIdList.size(); i++) {
            // Writes the total count and the flat index into each bean, which changes the objects
            // held by info.
            questionIdList.get(i).setTotleQuestionNumber(questionIdList.size());
            questionIdList.get(i).setCurrentQuestionNumber(i);
            // The first question always opens a group.
            if (mData.size() == 0) {
                ArrayList<StudentMarkInfo.QuestionIdListBean> list = new ArrayList<>();
                list.add(questionIdList.get(i));
                mData.add(list);
            } else {
                //判断是否在一个组
                if (!TextUtils.isEmpty(questionIdList.get(i).getParentQuestionId()) &&
                        TextUtils.equals(mData.get(mData.size() - 1).get(0).getParentQuestionId(), questionIdList.get(i).getParentQuestionId())) {
                    // Compares against the first member of the last group, since every member of a
                    // group has the same parent id.
                    mData.get(mData.size() - 1).add(questionIdList.get(i));
                } else {
                    ArrayList<StudentMarkInfo.QuestionIdListBean> list = new ArrayList<>();
                    list.add(questionIdList.get(i));
                    mData.add(list);
                }
            }
        }
        return mData;
    }

    /**
     * 根据不同的类型  来处理加载不同的Fragment
     */
    private void formatFragments() {
        lists = formattingData();
        for (int i = 0; i < lists.size(); i++) {
            // Only some groups get a page, so the page of group i is kept (a group without one
            // shows the next page).
            pages.add(fragmentList.size());
            ArrayList<StudentMarkInfo.QuestionIdListBean> questionIdListBeans = lists.get(i);
            // The whole group is typed by its first question; groups of type -1 are skipped but
            // keep their pages entry.
            if (questionIdListBeans.get(0).getQuestionType() == -1) {
                continue;
            }
            // info.getId() is passed as the owning task id.
            createTypeFragment(lists.get(i).get(0).getQuestionType(), lists.get(i), info.getId());
        }
    }

    /**
     * 音频播放
     */
    private void initMediaPlay() {
        // Connecting is asynchronous, and the session is only reached in
        // mConnectionCallback.onConnected.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MediaService.class),
                mConnectionCallback,
                null);
        mMediaBrowser.connect();
    }

    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    logger.log("onConnected");
                    try {
                        // The session token is only available once the browser has connected.
                        connectToSession(mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        // A failed controller connection is only logged, and the pager keeps
                        // working without it.
                        logger.log("could not connect media controller");
                    }
                }
            };

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Attaching the controller to the activity lets onDestroy look it up again to unregister
        // mMediaControllerCallback.
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
    }

    /**
     * Both callbacks are empty, so playback changes cause no UI updates here.
     */
    public final MediaControllerCompat.Callback mMediaControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                }
            };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Clamps at the first page: 3 gives 2, while 1 and 0 both give 0.
                    currentItem = currentItem - 1 > 0 ? (currentItem - 1) : 0;
                    // When the page changes, setCurrentItem also fires onPageSelected, which sets
                    // an inner position before the lines below run.
                    viewPager.setCurrentItem(currentItem);
                    //判断是哪个类型  并进行数据更新
                    if (fragmentList.get(currentItem) instanceof JXWXTKTopicFragment) {
                        ((JXWXTKTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(pages.lastIndexOf(currentItem)).size() - 1);
                    } else if (fragmentList.get(currentItem) instanceof JXYYTLTopicFragment) {
                        ((JXYYTLTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(pages.lastIndexOf(currentItem)).size() - 1);
                    } else if (fragmentList.get(currentItem) instanceof JXMoreTopicFragment) {
                        ((JXMoreTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(pages.lastIndexOf(currentItem)).size() - 1);
                    }
                    break;
                case 1:
                    // Clamps at the last page: with 4 pages, 3 stays 3.
                    currentItem = (currentItem + 1 < viewPager.getAdapter().getCount()) ? (currentItem + 1) : (viewPager.getAdapter().getCount() - 1);
                    viewPager.setCurrentItem(currentItem);
                    //判断是哪个类型  并进行数据更新
                    if (fragmentList.get(currentItem) instanceof JXWXTKTopicFragment) {
                        ((JXWXTKTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(0);
                    } else if (fragmentList.get(currentItem) instanceof JXYYTLTopicFragment) {
                        ((JXYYTLTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(0);
                    } else if (fragmentList.get(currentItem) instanceof JXMoreTopicFragment) {
                        ((JXMoreTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(0);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending dialog dismissal and page-move messages so that none of them runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (mMediaBrowser != null) {
            // The callback is unregistered before the browser disconnects.
            MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
            if (mediaController != null) {
                mediaController.unregisterCallback(mMediaControllerCallback);
            }
            mMediaBrowser.disconnect();
        }
    }

    @Override
    public void preQuestion() {
        // Posting instead of moving directly makes the page change run on a later main-loop pass,
        // after the calling fragment returns.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }
}
