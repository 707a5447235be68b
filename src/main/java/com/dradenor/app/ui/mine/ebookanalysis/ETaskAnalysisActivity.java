/*
 * Shows answer analyses for an ebook's questions, one ViewPager page per group of questions. The
 * flat list from the intent extra "info" is split into groups of consecutive questions that share
 * a parent question ID. Each group gets a fragment picked by question type, and the fragments are
 * handed to the pager adapter. On start it also connects a MediaBrowserCompat to MediaService and
 * attaches the resulting controller to the activity; onDestroy releases both. Swipes and the
 * preQuestion/nextQuestion callbacks move between pages and tell multi-question fragments whether
 * to open on their first or last sub-question.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.task.answers.fragments.JumpNestOrPreListener;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/*
* 电子书解析显示界面，每组题目单独添加一个Fragment
* */
public class ETaskAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener, JumpNestOrPreListener{


    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Flat question list from the intent; formattingData stamps each entry with the list size and
     * its own zero-based index.
     */
    public List<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> listInfo;

    public List<ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo>> lists; // 整理过的数据集合，方便区分不同大题的答案解析

    /**
     * One fragment per group in group order, built by formatFragments and passed to the adapter;
     * onPageSelected and the handler index it by page position alongside lists.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set to an empty list in onCreate, then to each group in turn by formatFragments, so it ends
     * up holding the last group.
     */
    public List<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> currentInfo;

    /**
     * Last selected page, compared in onPageSelected to tell forward from backward movement.
     */
    public int currentPosition = 0;

