/*
 * Shows collected wrong questions as pages of a ViewPager, with one fragment per question group.
 * Items come either from the launching intent (when the "isRedo" extra is "1") or from
 * GetErrorQuestionListRequest, fetched page by page. Each successful list response is appended to
 * errorCollectInfoCache. formattingData then regroups the whole cache into lists, formatFragments
 * turns each group into a fragment, and initMainFragment binds a fresh adapter. lists,
 * fragmentList and the pager share indices, and getCurrentCacheIndex maps a page back to the
 * cache. Popup actions send reset, delete and learn requests, and onSuccess routes every reply by
 * its data type and request type.
 */
package com.dradenor.app.ui.errorcollect;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionResultInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSelectorInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.DeleteErrorRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionListRequest;
import com.dradenor.app.api.http.request.errorcollect.GetLearnRequest;
import com.dradenor.app.api.http.request.errorcollect.GetSameQuestionRequest;
import com.dradenor.app.api.http.request.errorcollect.ResetErrorAnswerRequest;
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
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.DeletePopu;
import com.dradenor.app.widget.popup.ErrorCollectMenuPopup;
import com.dradenor.app.widget.popup.ErrorCollectScreenPopup;
import com.dradenor.app.widget.popup.IndicatePopup;
import com.lorvatia.library.base.activity.BaseActivity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题解析
 */
