/*
 * Shows a task's questions for answer review as ViewPager pages, with one fragment for each run of
 * consecutive questions. onCreate reads the task from the intent, groups its question list with
 * formattingData and adds a fragment for each group by question type. It then opens the page that
 * holds the requested question index. Fragments move between pages through preQuestion and
 * nextQuestion, which post messages to the handler. Both the handler and onPageSelected set the
 * inner question position of multi-question fragments to the first or last question, depending on
 * the direction. The activity also connects a MediaBrowserCompat to MediaService and registers a
 * controller callback, and both are released in onDestroy.
 */
package com.dradenor.app.ui.task.analysis;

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
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.task.analysis.fragments.JXBaseTaskFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXGCTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXHXTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXLXTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXMoreTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXPDTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXTKTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXWXTKTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXXZTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXYYTLTopicFragment;
import com.dradenor.app.ui.task.analysis.fragments.JXZGTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.widget.dialog.LoadingDialog;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener, JumpNestOrPreListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    /**
     * fragmentList and lists are parallel: index i in each refers to the same page, and every
     * position lookup below depends on that.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<ArrayList<TaskListInfo.QuestionIdListBean>> lists;
    /**
     * Overall question index from the intent, counted over the whole question list; it defaults to
     * 0.
     */
    public int position;
    public TaskListInfo info;
    public MediaBrowserCompat mMediaBrowser;
    public LoadingDialog mDelayLoadDialog;
    public String teacherImAccid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        position = getIntent().getIntExtra("position", 0);
        teacherImAccid = getIntent().getStringExtra("teacherImAccid");
        // Reset before any page is selected, so the first onPageSelected compares against page 0.
        currentPosition = 0;
        // Without a task nothing below can run, so the activity closes before the layout is
        // inflated.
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
                // Uses the question of the page now shown, cast to JXBaseTaskFragment. When
                // getInfo() returns null, the tap does nothing.
                QuestionInfo questionInfo = ((JXBaseTaskFragment) fragmentList.get(viewPager.getCurrentItem())).getInfo();
                if (questionInfo != null)
                    UISkipUtils.startDraftPaperActivity(TaskAnalysisActivity.this, false, false, "0", false, info.getId(), "",
                            questionInfo.getQuestion().getQuesId(), 0);
            }
        });
        formatFragments();
        initMainFragment();
    }

    private void initMainFragment() {
        // A limit of size minus one keeps every page alive, so setCurrentPosition on a page that
        // is not visible still reaches a live fragment. With one group the limit is 0, and
        // ViewPager raises it to its minimum of 1.
        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        //根据传过来的position确定要显示第几页
        if (position > 0) {
            // Example: group sizes 3, 2, 4 and position 4. At i=0, 3+0>4 is false and comPosition
            // becomes 3. At i=1, 2+3>4 is true, so page 1 opens at inner index 4-3=1.
            int comPosition = 0;//之前各页的题目数
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).size() + comPosition > position) {//之前的题目数加本页个数如果大于传过来的position说明就应该进入此页面
                    viewPager.setCurrentItem(i);
                    // Only these three fragment types take an inner position; other pages are just
                    // selected.
                    if (fragmentList.get(i) instanceof JXWXTKTopicFragment) {
                        ((JXWXTKTopicFragment) fragmentList.get(i)).setCurrentPosition(position - comPosition);
                    } else if (fragmentList.get(i) instanceof JXYYTLTopicFragment) {
                        ((JXYYTLTopicFragment) fragmentList.get(i)).setCurrentPosition(position - comPosition);
                    } else if (fragmentList.get(i) instanceof JXMoreTopicFragment) {
                        ((JXMoreTopicFragment) fragmentList.get(i)).setCurrentPosition(position - comPosition);
                    }
                    break;
                }
                comPosition = comPosition + lists.get(i).size();
            }
        } else {
            // For position 0 this selects the first page. ViewPager clamps a negative item to 0.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Maps a question type number to a page fragment. Types 2 and 9 both use JXZGTopicFragment,
     * and a type outside 1 to 11 adds no page. taskStartId is not read here.
     */
    private void createTypeFragment(int type, ArrayList<TaskListInfo.QuestionIdListBean> questionIdListBeans, String taskStartId) {
        switch (type) {
            case 1:
                fragmentList.add(JXXZTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 2:
                fragmentList.add(JXZGTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 3:
                fragmentList.add(JXPDTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 4:
                fragmentList.add(JXHXTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 5:
                fragmentList.add(JXTKTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 6:
                fragmentList.add(JXLXTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 7:
                fragmentList.add(JXGCTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 8:
                fragmentList.add(JXWXTKTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 9:
                fragmentList.add(JXZGTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 10:
                fragmentList.add(JXMoreTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
            case 11:
                fragmentList.add(JXYYTLTopicFragment.newInstance(questionIdListBeans, info, teacherImAccid));
                break;
        }
    }

    /**
     * 按题目分组，为每组创建对应题型的页面
     */
    private void formatFragments() {
        lists = formattingData();
        for (int i = 0; i < lists.size(); i++) {
            // A parent type of -1 makes the group use its first question's own type; otherwise the
            // parent's type decides. get(0) is safe because formattingData creates every group
            // with one element.
            if (lists.get(i).get(0).getParentQuestionType() == -1) {
                createTypeFragment(lists.get(i).get(0).getQuestionType(), lists.get(i), info.getId());
            } else {
                createTypeFragment(lists.get(i).get(0).getParentQuestionType(), lists.get(i), info.getId());
            }
        }
    }

    /**
     * Walks the questions in order. A question joins the last group only when its parentQuestionId
     * is non-empty and equal to that group's first parentQuestionId; otherwise it starts a new
     * group. Example: parent ids "", "A", "A", "B", "" give groups [q0], [q1,q2], [q3], [q4].
     * Questions with the same parent that are not adjacent end up in separate groups. An empty
     * list gives no groups and so no pages.
     */
    private List<ArrayList<TaskListInfo.QuestionIdListBean>> formattingData() {
        List<ArrayList<TaskListInfo.QuestionIdListBean>> lists = new ArrayList<>();
        List<TaskListInfo.QuestionIdListBean> beans = info.getQuestionIdList();
        for (int i = 0; i < beans.size(); i++) {
            // Writes the total and the zero-based overall index into the task's own beans, the
            // same count that position uses.
            beans.get(i).setTotleQuestionNumber(beans.size());
            beans.get(i).setCurrentQuestionNumber(i);
            if (lists.size() == 0) {
                ArrayList<TaskListInfo.QuestionIdListBean> list = new ArrayList<>();
                list.add(beans.get(i));
                lists.add(list);
            } else if (!TextUtils.isEmpty(beans.get(i).getParentQuestionId()) && TextUtils.equals(lists.get(lists.size() - 1).get(0).getParentQuestionId(), beans.get(i).getParentQuestionId())) {
                lists.get(lists.size() - 1).add(beans.get(i));
            } else {
                ArrayList<TaskListInfo.QuestionIdListBean> list = new ArrayList<>();
                list.add(beans.get(i));
                lists.add(list);
            }
        }
        return lists;
    }

    private void initMediaPlay() {
        // connect() is asynchronous; mConnectionCallback.onConnected runs later, once the service
        // is reached.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MediaService.class),
                mConnectionCallback, null);
        mMediaBrowser.connect();
    }

    /**
     * Field initializers run while the activity is constructed, so this callback already exists
     * when onCreate calls initMediaPlay.
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    logger.log("onConnected");
                    try {
                        // The session token is only available once the browser is connected, which
                        // is why it is read inside onConnected.
                        connectToSession(mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        logger.log("could not connect media controller");
                    }

                }
            };

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        final MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Attaching the controller to the activity lets onDestroy find it again with
        // getMediaController.
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
    }

    /**
     * Both methods do nothing; the callback is registered in connectToSession and unregistered in
     * onDestroy.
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


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, and page changes run there. What 0 moves back one page, what 1 moves forward one
     * page, and any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int pos = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Clamps at the first page. Example: pos 3 gives 2, while pos 1 or 0 gives 0.
                    pos = (pos - 1 > 0) ? pos - 1 : 0;
                    viewPager.setCurrentItem(pos);

                    // Moving backwards lands on the last question of the previous group, so the
                    // questions stay in reading order.
                    if (fragmentList.get(pos) instanceof JXWXTKTopicFragment) {
                        ((JXWXTKTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).size() - 1);
                    } else if (fragmentList.get(pos) instanceof JXYYTLTopicFragment) {
                        ((JXYYTLTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).size() - 1);
                    } else if (fragmentList.get(pos) instanceof JXMoreTopicFragment) {
                        ((JXMoreTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).size() - 1);
                    }
                    break;
                case 1:
                    pos = pos + 1;
                    // Clamps at the last page. Example: with 5 pages, pos 4 becomes 5 and is
                    // clamped back to 4.
                    pos = (pos >= viewPager.getAdapter().getCount()) ? viewPager.getAdapter().getCount() - 1 : pos;
                    viewPager.setCurrentItem(pos);
                    if (fragmentList.get(pos) instanceof JXWXTKTopicFragment) {
                        ((JXWXTKTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    } else if (fragmentList.get(pos) instanceof JXYYTLTopicFragment) {
                        ((JXYYTLTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    } else if (fragmentList.get(pos) instanceof JXMoreTopicFragment) {
                        ((JXMoreTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void preQuestion() {
        // Only queues the move; the page changes on a later pass of the handler's looper, not
        // inside this call.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued page moves and the pending dialog dismiss, so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Null when onCreate returned early for a missing task.
        if (mMediaBrowser != null) {
            // The controller is null if onConnected never ran, for example when the activity
            // closed before the service connected.
            MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
            if (mediaController != null) {
                mediaController.unregisterCallback(mMediaControllerCallback);
            }
            mMediaBrowser.disconnect();
        }
    }

    /**
     * Last selected page; onPageSelected compares against it to tell the direction of travel.
     */
    public int currentPosition = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //切换页面时短暂显示加载弹窗
        mDelayLoadDialog.show();

        // The same handler dismisses the dialog one second later; onDestroy removes this callback
        // if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);
        // Also covers swipes: moving forward starts the new page at its first question, and moving
        // back starts it at its last. Reselecting the same index changes nothing.
        if (position > currentPosition) {
            if (fragmentList.get(position) instanceof JXWXTKTopicFragment) {
                ((JXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof JXYYTLTopicFragment) {
                ((JXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof JXMoreTopicFragment) {
                ((JXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }
        } else if (position < currentPosition) {
            if (fragmentList.get(position) instanceof JXWXTKTopicFragment) {
                ((JXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            } else if (fragmentList.get(position) instanceof JXYYTLTopicFragment) {
                ((JXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            } else if (fragmentList.get(position) instanceof JXMoreTopicFragment) {
                ((JXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            }
        }
        // Stored only after the comparison, so the next selection is measured against this page.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