    public MediaBrowserCompat mMediaBrowser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_analysis);
        // With no extra or an empty list the activity finishes before the media browser exists,
        // which is why onDestroy null-checks mMediaBrowser.
        listInfo = getIntent().getParcelableArrayListExtra("info");
        currentInfo = new ArrayList<>();
        if (listInfo == null || listInfo.size() <= 0) {
            finish();
            return;
        }
        initMediaPlay();
        navigationView.setTitle("草稿纸");
        // Opens draft paper with the first question's ebook ID and the ID of the first question in
        // the current page's group; the cast assumes every page is an EJXBaseTaskFragment, and
        // nothing opens when its info is null.
        navigationView.getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draft-paper ID comes from the group shown on the current page.
                if (((EJXBaseTaskFragment)fragmentList.get(viewPager.getCurrentItem())).getInfo()!=null){
                    // 草稿纸
                    UISkipUtils.startDraftPaperActivity(ETaskAnalysisActivity.this, false, false, "5", false, "",  String.valueOf(listInfo.get(0).getEbookId()), String.valueOf(lists.get(viewPager.getCurrentItem()).get(0).getId()), 0);
                }
            }
        });
        // Must run before initMainFragment, which reads fragmentList for the adapter and the
        // offscreen page limit.
        formatFragments();
        initMainFragment();
    }

    /**
     * Builds the groups, then adds one fragment per group, so page i normally shows lists.get(i).
     */
    private void formatFragments() {
        lists = formattingData();
        for (int i=0; i<lists.size(); i++) {
            currentInfo = lists.get(i);
            // The parent type is parsed with Integer.parseInt and throws on a non-numeric value;
            // for example parent type "-1" with question type 1 gives EJXXZTopicFragment, while
            // parent type "10" gives EJXMoreTopicFragment.
            if (Integer.parseInt(lists.get(i).get(0).getParentQuestionType()) == -1) {
                // 父题类型为-1时，按题目自身的类型创建
                createTypeFragment(lists.get(i).get(0).getQuestionType(), lists.get(i));
            } else {
                createTypeFragment(Integer.parseInt(lists.get(i).get(0).getParentQuestionType()), lists.get(i));
            }
        }
    }

    /**
     * Types 2 and 9 both map to EJXZGTopicFragment; a type outside 1–11 adds no fragment.
     */
    private void createTypeFragment(int questionType, ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> info) {
        switch (questionType) {
            case 1:
                fragmentList.add(EJXXZTopicFragment.newInstance(info));
                break;
            case 2:
                fragmentList.add(EJXZGTopicFragment.newInstance(info));
                break;
            case 3:
                fragmentList.add(EJXPDTopicFragment.newInstance(info));
                break;
            case 4:
                fragmentList.add(EJXHXTopicFragment.newInstance(info));
                break;
            case 5:
                fragmentList.add(EJXTKTopicFragment.newInstance(info));
                break;
            case 6:
                fragmentList.add(EJXLXTopicFragment.newInstance(info));
                break;
            case 7:
                fragmentList.add(EJXGCTopicFragment.newInstance(info));
                break;
            case 8:
                fragmentList.add(EJXWXTKTopicFragment.newInstance(info));
                break;
            case 9:
                fragmentList.add(EJXZGTopicFragment.newInstance(info));
                break;
            case 10:
                fragmentList.add(EJXMoreTopicFragment.newInstance(info));
                break;
            case 11:
                fragmentList.add(EJXYYTLTopicFragment.newInstance(info));
                break;
        }



    }

    /**
     * Grouping compares each item only with the first item of the latest group, so only
     * consecutive items merge: parents "", "p1", "p1", "p2" give [[A],[B,C],[D]], while "p1",
     * "p2", "p1" give three groups, and an empty parent ID always starts a new group.
     */
    private List<ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo>> formattingData() {
        List<ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo>> lists = new ArrayList<>();
        for(int i=0; i < listInfo.size(); i++) {
            // For five questions each gets total 5 and indexes 0 to 4.
            listInfo.get(i).setTotleQuestionNumber(listInfo.size());
            listInfo.get(i).setCurrentQuestionNumber(i);
            if (lists.size() == 0) {
                ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> list = new ArrayList<>();
                list.add(listInfo.get(i));
                lists.add(list);
            } else {
                // 与上一组父题ID相同的子题追加到同一个list里面，否则添加一个新的list
                if (TextUtils.isEmpty(listInfo.get(i).getParentQuestionId())) {
                    ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> list = new ArrayList<>();
                    list.add(listInfo.get(i));
                    lists.add(list);
                } else if (TextUtils.equals(lists.get(lists.size()-1).get(0).getParentQuestionId(), listInfo.get(i).getParentQuestionId())) {
                    lists.get(lists.size()-1).add(listInfo.get(i));
                } else {
                    ArrayList<com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo> list = new ArrayList<>();
                    list.add(listInfo.get(i));
                    lists.add(list);
                }
            }
        }
        return lists;
    }

    private void initMainFragment() {
        viewPager.setAdapter(new WalletPagerAdapter(ETaskAnalysisActivity.this.getSupportFragmentManager(), fragmentList));
        // A limit of size minus one keeps every page alive after it is built, so
        // setCurrentPosition reaches fragments that still exist; ViewPager raises any value below
        // 1 to 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // currentPosition starts at 0 as well, so this first page is treated as neither forward
        // nor backward movement.
        viewPager.setCurrentItem(0);
    }

    /*
     *
     * 媒体播放
     * */
        private void initMediaPlay(){
            // Connection is asynchronous; the controller is attached later in
            // mConnectionCallback.onConnected, and null means no root hints.
            mMediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, MediaService.class),
                    mConnectionCallback,
                    null);
            mMediaBrowser.connect();
    }

    /**
     * A failure to build the controller is only logged, leaving the activity without a media
     * controller.
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            logger.log("onConnected");
            try {
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                logger.log("could not connect media controller");
            }
        }
    };

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Registering the controller on the activity is what lets onDestroy find it again through
        // getMediaController.
        MediaControllerCompat.setMediaController(this, mediaController);

        // Register a Callback to stay in sync
        mediaController.registerCallback(mMediaControllerCallback);
    }

    /**
     * Both handlers are empty; this is the callback object that onDestroy unregisters.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is null when the browser never connected, such as after an early finish
        // in onCreate.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moving forward puts a multi-question page on sub-question 0; moving back puts it on the
     * group's last one, for example index 3 for a group of four. Only these three fragment types
     * have an inner position.
     */
    @Override
    public void onPageSelected(int position) {
        if (position > currentPosition){
            if (fragmentList.get(position) instanceof EJXWXTKTopicFragment) {
                ((EJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof EJXYYTLTopicFragment) {
                ((EJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof EJXMoreTopicFragment) {
                ((EJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }
        } else if (position < currentPosition){
            if (fragmentList.get(position) instanceof EJXWXTKTopicFragment) {
                ((EJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            } else if (fragmentList.get(position) instanceof EJXYYTLTopicFragment) {
                ((EJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            } else if (fragmentList.get(position) instanceof EJXMoreTopicFragment) {
                ((EJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).size() - 1);
            }
        }
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /*
    *
    * 跳转题接口实现
    * */
    @Override
    public void preQuestion() {
        // preQuestion and nextQuestion only post a message, so the page change runs later in
        // handleMessage rather than inside the caller's callback.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Created with no explicit looper, so messages run on the thread that built the activity.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what){
                case 0:
                    // Already on the first page, so there is nothing before it.
                    if (currentItem <= 0) {
                        break;
                    }
                    int previousItem=currentItem-1<=0?0:currentItem-1;
                    // Selecting the page runs onPageSelected, which already sets the last
                    // sub-question; the code below sets it again directly.
                    viewPager.setCurrentItem(previousItem);
                    if (fragmentList.get(previousItem) instanceof EJXWXTKTopicFragment) {
                        ((EJXWXTKTopicFragment) fragmentList.get(previousItem)).setCurrentPosition(lists.get(previousItem).size() - 1);
                    } else if (fragmentList.get(previousItem) instanceof EJXYYTLTopicFragment) {
                        ((EJXYYTLTopicFragment) fragmentList.get(previousItem)).setCurrentPosition(lists.get(previousItem).size() - 1);
                    } else if (fragmentList.get(previousItem) instanceof EJXMoreTopicFragment) {
                        ((EJXMoreTopicFragment) fragmentList.get(previousItem)).setCurrentPosition(lists.get(previousItem).size() - 1);
                    }
                    break;
                case 1:
                    // Clamped to the last page, so with five pages and current item 4 the pager
                    // stays on 4; forward moves get their reset to sub-question 0 from
                    // onPageSelected.
                    int nextItem=currentItem+1>=viewPager.getAdapter().getCount()?viewPager.getAdapter().getCount()-1:currentItem+1;
                    viewPager.setCurrentItem(nextItem);
                    break;
            }
        }
    };
}
