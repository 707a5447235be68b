/*
 * Shows a swipeable review of collected wrong questions, one page per question or per run of
 * sub-questions that share a parent. onCreate reads the flat list from the intent and groups it in
 * formattingData. formatFragments then builds one fragment per group, and initMainFragment hands
 * them to the ViewPager and opens the page that holds the requested sub-question. Page changes
 * from swiping, and from nextQuestion or preQuestion through the handler, set the inner
 * sub-question index of multi-part fragments. A MediaBrowserCompat connection to MediaService
 * attaches a media controller to the activity, and onDestroy releases it.
 */
package com.dradenor.app.ui.errorcollect;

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
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXBaseTaskFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXGCTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXHXTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXLXTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXMoreTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXPDTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXTKTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXWXTKTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXXZTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXYYTLTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXZGTopicFragment;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.widget.dialog.LoadingDialog;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OldErrorCollectAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener , JumpNestOrPreListener {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    //加载弹窗
    public LoadingDialog mDelayLoadDialog;
    /**
     * One fragment per group, kept at the same index as the matching entry in lists, because
     * paging code reads both lists with one index.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Flat index of the sub-question to open, counted across every child of every group, not a
     * page index.
     */
    public int position;
    /**
     * Grouped questions produced by formattingData; each entry's child list holds the
     * sub-questions merged into that page.
     */
    public List<ErrorCollectQuestionInfo> lists;
    /**
     * Last selected page, compared against the new page in onPageSelected to tell a forward move
     * from a backward one.
     */
    public int currentPosition = 0 ;
    public String errorType;
    public ArrayList<ErrorCollectInfo> errorCollectInfoList;

    /**
     * Created in initMediaPlay and disconnected in onDestroy.
     */
    public MediaBrowserCompat mMediaBrowser ;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a non-empty list there is nothing to show, so the activity closes before any
        // layout or media setup.
        errorCollectInfoList = getIntent().getParcelableArrayListExtra("info");
        position = getIntent().getIntExtra("position", 0);
        errorType = getIntent().getStringExtra("errorType");
        if (null == errorCollectInfoList || errorCollectInfoList.size() == 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_old_task_analysis);

        // mConnectionCallback is a field initializer, so it is already set here even though it is
        // declared below onCreate.
        initMediaPlay();


        mDelayLoadDialog = new LoadingDialog(this);
        mDelayLoadDialog.setCancelable(false);
        // errorType "4" gets a fixed title and any other value uses the string resource.
        if(errorType.equals("4")){
            navigationView.setTitle("举一反三");
        }else{
            navigationView.setTitle(getResString(R.string.text_error_collect_details));
        }
        navigationView.setRightButton("草稿纸", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page is cast to ErrorJXBaseTaskFragment, so each type created in
                // createTypeFragment must extend it; a null info means the page has no question to
                // open, and the draft screen is skipped.
                ErrorJXBaseTaskFragment iFragment = (ErrorJXBaseTaskFragment) fragmentList.get(viewPager.getCurrentItem());
                QuestionInfo info = iFragment.getInfo();
                if (null != info) {
                    UISkipUtils.startDraftPaperActivity(OldErrorCollectAnalysisActivity.this, false, false,errorType, false, "", "", info.getQuestion().getQuesId(), 0);
                }
            }
        });
        // Fragments must exist before initMainFragment, which gives fragmentList to the adapter
        // and searches lists for the start page.
        formatFragments();
        initMainFragment();
    }


    /**
     * 连接到MediaBrowserService
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    // Runs once the service has accepted the connection, which is the earliest
                    // point the session token can be read.
                    logger.log("onConnected");
                    try {
                        connectToSession(mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        logger.log("could not connect media controller");
                    }
                }
            };


    /**
     * 初始化音频播放的MediaBrowser
     */
    private void initMediaPlay() {
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MediaService.class),
                mConnectionCallback,
                null); // optional Bundle

        mMediaBrowser.connect();
    }

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {

        // Registering the controller on the activity is what lets onDestroy find it again with
        // getMediaController and unregister the callback.
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
    }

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
     * 创建对应类型的fragment
     */
    private void createTypeFragment(String questType, ErrorCollectQuestionInfo questionInfo, String position) {
        // Types "2" and "9" both build the same fragment class, and any value not listed adds no
        // page.
        switch (questType) {
            case "1":
                fragmentList.add(ErrorJXXZTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "2":
                fragmentList.add(ErrorJXZGTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "3":
                fragmentList.add(ErrorJXPDTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "4":
                fragmentList.add(ErrorJXHXTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "5":
                fragmentList.add(ErrorJXTKTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "6":
                fragmentList.add(ErrorJXLXTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "7":
                fragmentList.add(ErrorJXGCTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "8":
                fragmentList.add(ErrorJXWXTKTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "9":
                fragmentList.add(ErrorJXZGTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "10":
                fragmentList.add(ErrorJXMoreTopicFragment.newInstance(position, questionInfo,errorType));
                break;
            case "11":
                fragmentList.add(ErrorJXYYTLTopicFragment.newInstance(position, questionInfo,errorType));
                break;
        }
    }

    /**
     * 格式化数据
     */
    private void formatFragments() {
        //进行数据过滤，将子题重新整合
        lists = formattingData();
        int allSize = ErrorCollectQuestionInfo.getAllSize(lists);
        for (int i = 0; i < lists.size(); i++) {
            // A top-level question picks its fragment by its own questType, and a grouped
            // sub-question picks it by parentTypeId, so every child in a group shares the parent's
            // page type.
            if (TextUtils.isEmpty(lists.get(i).parentQuestionId)) {
                // The page label is "n/total", built from ErrorCollectQuestionInfo.getSize and
                // getAllSize over the grouped list.
                createTypeFragment(lists.get(i).questType, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1) + "/" + allSize);
            } else {
                createTypeFragment(lists.get(i).parentTypeId, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1) + "/" + allSize);
            }
        }
    }


    /**
     * 将集合中父题与所有子题合并
     */
    private List<ErrorCollectQuestionInfo> formattingData() {
        logger.log("--->errorCollectInfoList.size=" + errorCollectInfoList.size());
        List<ErrorCollectQuestionInfo> list = new ArrayList<>();
        // Only consecutive entries merge. For example, entries A (no parent), B (parent P), C
        // (parent P) and D (parent Q) give groups [A], [B, C], [D]; if a fifth entry E had parent
        // P again it would start a new group, because only the last group is compared.
        for (int i = 0; i < errorCollectInfoList.size(); i++) {
            ErrorCollectInfo info = errorCollectInfoList.get(i);
            // The first entry always opens a group, whether or not it has a parent.
            if (list.size() == 0) {
                ErrorCollectQuestionInfo questionInfo = new ErrorCollectQuestionInfo();
                // A group takes its id, types and subject from its first entry; later entries add
                // only their id and type to child.
                questionInfo.id = info.id;
                questionInfo.questType = info.questType;
                questionInfo.parentQuestionId = info.parentQuestionId;
                questionInfo.parentTypeId = info.parentTypeId;
                questionInfo.subjectId = info.subjectId;
                questionInfo.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                list.add(questionInfo);
            } else {
                // Entries without a parent never join the previous group, even when it is also
                // parentless, so each stands alone.
                if (!TextUtils.isEmpty(info.parentQuestionId)) {
                    if (TextUtils.equals(list.get(list.size() - 1).parentQuestionId, info.parentQuestionId)) {
                        list.get(list.size() - 1).child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                    } else {
                        ErrorCollectQuestionInfo questionInfo = new ErrorCollectQuestionInfo();
                        questionInfo.id = info.id;
                        questionInfo.questType = info.questType;
                        questionInfo.parentQuestionId = info.parentQuestionId;
                        questionInfo.parentTypeId = info.parentTypeId;
                        questionInfo.subjectId = info.subjectId;
                        questionInfo.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                        list.add(questionInfo);
                    }
                } else {
                    ErrorCollectQuestionInfo questionInfo = new ErrorCollectQuestionInfo();
                    questionInfo.id = info.id;
                    questionInfo.questType = info.questType;
                    questionInfo.parentQuestionId = info.parentQuestionId;
                    questionInfo.parentTypeId = info.parentTypeId;
                    questionInfo.subjectId = info.subjectId;
                    questionInfo.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                    list.add(questionInfo);
                }
            }
        }
        logger.log("--->lists.size=" + list.size());
        return list;
    }


    /**
     * 初始化主要界面的fragment每部分内容
     */
    private void initMainFragment() {

        viewPager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps every page alive so the setCurrentPosition calls made on fragments not on screen
        // act on fragments the pager still holds.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // The listener is added before setCurrentItem, so moving to a start page other than 0 also
        // passes through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        if (position > 0) {
            int position1 = 0;
            // Walks the groups adding up child counts until the group holding the flat index is
            // found. With group sizes 1, 2, 1 and position 2, i=0 gives 0+1 > 2 false so position1
            // becomes 1, then i=1 gives 1+2 > 2 true, so page 1 opens at inner index 2-1 = 1. A
            // position past the total opens no page and leaves the pager on page 0.
            for (int i = 0; i < lists.size(); i++) {
                logger.log("--->i=" + i + "; position=" + position + "; position1=" + position1 + "; lists.get(i).size()=" + lists.get(i).child.size());
                if (position1 + lists.get(i).child.size() > position) {
                    this.viewPager.setCurrentItem(i);
                    // This runs after setCurrentItem, whose onPageSelected has just reset the
                    // inner index to 0, so this call overrides that reset with the real offset.
                    if(fragmentList.get(i) instanceof ErrorJXWXTKTopicFragment){
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(i)).setCurrentPosition(position-position1);
                    }else if(fragmentList.get(i) instanceof ErrorJXYYTLTopicFragment){
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(i)).setCurrentPosition(position-position1);
                    }else if(fragmentList.get(i) instanceof ErrorJXMoreTopicFragment){
                        ((ErrorJXMoreTopicFragment) fragmentList.get(i)).setCurrentPosition(position-position1);
                    }
                    break;
                }
                position1 += lists.get(i).child.size();
            }
        } else {
            this.viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Each page change shows the non-cancelable dialog for one second, and the delayed dismiss
        // runs through the shared handler.
        mDelayLoadDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 1000);

        //向后
        if (position > currentPosition) {
            if(fragmentList.get(position) instanceof ErrorJXWXTKTopicFragment){
                ((ErrorJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }else if(fragmentList.get(position) instanceof ErrorJXYYTLTopicFragment){
                ((ErrorJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }else if(fragmentList.get(position) instanceof ErrorJXMoreTopicFragment){
                ((ErrorJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }
        } else if (position < currentPosition) {//向前
            if(fragmentList.get(position) instanceof ErrorJXWXTKTopicFragment){
                ((ErrorJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            }else if(fragmentList.get(position) instanceof ErrorJXYYTLTopicFragment){
                ((ErrorJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            }else if(fragmentList.get(position) instanceof ErrorJXMoreTopicFragment){
                ((ErrorJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            }
        }
        // Saved last so the next selection compares against this page.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void nextQuestion() {
        // Goes through the handler rather than moving the pager directly; what 1 does is set out
        // in handleMessage.
        handler.sendEmptyMessage(1);
    }


    @Override
    public void preQuestion() {
        // Message 0 moves back one page, as handled in handleMessage.
        handler.sendEmptyMessage(0);
    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the current page when the message is handled, not when it was sent.
            int pos = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    // Clamps at page 0. From page 3 this goes to 2, and from page 0 or 1 it goes
                    // to 0.
                    pos = pos - 1 > 0 ? pos - 1 : 0;
                    viewPager.setCurrentItem(pos);
                    if (fragmentList.get(pos) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).child.size() - 1);
                    } else if (fragmentList.get(pos) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).child.size() - 1);
                    }else if(fragmentList.get(pos) instanceof ErrorJXMoreTopicFragment){
                        ((ErrorJXMoreTopicFragment) fragmentList.get(pos)).setCurrentPosition(lists.get(pos).child.size() - 1);
                    }
                    break;
                case 1:
                    // Clamps at the last page. With 5 pages, page 3 goes to 4 and page 4 stays at
                    // 4.
                    pos = pos + 1 >= viewPager.getAdapter().getCount() ? viewPager.getAdapter().getCount() - 1 : pos + 1;
                    viewPager.setCurrentItem(pos);
                    if (fragmentList.get(pos) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    } else if (fragmentList.get(pos) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    }else if(fragmentList.get(pos) instanceof ErrorJXMoreTopicFragment){
                        ((ErrorJXMoreTopicFragment) fragmentList.get(pos)).setCurrentPosition(0);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending dialog dismiss and any queued navigation messages so none run against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (mDelayLoadDialog != null) {
            mDelayLoadDialog.dismiss();
        }
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        // The controller exists only if onConnected ran, so it may be null when the activity
        // closes before the connection completes.
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
    }

}