public class ErrorCollectAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener, JumpNestOrPreListener, ApiCallback{

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.bt_menu)
    public Button btMenu;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.indicate)
    public ImageView indicate;
    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.tv_rtiangle)
    public TextView tvRtiangle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.suject_num_tv)
    public TextView sujectNumTv;
    @BindView(R.id.ll_single)
    public LinearLayout llSingle;
    @BindView(R.id.ll_class)
    public LinearLayout llClass;
    @BindView(R.id.ll_collect)
    public LinearLayout llCollect;
    /**
     * showIndicatePopup anchors its popup on this field; inside onViewClicked the parameter of the
     * same name hides it.
     */
    @BindView(R.id.view)
    public TextView view;
    /**
     * Holds one fragment per entry of lists at the same index; initMainFragment hands this same
     * list object to each new pager adapter.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Question groups built by formattingData; index i is pager page i and fragmentList entry i.
     */
    public List<ErrorCollectQuestionInfo> lists;
    public IndicatePopup indicatePopup;

    /**
     * Page number kept as a numeric string; it is reset to "1" for every new query and raised by
     * one in onPageSelected before each further fetch.
     */
    public String page = "1";
    public String pageSize = "10";
    /**
     * Last page the user settled on; onPageSelected compares against it to tell forward from
     * backward moves, and initMainFragment restores it after a rebuild.
     */
    public int currentPosition = 0;
    /**
     * One request object is reused for every list fetch, so each caller sets listener, search
     * type, type, subject and page again before executePost.
     */
    public GetErrorQuestionListRequest mGetErrorQuestionListRequest = new GetErrorQuestionListRequest();
    //错题集分类型  主界面更新标识
    public boolean isRefresh = false;

    // REQUEST_TYPE
    public static final int TYPE_REQUEST_LIST_DATA = 1001;
    /**
     * Request type tags; onSuccess switches on apiResponse.getRequestType(), so each tag must
     * differ from the others used with the same listener.
     */
    public static final int DELETE_ERROR = 1002;

    /**
     * Created lazily on first use and then reused for every later opening.
     */
    public ErrorCollectScreenPopup popup;
    /**
     * Request code for the selector activity; onActivityResult acts only on this code.
     */
    public final int CODE_REQUEST = 10001;
    /**
     * Search mode sent with list requests: the screen popup sets "0" to "5" and getData sets "6";
     * initData resets the screen label only while it is "0".
     */
    public String SearchType = "0";
    /**
     * Selected tab as "1", "2" or "3"; it drives the tab indicator, the request type, the
     * fragments' arguments and the delete block for "2".
     */
    public String errorType;
    /**
     * Read from the "SubjectId" extra with default 0; with 0 the learn path takes the subject from
     * the cached item instead.
     */
    public int subjectId;
    /**
     * Passed unchanged to the same-question request.
     */
    public String code;
    @BindView(R.id.v_single)
    public View vSingle;
    @BindView(R.id.v_class)
    public View vClass;
    @BindView(R.id.v_collect)
    public View vCollect;
    /**
     * Flat child index across all groups; initMainFragment opens that child only when it is above
     * 0, and this file only ever sets it to 0.
     */
    public int position;
    /**
     * Last result returned by the selector activity; getData reads its filter fields.
     */
    public ErrorCollectSelectorInfo mErrorCollectSelectorInfo;
    //更新界面时所传递的错题集列表
    public ArrayList<ErrorCollectInfo> errorCollectInfoList;
    /**
     * Connected in onCreate through initMediaPlay and disconnected in onDestroy.
     */
    public MediaBrowserCompat mMediaBrowser;

    public ErrorCollectMenuPopup mErrorCollectMenuPopup;
    /**
     * Non-cancelable dialog shown before requests and page changes, and dismissed by delayed
     * runnables, by onFailure or in onDestroy.
     */
    public LoadingDialog mDelayLoadDialog;
    @BindView(R.id.iv_null)
    public ImageView ivNull;
    /**
     * Listener and type tag for these three requests are set once in onCreate; their per-call
     * fields are set just before each executePost.
     */
    public ResetErrorAnswerRequest mResetErrorAnswerRequest = new ResetErrorAnswerRequest();
    public final int TYPE_REQUEST_RESET_ERROR_ANSWER = 10004;
    public GetSameQuestionRequest mGetSameQuestionRequest = new GetSameQuestionRequest();
    public final int TYPE_REQUEST_GET_SAME = 10002;
    public final int TYPE_REQUEST_GET_LEARN = 10003;
    public GetLearnRequest getLearnRequest = new GetLearnRequest();

    /**
     * Every item fetched so far, in arrival order, across pages; screen, selector and initData
     * clear it first because onSuccess only appends.
     */
    public ArrayList<ErrorCollectInfo> errorCollectInfoCache = new ArrayList<>();

    /**
     * Shows the view whose 1-based position equals errorType and hides the rest with INVISIBLE,
     * which keeps their layout space. For example, errorType "2" with (vSingle, vClass, vCollect)
     * shows only vClass.
     */
    private void Visibility(View... views) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                if (String.valueOf(i + 1).equals(errorType)) {
                    views[i].setVisibility(View.VISIBLE);
                } else {
                    views[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * The popup and its listener are built once, so later openings reuse the same callbacks.
     */
    private void showMenuPopup() {
        if (mErrorCollectMenuPopup == null) {
            mErrorCollectMenuPopup = new ErrorCollectMenuPopup(this, new ErrorCollectMenuPopup.OnClickeListener() {

                @Override
                public void onClickShowAnswer() {

                }

                @Override
                public void onClickRedo() {
                    // With no items there is no current group to reset, so a toast is shown and
                    // nothing is sent.
                    if (errorCollectInfoList == null || "".equals(errorCollectInfoList) || errorCollectInfoList.size() == 0) {
                        Toast.makeText(ErrorCollectAnalysisActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        return;
                    }
                    //重做当前页面
                    mResetErrorAnswerRequest.setType(errorType);
                    // A group's id is its first child's id, so the reset targets the first
                    // question of the current page; the reply reaches onSuccess as
                    // TYPE_REQUEST_RESET_ERROR_ANSWER.
                    mResetErrorAnswerRequest.setQuesIds(lists.get(viewPager.getCurrentItem()).id);
                    String quesIds = lists.get(viewPager.getCurrentItem()).id;
                    logger.log(quesIds);
                    mResetErrorAnswerRequest.executePost();
                }

                @Override
                public void onClickDownload() {
                }

                @Override
                public void onClickSelector() {
                    // The chosen filters come back through onActivityResult under CODE_REQUEST and
                    // are applied by getData.
                    UISkipUtils.startErrorCollectSelectorActivity(ErrorCollectAnalysisActivity.this,subjectId, CODE_REQUEST);
                }
            });
        }
        mErrorCollectMenuPopup.showPopup(btMenu);
    }

    /**
     * Each option sets the label and a SearchType code, clears the cache and refetches from page
     * 1. The clear matters because onSuccess appends, so old items would otherwise be grouped with
     * the new ones.
     */
    private void showScreenPopup() {
        if (popup == null) {
            popup = new ErrorCollectScreenPopup(this, new ErrorCollectScreenPopup.OnClickeListener() {

                @Override
                public void all() {
                    tvScreen.setText("所有");
                    SearchType = "0";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }

                @Override
                public void day() {
                    tvScreen.setText("近一日");
                    SearchType = "1";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }

                @Override
                public void three() {
                    tvScreen.setText("近三天");
                    SearchType = "2";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }

                @Override
                public void week() {
                    tvScreen.setText("近七天");
                    SearchType = "3";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }

                @Override
                public void month() {
                    tvScreen.setText("近一个月");
                    SearchType = "4";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }

                @Override
                public void threeMonth() {
                    tvScreen.setText("近三个月");
                    SearchType = "5";
                    errorCollectInfoCache.clear();
                    screenErrorList(SearchType);
                }
            });
        }
        popup.showPopup(llScreen);
    }

    /**
     * Groups consecutive cache items that share a non-empty parentQuestionId, and each group
     * copies its first item's fields. Example: A(parent ""), B(P), C(P), D(Q) gives [A], [B, C],
     * [D]. Only neighbours merge, so P, Q, P gives three groups.
     */
    private List<ErrorCollectQuestionInfo> formattingData() {
        logger.log("--->errorCollectInfoList.size=" + errorCollectInfoCache.size());

        List<ErrorCollectQuestionInfo> lists = new ArrayList<>();
        for ( int i = 0; i < errorCollectInfoCache.size(); i ++ ) {
            ErrorCollectInfo errorCollectInfo = errorCollectInfoCache.get(i);
            // The first item always opens a group, because there is no previous group to compare
            // with.
            if (lists.size() == 0) {
                ErrorCollectQuestionInfo errorCollectQuestionInfo = new ErrorCollectQuestionInfo();
                String id = errorCollectQuestionInfo.id = errorCollectInfo.id;
                String questType = errorCollectQuestionInfo.questType = errorCollectInfo.questType;
                errorCollectQuestionInfo.parentQuestionId = errorCollectInfo.parentQuestionId;
                errorCollectQuestionInfo.parentTypeId = errorCollectInfo.parentTypeId;
                errorCollectQuestionInfo.pointCode = errorCollectInfo.pointCode;
                errorCollectQuestionInfo.subjectId = errorCollectInfo.subjectId;
                errorCollectQuestionInfo.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(id, questType));
                lists.add(errorCollectQuestionInfo);
                continue;
            }
            // An item with an empty parent always stands alone, even after another standalone
            // item, and a parent different from the last group's starts a new group.
            if (
                    TextUtils.isEmpty(errorCollectInfo.parentQuestionId) ||
                    !TextUtils.equals(lists.get(lists.size() - 1).parentQuestionId, errorCollectInfo.parentQuestionId)
            ) {
                ErrorCollectQuestionInfo errorCollectQuestionInfo = new ErrorCollectQuestionInfo();
                String id = errorCollectQuestionInfo.id = errorCollectInfo.id;
                String questType = errorCollectQuestionInfo.questType = errorCollectInfo.questType;
                errorCollectQuestionInfo.parentQuestionId = errorCollectInfo.parentQuestionId;
                errorCollectQuestionInfo.parentTypeId = errorCollectInfo.parentTypeId;
                errorCollectQuestionInfo.pointCode = errorCollectInfo.pointCode;
                errorCollectQuestionInfo.subjectId = errorCollectInfo.subjectId;
                errorCollectQuestionInfo.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(id, questType));
                lists.add(errorCollectQuestionInfo);
                continue;
            }
            // Same parent as the last group, so the item becomes one more child of it.
            lists.get(lists.size() - 1).child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(errorCollectInfo.id, errorCollectInfo.questType));
        }
        logger.log("--->lists.size=" + lists.size());
        return lists;
    }

    /**
     * In redo mode the items come from the intent and no fetch is made. Otherwise initData clears
     * the cache and posts the first list request, so the fragments built here come from an empty
     * cache and onSuccess fills the pager later. The listeners for the reset, same and learn
     * requests are wired at the end.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_analysis);
        findViewById(R.id.ll_error_head).setVisibility(View.VISIBLE);
        initMediaPlay();
        mDelayLoadDialog = new LoadingDialog(ErrorCollectAnalysisActivity.this);
        mDelayLoadDialog.setCancelable(false);
        position = 0;
        errorType = "1";
        // Redo mode hides the class and collect tabs, the menu button and the screen filter, so
        // only the single view is left.
        if ("1".equals(getIntent().getStringExtra("isRedo"))) {
                llClass.setVisibility(View.GONE);
            llCollect.setVisibility(View.GONE);
            btMenu.setVisibility(View.GONE);
            llScreen.setVisibility(View.GONE);
            }
        if (!"1".equals(getIntent().getStringExtra("isRedo"))) {
            initData(errorType);
        }
        // The indicator's drawable must be Animatable, or this cast throws ClassCastException.
        Animatable animatable = (Animatable) indicate.getDrawable();
        animatable.start();
        indicate.setClickable(true);
        indicate.setFocusable(true);
        indicate.requestFocus();
        // Falls back to the default title when the static ERROR_NAME has length zero.
        if (HttpUrlManager.ERROR_NAME.isEmpty()) {
            tvTitle.setText("错题集");
        } else {
            tvTitle.setText(HttpUrlManager.ERROR_NAME);
        }
        // errorType is "1" at this point, so the single-tab indicator is the one shown.
        Visibility(vSingle, vClass, vCollect);
        // A missing extra becomes an empty list, so the size calls below cannot meet null.
        errorCollectInfoList = getIntent().getParcelableArrayListExtra("errorCollectInfoList");
        if (errorCollectInfoList == null) {
            errorCollectInfoList = new ArrayList<>();
        }
        // With no items the placeholder replaces the pager; onSuccess switches back when a
        // non-empty batch arrives.
        if(errorCollectInfoList == null|| errorCollectInfoList.size()==0){
            ivNull.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        if ("1".equals(getIntent().getStringExtra("isRedo"))) {
            // Only redo mode seeds the cache from the intent, giving formatFragments something to
            // group without a fetch.
            errorCollectInfoCache.addAll(errorCollectInfoList);
        }
        // Shows "1/N" for N intent items, or blank when there are none.
        sujectNumTv.setText(errorCollectInfoList.size() == 0 ? "" : "1" + "/" + errorCollectInfoList.size());
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        code = getIntent().getStringExtra("code");
        // Fragments must exist before initMainFragment builds the adapter over fragmentList.
        formatFragments();
        initMainFragment();
        mResetErrorAnswerRequest.setOnResponseListener(this);
        mResetErrorAnswerRequest.setRequestType(TYPE_REQUEST_RESET_ERROR_ANSWER);
        mGetSameQuestionRequest.setOnResponseListener(this);
        mGetSameQuestionRequest.setRequestType(TYPE_REQUEST_GET_SAME);
        getLearnRequest.setOnResponseListener(this);
        // The learn request's subject is fixed here, from the intent, before any learn call.
        getLearnRequest.setSubjectId(String.valueOf(subjectId));
        getLearnRequest.setRequestType(TYPE_REQUEST_GET_LEARN);
    }
    /**
     * Masks the size bits of screenLayout and compares them with SCREENLAYOUT_SIZE_LARGE, so large
     * and xlarge screens return true.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Rebuilds lists from the full cache and appends one fragment per group, so callers clear
     * fragmentList first. Standalone groups pick the fragment by their own questType and child
     * groups by parentTypeId. The label is getSize(lists, i) + 1 over the static totalCount when
     * that is positive, otherwise over errorCollectInfoList.size(), the case when no list request
     * has set it.
     */
    private void formatFragments() {
        lists = formattingData();
        if ( GetErrorQuestionListRequest.totalCount > 0 ) {
            for (int i = 0; i < lists.size(); i++) {
                if ( TextUtils.isEmpty(lists.get(i).parentQuestionId) ) {
                    createTypeFragment(lists.get(i).questType, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1)  + "/" + GetErrorQuestionListRequest.totalCount);
                } else {
                    createTypeFragment(lists.get(i).parentTypeId, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1)  + "/" + GetErrorQuestionListRequest.totalCount);
                }
            }
        } else {
            for (int i = 0; i < lists.size(); i++) {
                if ( TextUtils.isEmpty(lists.get(i).parentQuestionId) ) {
                    createTypeFragment(lists.get(i).questType, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1)  + "/" + errorCollectInfoList.size());
                } else {
                    createTypeFragment(lists.get(i).parentTypeId, lists.get(i), (ErrorCollectQuestionInfo.getSize(lists, i) + 1) + "/" + errorCollectInfoList.size());
                }
            }
        }
    }

    /**
     * Outside redo mode this resets the fragments, cache, currentPosition and page so the reply
     * starts a fresh sequence. It then fills the shared request and posts it. It is called from
     * onCreate, the tab clicks and after a delete.
     */
    private void initData(String type) {
        if (!"1".equals(getIntent().getStringExtra("isRedo"))) {
            fragmentList.clear();
            errorCollectInfoCache.clear();
            currentPosition = 0;
            page="1";
        }
        isRefresh = false;
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        Log.d("SubjectId", "" + subjectId);
        // Only the "all" mode refreshes the label here; other modes keep the text the popup set.
        if (SearchType.equals("0")) {
            tvScreen.setText("所有");
        }
        position = 0;
        errorType = type;
        mGetErrorQuestionListRequest.setOnResponseListener(this);
        mGetErrorQuestionListRequest.setSearchType(SearchType);
        mGetErrorQuestionListRequest.setRequestType(TYPE_REQUEST_LIST_DATA);
        mGetErrorQuestionListRequest.setSubjectId(String.valueOf(subjectId));
        mGetErrorQuestionListRequest.setType(errorType);
        mGetErrorQuestionListRequest.setPage(page);
        mGetErrorQuestionListRequest.setPageSize(pageSize);
        mGetErrorQuestionListRequest.executePost();
    }

    /**
     * Builds a new adapter over fragmentList on every rebuild. The offscreen limit of size - 1
     * keeps every page alive; for 0 or 1 fragments the value falls below 1, and ViewPager then
     * uses its default of 1.
     */
    private void initMainFragment() {
        WalletPagerAdapter adapter = new WalletPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Removing first keeps the listener from being registered twice across repeated rebuilds.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Walks the groups and adds up child counts to find the group that holds the flat index
        // position. Example: sizes [1, 3, 2] and position 2. At i=0, 1+0>2 fails and position1
        // becomes 1. At i=1, 3+1>2 holds, so page 1 opens at inner index 2-1=1.
        if (position > 0) {
            int position1 = 0;
            for (int i = 0; i < lists.size(); i++) {
                logger.log("--->i=" + i + "; position=" + position + "; position1=" + position1 + "; lists.get(i).size()=" + lists.get(i).child.size());
                if (lists.get(i).child.size() + position1 > position) {
                    viewPager.setCurrentItem(i);
                    if (fragmentList.get(i) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(i)).setCurrentPosition(position - position1);
                        return;
                    } else if (fragmentList.get(i) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(i)).setCurrentPosition(position - position1);
                        return;
                    } else if (fragmentList.get(i) instanceof ErrorJXMoreTopicFragment) {
                        ((ErrorJXMoreTopicFragment) fragmentList.get(i)).setCurrentPosition(position - position1);
                    }
                    return;
                }
                position1 += lists.get(i).child.size();
            }
            return;
        }
        // After a page fetch this returns the user to the page that triggered it, instead of page
        // 0.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Maps a type id string to a fragment class; "2" and "10" share one class. lists and
     * fragmentList keep the same indices only while every id reaching here is in this set, and a
     * null id throws NullPointerException in the switch.
     */
    private void createTypeFragment(String typeId, ErrorCollectQuestionInfo info, String leftValue) {
        switch (typeId) {
            case "1":
                fragmentList.add(ErrorJXXZTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "2":
                fragmentList.add(ErrorJXMoreTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "3":
                fragmentList.add(ErrorJXPDTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "4":
                fragmentList.add(ErrorJXHXTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "5":
                fragmentList.add(ErrorJXTKTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "6":
                fragmentList.add(ErrorJXLXTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "7":
                fragmentList.add(ErrorJXGCTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "8":
                fragmentList.add(ErrorJXWXTKTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "9":
                fragmentList.add(ErrorJXZGTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "10":
                fragmentList.add(ErrorJXMoreTopicFragment.newInstance(leftValue, info, errorType));
                break;
            case "11":
                fragmentList.add(ErrorJXYYTLTopicFragment.newInstance(leftValue, info, errorType));
                break;
        }
    }

    /**
     * Connects to MediaService; the controller is created later in mConnectionCallback once the
     * connection succeeds.
     */
    private void initMediaPlay() {
        mMediaBrowser = new MediaBrowserCompat(ErrorCollectAnalysisActivity.this,
                new ComponentName(ErrorCollectAnalysisActivity.this, MediaService.class),
                mConnectionCallback,
                null);
        mMediaBrowser.connect();
    }

    /**
     * On connection, builds a controller from the session token; a RemoteException is only logged,
     * leaving no controller attached.
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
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

    /**
     * Attaching the controller to the activity lets onDestroy look it up again to unregister the
     * callback.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(ErrorCollectAnalysisActivity.this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
    }

    /**
     * 播放器播放回调监听
     */
    public final MediaControllerCompat.Callback mMediaControllerCallback =
            new MediaControllerCompat.Callback() {
                // Both callbacks are empty, so playback changes cause no UI update in this
                // activity.
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                }
            };

    /**
     * Clicks are ignored until isClick turns true. The tab cases empty the lists, show the dialog,
     * fetch with the tab's type and disable all three tabs until the delayed runnable in onSuccess
     * enables them again. The final Visibility call sets the indicators from the errorType that
     * initData stored.
     */
    @OnClick({R.id.ll_single, R.id.ll_class, R.id.ll_collect, R.id.ll_screen, R.id.back, R.id.indicate, R.id.bt_menu})
    public void onViewClicked(View view) {
        if (!isClick) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                // Resets the statics that the next launch reads for its title and totals.
                HttpUrlManager.ERROR_NAME = " ";
                GetErrorQuestionListRequest.totalCount = 0;
                finish();
                break;
            case R.id.ll_single:
                mDelayLoadDialog.setCancelable(false);
                mDelayLoadDialog.show();
                vSingle.setVisibility(View.VISIBLE);
                if (fragmentList != null) {
                    fragmentList.clear();
                }
                if (errorCollectInfoList != null) {
                    errorCollectInfoList.clear();
                }
                initData("1");
                llSingle.setEnabled(false);
                llClass.setEnabled(false);
                llCollect.setEnabled(false);
                break;
            case R.id.ll_class:
                if (errorCollectInfoList != null) {
                    errorCollectInfoList.clear();
                }
                mDelayLoadDialog.setCancelable(false);
                mDelayLoadDialog.show();
                if (fragmentList != null) {
                    fragmentList.clear();
                }
                vClass.setVisibility(View.VISIBLE);
                initData("2");
                llSingle.setEnabled(false);
                llClass.setEnabled(false);
                llCollect.setEnabled(false);
                break;
            case R.id.ll_collect:
                if (errorCollectInfoList != null) {
                    errorCollectInfoList.clear();
                }
                mDelayLoadDialog.setCancelable(false);
                mDelayLoadDialog.show();
                if (fragmentList != null) {
                    fragmentList.clear();
                }
                vCollect.setVisibility(View.VISIBLE);
                initData("3");
                llSingle.setEnabled(false);
                llClass.setEnabled(false);
                llCollect.setEnabled(false);
                break;
            case R.id.indicate:
                showIndicatePopup();
                break;
            case R.id.bt_menu:
                showMenuPopup();
                break;
            case R.id.ll_screen:
                showScreenPopup();
                break;
        }
        Visibility(vSingle, vClass, vCollect);
    }

    /**
     * Stays false until the window has held focus for 5 seconds, which blocks early clicks.
     */
    public boolean isClick;

    /**
     * Each focus gain posts a new 5-second runnable; losing focus posts nothing, so isClick keeps
     * its last value.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClick = hasFocus;
                }
            }, 5000);
        }
    }

    /**
     * 指示器
     */
    private void showIndicatePopup() {
        // Built once. Quick sends the learn request, delete confirms and removes the current
        // group's question, and draft opens the draft page for the current question.
        if (indicatePopup == null) {
            indicatePopup = new IndicatePopup(ErrorCollectAnalysisActivity.this, new IndicatePopup.OnClickeListener() {
                @Override
                public void quick() {
                    // The learn reply is a Boolean that onSuccess checks before asking for similar
                    // questions.
                    if (errorCollectInfoList != null && errorCollectInfoList.size() != 0) {
                        getLearnRequest.executePost();
                    } else {
                        Toast.makeText(ErrorCollectAnalysisActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void delete() {
                    // Type "2" items cannot be deleted, so only a toast is shown.
                    if(errorType.equals("2")){
                        ToastUtils.show("班级错题不能删除");
                    }else {
                        if(errorCollectInfoList != null && errorCollectInfoList.size() != 0){
                            // The confirmation popup anchors on llClass; confirming deletes by the
                            // current group's id, and a successful reply reloads through initData.
                            DeletePopu deletePopu = new DeletePopu(ErrorCollectAnalysisActivity.this);
                            deletePopu.showPopup(llClass);
                            deletePopu.setOnDeleteClickeListener(new DeletePopu.OnDeleteClickeListener() {
                                @Override
                                public void delete() {
                                    DeleteErrorRequest deleteErrorRequest = new DeleteErrorRequest();
                                    deleteErrorRequest.setOnResponseListener(ErrorCollectAnalysisActivity.this);
                                    deleteErrorRequest.setRequestType(DELETE_ERROR);
                                    deleteErrorRequest.setErrorQuestionId(String.valueOf(lists.get(viewPager.getCurrentItem()).id));
                                    deleteErrorRequest.executePost();
                                }
                            });
                        }
                    }

                }

                @Override
                public void draft() {
                    if (errorCollectInfoList != null && errorCollectInfoList.size() != 0) {
                        int currentItem = viewPager.getCurrentItem();
                        // The current fragment must extend ErrorJXBaseTaskFragment, or this cast
                        // throws; with no question info nothing opens.
                        ErrorJXBaseTaskFragment fragment = (ErrorJXBaseTaskFragment) fragmentList.get(currentItem);
                        QuestionInfo info = fragment.getInfo();
                        if (info == null) {
                            return;
                        }
                        UISkipUtils.startDraftPaperActivity(ErrorCollectAnalysisActivity.this, false, false, errorType, false, "", "", info.getQuestion().getQuesId(), 0);
                    }

                }

                @Override
                public void dismiss() {

                }
            });
        }
        indicatePopup.showPopup(view);
    }


    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    /**
     * Every success schedules re-enabling the tabs and dismissing the dialog after 3 seconds. Data
     * that is non-null and neither Boolean nor a same-question result is handled as a list batch,
     * so routing here goes by data type, not request type. Example: totalCount 25 and pageSize 10
     * grow the cache to 10, 20, then 25.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onSuccess(final ApiResponse apiResponse) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llSingle.setEnabled(true);
                llClass.setEnabled(true);
                llCollect.setEnabled(true);
                mDelayLoadDialog.dismiss();
            }
        }, 3000);
        if(apiResponse.getData()!=null&& !(apiResponse.getData() instanceof Boolean)&&!(apiResponse.getData() instanceof  ErrorCollectSameQuestionResultInfo)){
            if (errorCollectInfoList != null) {
                errorCollectInfoList.clear();
            }
            if (fragmentList != null) {
                fragmentList.clear();
            }
            // The batch replaces errorCollectInfoList but is appended to the cache, so grouping
            // always covers all pages loaded so far.
            errorCollectInfoList = (ArrayList<ErrorCollectInfo>) apiResponse.getData();
            errorCollectInfoCache.addAll(errorCollectInfoList);
            // An empty batch shows the placeholder and "0/0" and returns before the request-type
            // switch below.
            if(errorCollectInfoList==null||errorCollectInfoList.size()==0){
                ivNull.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                sujectNumTv.setText("0/0");
                return;
            }else{
                ivNull.setVisibility(View.GONE);
                if(!"1".equals(getIntent().getStringExtra("isRedo"))){
                    viewPager.setVisibility(View.VISIBLE);
                    // Normal mode counts against the static total; redo mode counts against the
                    // batch size.
                    sujectNumTv.setText((currentPosition + 1) + "/" + GetErrorQuestionListRequest.totalCount);
                }else{
                    viewPager.setVisibility(View.VISIBLE);
                    sujectNumTv.setText(errorCollectInfoList.size() == 0 ? "" : "1" + "/" + errorCollectInfoList.size());
                }
            }
            // The rebuild groups the whole cache again and resets the adapter, and
            // initMainFragment then returns to currentPosition.
            isRefresh = true;
            formatFragments();
            initMainFragment();
        }
        switch (apiResponse.getRequestType()) {
            case TYPE_REQUEST_LIST_DATA:
                break;

            case DELETE_ERROR:
                ToastUtils.show("删除成功");
                // Reloads from page 1 so the deleted question drops out of the cache.
                initData(errorType);
                break;
            case TYPE_REQUEST_RESET_ERROR_ANSWER:
                // Builds the redo list from the current batch in order; parseInt throws
                // NumberFormatException if a questType is not numeric.
                TaskListInfo taskInfo = new TaskListInfo();
                for (ErrorCollectInfo errorCollectInfo : errorCollectInfoList) {
                    TaskListInfo.QuestionIdListBean questionTypeNameListBean = new TaskListInfo.QuestionIdListBean();
                    questionTypeNameListBean.setId(errorCollectInfo.id);
                    questionTypeNameListBean.setQuestionType(Integer.parseInt(errorCollectInfo.questType));
                    questionTypeNameListBean.setParentQuestionId(errorCollectInfo.parentQuestionId);
                    questionTypeNameListBean.setParentQuestionType(errorCollectInfo.parentTypeId);
                    questionTypeNameListBean.setSubjectId(errorCollectInfo.subjectId);
                    taskInfo.getQuestionIdList().add(questionTypeNameListBean);
                }
                UISkipUtils.startTaskAnswersRedoActivity(ErrorCollectAnalysisActivity.this, taskInfo, Integer.parseInt(errorType));
                break;
            case TYPE_REQUEST_GET_SAME:
                // Missing or empty info shows a toast and returns, so no redo page opens.
                ErrorCollectSameQuestionResultInfo errorCollectSameQuestionResultInfo =  (ErrorCollectSameQuestionResultInfo) apiResponse.getData();
                if (errorCollectSameQuestionResultInfo == null || errorCollectSameQuestionResultInfo.info == null || errorCollectSameQuestionResultInfo.info.size() <= 0) {
                    ToastUtils.show("本知识点该题型暂无合适题目");
                    return;
                }
                List<ErrorCollectSameQuestionInfo> errorCollectSameQuestionInfo = errorCollectSameQuestionResultInfo.info;
                if (errorCollectSameQuestionInfo != null && errorCollectSameQuestionInfo.size() > 0) {
                    TaskListInfo taskInfo1 = new TaskListInfo();
                    for (ErrorCollectSameQuestionInfo sameQuestionInfo : errorCollectSameQuestionInfo) {
                        TaskListInfo.QuestionIdListBean questionTypeNameListBean = new TaskListInfo.QuestionIdListBean();
                        questionTypeNameListBean.setId(sameQuestionInfo.id);
                        questionTypeNameListBean.setQuestionType(Integer.parseInt(sameQuestionInfo.questionType));
                        questionTypeNameListBean.setParentQuestionId(sameQuestionInfo.parentQuestionId);
                        questionTypeNameListBean.setParentQuestionType(sameQuestionInfo.parentQuestionType);
                        questionTypeNameListBean.setSubjectId(sameQuestionInfo.subjectId);
                        taskInfo1.getQuestionIdList().add(questionTypeNameListBean);
                    }
                    // Opens the redo page in mode 4 with the result's id, unlike the reset path,
                    // which passes errorType.
                    UISkipUtils.startTaskAnswersRedoActivity(ErrorCollectAnalysisActivity.this, taskInfo1, 4, errorCollectSameQuestionResultInfo.id);
                }
                break;
            case TYPE_REQUEST_GET_LEARN:
                // The reply must be a Boolean; true asks for similar questions to the first cached
                // item of the current page, and false shows a toast.
                if ((Boolean) apiResponse.getData()) {
                    mGetSameQuestionRequest.setQuesIds(errorCollectInfoCache.get(getCurrentCacheIndex()).id);
                    mGetSameQuestionRequest.setCode(code);

                    if (subjectId != 0) {
                        mGetSameQuestionRequest.setSubjectId(String.valueOf(subjectId));
                    } else {
                        // With no subject from the intent, the cached item's own subject is sent.
                        mGetSameQuestionRequest.setSubjectId(errorCollectInfoCache.get(getCurrentCacheIndex()).subjectId);
                    }
                    mGetSameQuestionRequest.setPointCode(errorCollectInfoCache.get(getCurrentCacheIndex()).pointCode);
                    mGetSameQuestionRequest.setQuestionType(errorCollectInfoCache.get(getCurrentCacheIndex()).questionType);
                    mGetSameQuestionRequest.executePost();
                }else{
                    ToastUtils.show("您未开通举一反三，不能使用此功能");
                }

                break;
        }
    }

    /**
     * Index in errorCollectInfoCache of the first item of the current pager page.
     */
    private int getCurrentCacheIndex() {
        // Adds up the child counts of all pages before the current one. Example: sizes [1, 3, 2]
        // on page 2 give 1 + 3 = 4.
        int index = 0;
        for (int i = 0; i < viewPager.getCurrentItem(); i++) {
            index += lists.get(i).child.size();
        }
        return index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every selection shows the dialog for 5 seconds. Forward moves open multi-child fragments at
     * their first child and may fetch the next page. Backward moves open them at their last child.
     * Selecting the current page again changes nothing.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onPageSelected(int position) {
        mDelayLoadDialog.show();
        // A posted Runnable runs as the message callback, so this handler's handleMessage switch
        // never sees it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayLoadDialog.dismiss();
            }
        }, 5000);
        // Redo mode counts against the intent list; otherwise the static totalCount is the
        // denominator.
        if("1".equals(getIntent().getStringExtra("isRedo"))){
            sujectNumTv.setText((position + 1) + "/" + errorCollectInfoList.size());
        }else{
            sujectNumTv.setText((position + 1) + "/" + mGetErrorQuestionListRequest.totalCount);
        }
        if (position > currentPosition) {
            if (fragmentList.get(position) instanceof ErrorJXWXTKTopicFragment) {
                ((ErrorJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof ErrorJXYYTLTopicFragment) {
                ((ErrorJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            } else if (fragmentList.get(position) instanceof ErrorJXMoreTopicFragment) {
                ((ErrorJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(0);
            }
            // Updated before the fetch check, so the rebuild in onSuccess returns to this page.
            ErrorCollectAnalysisActivity.this.currentPosition = position;
            // Counts pager pages still loaded ahead of this page. Example: 10 pages and position 9
            // give 10 - 9 = 1, so the next page is requested when the last page is reached.
            // The check runs only on forward moves, and only while the cache holds fewer items
            // than totalCount. page must stay a numeric string, or parseInt throws.
            int surpluaNum = lists.size() - position;
            if (errorCollectInfoCache.size() < mGetErrorQuestionListRequest.totalCount && surpluaNum == 1) {
                mDelayLoadDialog.show();
                // page is advanced before the request, so the next trigger asks for the batch
                // after this one.
                page = String.valueOf(Integer.parseInt(page) + 1);
                mGetErrorQuestionListRequest.setOnResponseListener(this);
                mGetErrorQuestionListRequest.setSearchType(SearchType);
                mGetErrorQuestionListRequest.setRequestType(TYPE_REQUEST_LIST_DATA);
                mGetErrorQuestionListRequest.setSubjectId(String.valueOf(subjectId));
                mGetErrorQuestionListRequest.setType(errorType);
                mGetErrorQuestionListRequest.setPage(page);
                mGetErrorQuestionListRequest.setPageSize(pageSize);
                mGetErrorQuestionListRequest.executePost();
            }
        } else if (position < currentPosition) {
            // Opening at child size - 1 makes a backward step land on the previous group's last
            // question; a group of 3 opens at index 2.
            ErrorCollectAnalysisActivity.this.currentPosition = position;
            if (fragmentList.get(position) instanceof ErrorJXWXTKTopicFragment) {
                ((ErrorJXWXTKTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            } else if (fragmentList.get(position) instanceof ErrorJXYYTLTopicFragment) {
                ((ErrorJXYYTLTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            } else if (fragmentList.get(position) instanceof ErrorJXMoreTopicFragment) {
                ((ErrorJXMoreTopicFragment) fragmentList.get(position)).setCurrentPosition(lists.get(position).child.size() - 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both navigation callbacks post a message to handler, so the page change runs later on the
     * main thread rather than inside the fragment's call.
     */
    @Override
    public void preQuestion() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void nextQuestion() {
        handler.sendEmptyMessage(1);
    }

    /**
     * what 0 steps back one page, with 0 as the floor, and opens a multi-child group at its last
     * child. what 1 steps forward and opens the group at its first child.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem = viewPager.getCurrentItem();
            switch (msg.what) {
                case 0:
                    int pre = currentItem - 1;
                    if (pre > 0) {
                        currentItem = currentItem - 1;
                    } else {
                        currentItem = 0;
                    }
                    viewPager.setCurrentItem(currentItem);
                    if (fragmentList.get(currentItem) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(currentItem).child.size() - 1);
                    } else if (fragmentList.get(currentItem) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(currentItem).child.size() - 1);
                    } else if (fragmentList.get(currentItem) instanceof ErrorJXMoreTopicFragment) {
                        ((ErrorJXMoreTopicFragment) fragmentList.get(currentItem)).setCurrentPosition(lists.get(currentItem).child.size() - 1);
                    }
                    break;
                case 1:
                    int next = currentItem + 1;
                    // At the last page the pager stays put and next points at that same page.
                    if (next >= viewPager.getAdapter().getCount()) {
                        next = viewPager.getAdapter().getCount() - 1;
                    } else {
                        viewPager.setCurrentItem(next);
                    }
                    if (fragmentList.get(next) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(next)).setCurrentPosition(0);
                    } else if (fragmentList.get(next) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(next)).setCurrentPosition(0);
                    } else if (fragmentList.get(next) instanceof ErrorJXMoreTopicFragment) {
                        ((ErrorJXMoreTopicFragment) fragmentList.get(next)).setCurrentPosition(0);
                    }
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Shows the server message and hides the dialog; the tabs are not re-enabled here.
     */
    @Override
    public void onFailure(ApiResponse apiResponse) {
        ToastUtils.show(apiResponse.getMessage());
        if (mDelayLoadDialog != null) {
            mDelayLoadDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key runs the static reset and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same static reset as the back button in onViewClicked.
            HttpUrlManager.ERROR_NAME = " ";
            GetErrorQuestionListRequest.totalCount = 0;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null intent or a missing "data" parcel, as after a cancel, leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_REQUEST:
                if (data == null)
                    return;
                mErrorCollectSelectorInfo = data.getParcelableExtra("data");
                if (mErrorCollectSelectorInfo == null)
                    return;
                getData();
                break;
        }
    }

    /**
     * Starts a fresh filtered query: clears the cache, resets page and position, and sends search
     * mode "6" with the selector's filters. Later page fetches send "6" too, because SearchType
     * keeps it.
     */
    private void getData() {
        errorCollectInfoCache.clear();
        currentPosition = 0;
        page = "1";
        if (mDelayLoadDialog != null) {
            mDelayLoadDialog.show();
        }
            if (mErrorCollectSelectorInfo.mTypeList != null && mErrorCollectSelectorInfo.mTypeList.size() > 0) {
                    // Gson writes the list as a JSON array; stripping the brackets and quotes
                    // turns ["x","y"] into x,y.
                    String data = new Gson().toJson(mErrorCollectSelectorInfo.mTypeList);
                    mGetErrorQuestionListRequest.setQuestionTypeNameId(data.substring(1, data.length() - 1).replace("\"", ""));
            } else {
                // With no types selected, an empty id string is sent.
                mGetErrorQuestionListRequest.setQuestionTypeNameId("");
            }
            SearchType = "6";
            mGetErrorQuestionListRequest.setSearchType("6");
            mGetErrorQuestionListRequest.setBeginErrorRate(mErrorCollectSelectorInfo.errorRateMin);
            mGetErrorQuestionListRequest.setEndErrorRate(mErrorCollectSelectorInfo.errorRateMax);
            mGetErrorQuestionListRequest.setBeginDate(mErrorCollectSelectorInfo.errorTimeStart);
            mGetErrorQuestionListRequest.setEndDate(mErrorCollectSelectorInfo.errorTimeEnd);
            // A textBook or term of 0 or below is sent as an empty string.
            mGetErrorQuestionListRequest.setEditionId(mErrorCollectSelectorInfo.textBook > 0 ? String.valueOf(mErrorCollectSelectorInfo.textBook) : "");
            mGetErrorQuestionListRequest.setBookId(mErrorCollectSelectorInfo.term > 0 ? String.valueOf(mErrorCollectSelectorInfo.term) : "");
            // DataUtils works out the category and point values from the selector result.
            mGetErrorQuestionListRequest.setCategory(DataUtils.getCatogory(mErrorCollectSelectorInfo));
            mGetErrorQuestionListRequest.setPoint(DataUtils.getTestCenter(mErrorCollectSelectorInfo));
            mGetErrorQuestionListRequest.setType(errorType);
            mGetErrorQuestionListRequest.setSubjectId(String.valueOf(subjectId));
            mGetErrorQuestionListRequest.setPage(page);
            mGetErrorQuestionListRequest.setPageSize(pageSize);
            mGetErrorQuestionListRequest.executePost();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending dismiss runnables and navigation messages of the handler field so none
        // run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        mDelayLoadDialog.dismiss();
        // A controller exists only if onConnected ran, so the null check covers a connection that
        // never finished.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        mMediaBrowser.disconnect();
    }

    /**
     * 根据不同的筛选范围去请求列表
     * 按筛选类型筛选试题
     */
    private void screenErrorList(String searchType) {
        // Resets position and page for a new search; callers clear the cache first, and onSuccess
        // clears fragmentList when the reply arrives.
        currentPosition = 0;
        page = "1";
        mDelayLoadDialog.show();
        // Rebuilds the shared request if it is null, so the setters below always have a target.
        if (mGetErrorQuestionListRequest == null) {
            mGetErrorQuestionListRequest = new GetErrorQuestionListRequest();
        }
        mGetErrorQuestionListRequest.setOnResponseListener(this);
        mGetErrorQuestionListRequest.setRequestType(TYPE_REQUEST_LIST_DATA);
        mGetErrorQuestionListRequest.setSubjectId(String.valueOf(subjectId));
        mGetErrorQuestionListRequest.setSearchType(searchType);
        mGetErrorQuestionListRequest.setType(errorType);
        mGetErrorQuestionListRequest.setPage(page);
        mGetErrorQuestionListRequest.setPageSize(pageSize);
        mGetErrorQuestionListRequest.executePost();
    }

}
