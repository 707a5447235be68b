/*
 * Lets the user build a filter for collected wrong answers and hands it back to the caller as the
 * activity result. onCreate reads a subject id from the launching intent, initView wires the
 * widgets, and getData sends network requests whose responses all arrive in onSuccess, which picks
 * a branch by request type code. The question-type grid, the error-rate range, the time range and
 * two cascading pickers (a point tree and a textbook tree) share the activity's fields. The
 * pickers keep the chosen index for each level in their adapters. Confirm checks the rate range,
 * copies every choice into an ErrorCollectSelectorInfo, and finishes with RESULT_OK and that
 * object under the "data" extra.
 */
package com.dradenor.app.ui.errorcollect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSelectorInfo;
import com.dradenor.app.api.data.errorcollect.SubjectCategoryInfo;
import com.dradenor.app.api.data.errorcollect.SubjectPointInfo;
import com.dradenor.app.api.data.errorcollect.SubjectTypeInfo;
import com.dradenor.app.api.http.request.errorcollect.GetCategoryListRequest;
import com.dradenor.app.api.http.request.errorcollect.GetPointListRequest;
import com.dradenor.app.api.http.request.errorcollect.GetQuestionTypeNameListRequest;
import com.dradenor.app.manager.layoutmanager.FullyLinearLayoutManager;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectCategoryAdapter;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectPointAdapter;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectTypeAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.TabLayoutUtils;
import com.dradenor.app.widget.popup.CommonRecyclerViewPopup;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;
import app.widget.date.DatePickerHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the ApiCallback for all three requests, so onStart, onFailure and onSuccess each
 * handle whichever request fired; the request type codes below tell the responses apart.
 */
public class ErrorCollectSelectorActivity extends BaseActivity implements ApiCallback {
    /**
     * Request type codes set on each request in getData and matched in onSuccess; they must stay
     * distinct, because onSuccess chooses its branch by this value alone.
     */
    public final int CODE_REQUEST_TYPE_LIST = 10001;
    public final int CODE_REQUEST_CATEGORY_LIST = 10002;
    public final int CODE_REQUEST_POINT_LIST = 10003;

    /**
     * Subject id taken from the intent extra and sent as a string with all three requests; 0 means
     * it was not passed.
     */
    public int errorCollectSubjectId;

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.type_recyclerview)
    public RecyclerView typeRecyclerview;
    @BindView(R.id.error_rate_min_et)
    public EditText errorRateMinEt;
    @BindView(R.id.error_rate_max_et)
    public EditText errorRateMaxEt;
    @BindView(R.id.error_collect_time_tv)
    public TextView errorCollectTimeTv;
    @BindView(R.id.start_time_tv)
    public TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    public TextView endTimeTv;

    /**
     * Backing list of the type grid adapter; onSuccess appends into this same instance, so the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    public List<SubjectTypeInfo> mSubjectTypeInfoList = new ArrayList<>();
    public ErrorCollectTypeAdapter mErrorCollectTypeAdapter;

    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.test_center_recyclerview)
    public RecyclerView testCenterRecyclerview;
    @BindView(R.id.chapter_recyclerview)
    public RecyclerView chapterRecyclerview;

    /**
     * Scratch list for the point popup: set to null on each row tap, then pointed at whichever
     * level of mAllSubjectPointInfoList the tapped row stands for.
     */
    public List<SubjectPointInfo> mSubjectPointInfoList;
    /**
     * Whole point tree as returned by the server; onSuccess replaces this initial empty list with
     * the response object, which may be null. The tab listener refetches while it is null or
     * empty.
     */
    public List<SubjectPointInfo> mAllSubjectPointInfoList = new ArrayList<>();
    public ErrorCollectPointAdapter mErrorCollectPointAdapter;

    /**
     * Whole textbook tree; it starts empty and onSuccess replaces it with the response object. Its
     * emptiness decides whether selecting the second tab sends the category request.
     */
    public List<SubjectCategoryInfo> mAllSubjectCategoryInfoList = new ArrayList<>();
    public ErrorCollectCategoryAdapter mErrorCollectCategoryAdapter;

    /**
     * Labels for the time popup in the order day, week, month, all; the popup's click handler maps
     * positions 0 to 3 to date ranges, so this order and that switch must match.
     */
    public List<String> mTimeList = new ArrayList<>();
    @BindString(R.string.text_last_one_day)
    public String laseOneDay;
    @BindString(R.string.text_last_one_week)
    public String laseOneWeek;
    @BindString(R.string.text_last_one_month)
    public String laseOneMonth;
    @BindString(R.string.text_all)
    public String all;

    /**
     * Created on first use and reused afterwards, so its list and click listener are set up once.
     */
    public CommonRecyclerViewPopup mTimeCommonRecyclerViewPopup;

    /**
     * Shown by onStart and dismissed by onFailure and onSuccess for every request; two requests
     * are sent together on opening, so the first response to arrive dismisses it.
     */
    public LoadingDialog mDelayLoadDialog;


    /**
     * Built fresh on each accepted confirm and returned as the result; null until then.
     */
    public ErrorCollectSelectorInfo mErrorCollectSelectorInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_collect_selector);
        // Binding must come before any use of the @BindView and @BindString fields, including the
        // strings that initView adds to mTimeList.
        ButterKnife.bind(this);

        // A missing extra yields the default 0, which is treated as invalid. In that case the
        // activity finishes and initView and getData are skipped.
        errorCollectSubjectId = getIntent().getIntExtra("errorCollectSubjectId", 0);
        if (errorCollectSubjectId == 0){
            ToastUtils.show("传值错误");

            finish();
            return;
        }

        initView();
        getData();
    }


    /**
     * Puts the time section into its "all" state: the all label with both date fields blank.
     */
    private void initShowView() {
        errorCollectTimeTv.setText(all);
        startTimeTv.setText("");
        endTimeTv.setText("");
    }

    /**
     * Runs once from onCreate, before getData, so the type adapter and the loading dialog exist
     * before any response or onStart callback can reach them.
     */
    private void initView() {
        navigationView.setTitle(getResString(R.string.text_error_collect_list));

        mTimeList.add(laseOneDay);
        mTimeList.add(laseOneWeek);
        mTimeList.add(laseOneMonth);
        mTimeList.add(all);

        initShowView();

        // Question types are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        typeRecyclerview.setLayoutManager(gridLayoutManager);
        mErrorCollectTypeAdapter = new ErrorCollectTypeAdapter(this, mSubjectTypeInfoList);
        typeRecyclerview.setAdapter(mErrorCollectTypeAdapter);

        // The first tab is the point tab, matching the list getData preloads; the listener
        // compares the tab text with the same resource string to tell the tabs apart.
        tabs.addTab(tabs.newTab().setText(getResString(R.string.text_test_center)));
        tabs.addTab(tabs.newTab().setText(getResString(R.string.text_chapter)));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals(getResString(R.string.text_test_center))) {
                    testCenterRecyclerview.setVisibility(View.VISIBLE);
                    chapterRecyclerview.setVisibility(View.GONE);

                    // Fetches only if no points are held, so switching tabs back and forth does
                    // not repeat a successful load.
                    if (mAllSubjectPointInfoList == null || mAllSubjectPointInfoList.size() == 0) {
                        mGetPointListRequest.executePost();
                    }
                } else {
                    testCenterRecyclerview.setVisibility(View.GONE);
                    chapterRecyclerview.setVisibility(View.VISIBLE);

                    // The category request is not sent by getData, so the first switch to this tab
                    // is what loads the chapter tree.
                    if (mAllSubjectCategoryInfoList == null || mAllSubjectCategoryInfoList.size() == 0) {
                        mGetCategoryListRequest.executePost();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab margins are given in dp (14 and 4) and converted to pixels for this screen.
        TabLayoutUtils.setMarginLeftRight(tabs, ScreenUtils.dp2px(this, 14.0F), ScreenUtils.dp2px(this, 4.0F));

        // Must exist before getData runs, since onStart calls show on it.
        mDelayLoadDialog = new LoadingDialog(this);
    }

    /**
     * These field initializers run before onCreate. getData attaches the listener, request type
     * and subject id, and sends the type and point requests; the tab listener reloads a list that
     * is still empty.
     */
    public GetQuestionTypeNameListRequest mGetQuestionTypeNameListRequest = new GetQuestionTypeNameListRequest();
    public GetCategoryListRequest mGetCategoryListRequest = new GetCategoryListRequest();
    public GetPointListRequest mGetPointListRequest = new GetPointListRequest();

    /**
     * Each request gets this activity as listener, its own type code and the subject id. The
     * category request is only configured here and is sent later by the tab listener.
     */
    private void getData() {
        mGetQuestionTypeNameListRequest.setOnResponseListener(this);
        mGetQuestionTypeNameListRequest.setRequestType(CODE_REQUEST_TYPE_LIST);
        mGetQuestionTypeNameListRequest.setSubjectId(String.valueOf(errorCollectSubjectId));

        mGetCategoryListRequest.setOnResponseListener(this);
        mGetCategoryListRequest.setRequestType(CODE_REQUEST_CATEGORY_LIST);
        mGetCategoryListRequest.setSubjectId(String.valueOf(errorCollectSubjectId));

        mGetPointListRequest.setOnResponseListener(this);
        mGetPointListRequest.setRequestType(CODE_REQUEST_POINT_LIST);
        mGetPointListRequest.setSubjectId(String.valueOf(errorCollectSubjectId));

        // The type list and the first tab's (考点) list are loaded on opening.
        mGetQuestionTypeNameListRequest.executePost();
        mGetPointListRequest.executePost();
    }

    /**
     * One handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.error_collect_time_tv, R.id.reset_btn, R.id.confirm_btn,
            R.id.start_time_tv, R.id.end_time_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_collect_time_tv:
                showTimeCommonRecyclerViewPopup();
                break;
            case R.id.start_time_tv:
                choiceStartDate();
                break;
            case R.id.end_time_tv:
                choiceEndDate();
                break;
            case R.id.reset_btn:
                reset();
                break;
            case R.id.confirm_btn:
                // When the rates are invalid, isErrorRateOK has already shown a toast and the
                // screen stays open.
                if (isErrorRateOK()) {
                    mErrorCollectSelectorInfo = new ErrorCollectSelectorInfo();

                    // Copies the ids held in the type adapter's selected set, in the set's
                    // iteration order.
                    for (String typeId : mErrorCollectTypeAdapter.getmSelectedSet()) {
                        mErrorCollectSelectorInfo.mTypeList.add(typeId);
                    }

                    mErrorCollectSelectorInfo.errorRateMin = getViewStr(errorRateMinEt);
                    mErrorCollectSelectorInfo.errorRateMax = getViewStr(errorRateMaxEt);
                    // The time label and both dates are taken as the text currently shown, which
                    // the time popup and the date pickers keep in step.
                    mErrorCollectSelectorInfo.errorTime = getViewStr(errorCollectTimeTv);
                    mErrorCollectSelectorInfo.errorTimeStart = getViewStr(startTimeTv);
                    mErrorCollectSelectorInfo.errorTimeEnd = getViewStr(endTimeTv);

                    // These DataUtils calls read the chosen positions from the point and category
                    // adapters; either adapter is still null if its list never loaded.
                    DataUtils.saveTestCenerValue(mErrorCollectSelectorInfo, mAllSubjectPointInfoList, mErrorCollectPointAdapter);
                    DataUtils.saveChapterValue(mErrorCollectSelectorInfo, mAllSubjectCategoryInfoList, mErrorCollectCategoryAdapter);

                    Intent intent = new Intent();
                    // putExtra only compiles for the extra types Intent accepts, so
                    // ErrorCollectSelectorInfo must be one of them, such as Parcelable or
                    // Serializable.
                    intent.putExtra("data", mErrorCollectSelectorInfo);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses both fields with DataUtils.getIntFromString and accepts them only when both pass
     * isIntInRange with bounds 0 and 100 and max is not below min. For example, 20 and 80 pass, 80
     * and 20 fail. isError holds true when the input is acceptable, and that value is returned.
     */
    private boolean isErrorRateOK() {
        int errorRateMin = DataUtils.getIntFromString(getViewStr(errorRateMinEt));
        int errorRateMax = DataUtils.getIntFromString(getViewStr(errorRateMaxEt));

        boolean isError = false;
        if (DataUtils.isIntInRange(errorRateMin, 0, 100)) {
            if (DataUtils.isIntInRange(errorRateMax, 0, 100)) {
                if (errorRateMax >= errorRateMin) {
                    isError = true;
                }
            }
        }

        if (!isError){
            ToastUtils.show(getString(R.string.text_please_input_right_rate));
        }

        return isError;
    }

    /**
     * Restores the defaults: no types selected, rate 0 to 100, time "all" with blank dates, and no
     * first-level point or textbook chosen.
     */
    private void reset() {
        // Clears the adapter's own set in place, then redraws the grid without the selections.
        mErrorCollectTypeAdapter.getmSelectedSet().clear();
        mErrorCollectTypeAdapter.notifyDataSetChanged();

        errorRateMinEt.setText("0");
        errorRateMaxEt.setText("100");

        errorCollectTimeTv.setText(all);
        startTimeTv.setText("");
        endTimeTv.setText("");

        // The adapters only exist once their lists have been loaded
        if (mErrorCollectPointAdapter != null) {
            mErrorCollectPointAdapter.setTestCenterPosition(-1);
        }
        if (mErrorCollectCategoryAdapter != null) {
            mErrorCollectCategoryAdapter.setTextbookPosition(-1);
        }
    }

    private void showTimeCommonRecyclerViewPopup() {
        if (mTimeCommonRecyclerViewPopup == null) {
            mTimeCommonRecyclerViewPopup = new CommonRecyclerViewPopup(this, mTimeList, new CommonRecyclerViewPopup.OnClickListener() {
                @Override
                public void onItemClick(int which) {
                    errorCollectTimeTv.setText(mTimeList.get(which));
                    // Positions follow mTimeList: 0 puts getPrevDate() into both fields; 1 and 2
                    // start at getPrevDate(7) and getPrevDate(30) and end at getPrevDate(); 3
                    // clears both.
                    switch (which){
                        case 0:
                            startTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate()));
                            endTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate()));
                            break;
                        case 1:
                            startTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate(7)));
                            endTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate()));
                            break;
                        case 2:
                            startTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate(30)));
                            endTimeTv.setText(DateTimeUtils.formatDate(DateTimeUtils.getPrevDate()));
                            break;
                        case 3:
                            startTimeTv.setText("");
                            endTimeTv.setText("");
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Anchored to the navigation bar, like every popup on this screen.
        mTimeCommonRecyclerViewPopup.showPopup(navigationView);
    }

    /**
     * Opens the picker at the start date now shown. A pick is kept only if
     * DateTimeUtils.isDateOrder(pick, current end) holds; otherwise the old text stays and a toast
     * is shown.
     */
    private void choiceStartDate() {
        Date date = DateTimeUtils.String2Date(getViewStr(startTimeTv));
        DatePickerHelper.getInstance().showDatePicker(this, date, 1, new DatePickerHelper.OnTimePickerListener() {
            @Override
            public void timePicker(Date date) {
                Date dateEnd = DateTimeUtils.String2Date(getViewStr(endTimeTv));

                if (DateTimeUtils.isDateOrder(date, dateEnd)) {
                    startTimeTv.setText(DateTimeUtils.formatDate(date));
                } else {
                    ToastUtils.show("请选择正确的时间区间");
                }
            }
        });
    }

    /**
     * Mirror of choiceStartDate: the picked end date is kept only if isDateOrder(current start,
     * pick) holds.
     */
    private void choiceEndDate() {
        Date date = DateTimeUtils.String2Date(getViewStr(endTimeTv));
        DatePickerHelper.getInstance().showDatePicker(this, date, 1, new DatePickerHelper.OnTimePickerListener() {
            @Override
            public void timePicker(Date date) {
                Date dateStart = DateTimeUtils.String2Date(getViewStr(startTimeTv));

                if (DateTimeUtils.isDateOrder(dateStart, date)) {
                    endTimeTv.setText(DateTimeUtils.formatDate(date));
                } else {
                    ToastUtils.show("请选择正确的时间区间");
                }
            }
        });
    }

    @Override
    public void onStart(ApiResponse response) {
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        mDelayLoadDialog.dismiss();

        switch (response.getRequestType()) {
            case CODE_REQUEST_TYPE_LIST:
                // Unchecked cast; it relies on each request type returning the matching list type.
                List<SubjectTypeInfo> list = (List<SubjectTypeInfo>) response.getData();

                if (list != null) {
                    // Appended into the list the adapter already holds, not replaced, so the
                    // adapter keeps working on the same instance.
                    mSubjectTypeInfoList.addAll(list);
                    mErrorCollectTypeAdapter.notifyDataSetChanged();
                }
                break;
            case CODE_REQUEST_CATEGORY_LIST:
                // Replaced outright, possibly with null; showChapterData builds an adapter only
                // for a non-empty list.
                mAllSubjectCategoryInfoList = (List<SubjectCategoryInfo>) response.getData();

                showChapterData();
                break;
            case CODE_REQUEST_POINT_LIST:
                mAllSubjectPointInfoList = (List<SubjectPointInfo>) response.getData();
                showTestCenterData();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new point adapter over the full tree whenever a non-empty list arrives, and
     * attaches the click handler. Rows 0, 1 and 2 stand for the first, second and third level.
     * Each row opens a popup listing the children of the level above, with the adapter's stored
     * index for that level preselected.
     */
    private void showTestCenterData() {
        if (mAllSubjectPointInfoList != null && mAllSubjectPointInfoList.size() > 0) {
            FullyLinearLayoutManager mFullyLinearLayoutManager = new FullyLinearLayoutManager(this);
            testCenterRecyclerview.setLayoutManager(mFullyLinearLayoutManager);
            mErrorCollectPointAdapter = new ErrorCollectPointAdapter(this, mAllSubjectPointInfoList);
            mErrorCollectPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int whichthCenter) {

                    // Cleared on each tap so a level left from an earlier tap cannot open a popup.
                    mSubjectPointInfoList = null;
                    int index = -1;

                    switch (whichthCenter) {
                        // Row 0 lists the whole top level, which is non-empty whenever this
                        // adapter exists.
                        case 0:
                            mSubjectPointInfoList = mAllSubjectPointInfoList;
                            index = mErrorCollectPointAdapter.getTestCenterPosition();
                            break;
                        case 1:
                            // The second level needs a first-level choice; -1 means none has been
                            // made.
                            if (mErrorCollectPointAdapter.getTestCenterPosition() > -1){
                                mSubjectPointInfoList = mAllSubjectPointInfoList.get(mErrorCollectPointAdapter.getTestCenterPosition()).child;
                                index = mErrorCollectPointAdapter.getTestCenterTwoPosition();
                            }
                            break;
                        case 2:
                            // The third level is reached by following both stored positions down
                            // the child lists.
                            if (mErrorCollectPointAdapter.getTestCenterTwoPosition() > -1){
                                mSubjectPointInfoList = mAllSubjectPointInfoList.get(mErrorCollectPointAdapter.getTestCenterPosition())
                                        .child.get(mErrorCollectPointAdapter.getTestCenterTwoPosition()).child;
                                index = mErrorCollectPointAdapter.getTestCenterThreePosition();
                            }
                            break;
                        default:
                            break;
                    }

                    // A null or empty level falls to the else branch, which tells "choose the
                    // level above first" apart from "this level has no entries".
                    if (mSubjectPointInfoList != null && mSubjectPointInfoList.size() > 0){
                        new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this, mSubjectPointInfoList, index, new CommonRecyclerViewPopup.OnClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                switch (whichthCenter){
                                    case 0:
                                        // Nothing is stored when the same entry is picked again;
                                        // what the setter does to deeper levels is up to the
                                        // adapter.
                                        if (which != mErrorCollectPointAdapter.getTestCenterPosition()){
                                            mErrorCollectPointAdapter.setTestCenterPosition(which);
                                        }
                                        break;
                                    case 1:
                                        if (which != mErrorCollectPointAdapter.getTestCenterTwoPosition()){
                                            mErrorCollectPointAdapter.setTestCenterTwoPosition(which);
                                        }

                                        break;
                                    case 2:
                                        if (which != mErrorCollectPointAdapter.getTestCenterThreePosition()){
                                            mErrorCollectPointAdapter.setTestCenterThreePosition(which);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).showPopup(navigationView);
                    }else {
                        switch (whichthCenter) {
                            case 0:
                                // Impossible to happen

                                break;
                            case 1:
                                ToastUtils.show("请先选择考点");

                                break;
                            case 2:
                                // Here a second-level entry is chosen, so the empty list means
                                // that entry has no third level.
                                if (mErrorCollectPointAdapter.getTestCenterTwoPosition() > -1){
                                    ToastUtils.show("无三级考点可选");
                                }else {
                                    ToastUtils.show("请先选择二级考点");
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }
            });
            testCenterRecyclerview.setAdapter(mErrorCollectPointAdapter);
        }
    }

    /**
     * Same pattern as showTestCenterData for the textbook tree, five levels deep: textbook,
     * bookList, categoryList and two levels of child. Each row's popup list is reached by
     * following the stored positions of every row above it.
     */
    private void showChapterData() {
        if (mAllSubjectCategoryInfoList != null && mAllSubjectCategoryInfoList.size() > 0){
            FullyLinearLayoutManager mLinearLayoutManager = new FullyLinearLayoutManager(this);
            chapterRecyclerview.setLayoutManager(mLinearLayoutManager);
            mErrorCollectCategoryAdapter = new ErrorCollectCategoryAdapter(this, mAllSubjectCategoryInfoList);
            mErrorCollectCategoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int whichthTextbook) {

                    switch (whichthTextbook){
                        case 0:

                            // Row 0 always opens, because the textbook list is non-empty whenever
                            // this adapter exists.
                            new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this, mAllSubjectCategoryInfoList,
                                    mErrorCollectCategoryAdapter.getTextbookPosition(), new CommonRecyclerViewPopup.OnClickListener() {
                                @Override
                                public void onItemClick(int whichTextbook) {
                                    if (whichTextbook != mErrorCollectCategoryAdapter.getTextbookPosition()){
                                        mErrorCollectCategoryAdapter.setTextbookPosition(whichTextbook);
                                    }
                                }
                            }).showPopup(navigationView);

                            break;
                        case 1:
                            // The bookList popup needs a chosen textbook; otherwise a toast asks
                            // for one first.
                            if (mErrorCollectCategoryAdapter.getTextbookPosition() > -1){
                                new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this,
                                        mAllSubjectCategoryInfoList.get(mErrorCollectCategoryAdapter.getTextbookPosition()).bookList,
                                        mErrorCollectCategoryAdapter.getTermPosition(), new CommonRecyclerViewPopup.OnClickListener() {
                                    @Override
                                    public void onItemClick(int whichTerm) {
                                        if (whichTerm != mErrorCollectCategoryAdapter.getTermPosition()){
                                            mErrorCollectCategoryAdapter.setTermPosition(whichTerm);
                                        }
                                    }
                                }).showPopup(navigationView);
                            }else {
                                ToastUtils.show("请先选择教材");
                            }

                            break;
                        case 2:
                            // Only the term position is checked here; the path into categoryList
                            // also follows the stored textbook position.
                            if (mErrorCollectCategoryAdapter.getTermPosition() > -1){
                                new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this,
                                        mAllSubjectCategoryInfoList.get(mErrorCollectCategoryAdapter.getTextbookPosition())
                                                .bookList.get(mErrorCollectCategoryAdapter.getTermPosition()).categoryList,
                                        mErrorCollectCategoryAdapter.getChapterPosition(), new CommonRecyclerViewPopup.OnClickListener() {
                                    @Override
                                    public void onItemClick(int whichChapter) {
                                        if (whichChapter != mErrorCollectCategoryAdapter.getChapterPosition()){
                                            mErrorCollectCategoryAdapter.setChapterPosition(whichChapter);
                                        }
                                    }
                                }).showPopup(navigationView);
                            }else {
                                ToastUtils.show("请先选择学段");
                            }

                            break;
                        case 3:
                            // Opens the first child level under the chosen chapter, following
                            // textbook, term and chapter positions.
                            if (mErrorCollectCategoryAdapter.getChapterPosition() > -1){
                                new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this,
                                        mAllSubjectCategoryInfoList.get(mErrorCollectCategoryAdapter.getTextbookPosition())
                                                .bookList.get(mErrorCollectCategoryAdapter.getTermPosition())
                                                .categoryList.get(mErrorCollectCategoryAdapter.getChapterPosition()).child,
                                        mErrorCollectCategoryAdapter.getChapterTwoPosition(), new CommonRecyclerViewPopup.OnClickListener() {
                                    @Override
                                    public void onItemClick(int whichChapter) {
                                        if (whichChapter != mErrorCollectCategoryAdapter.getChapterTwoPosition()){
                                            mErrorCollectCategoryAdapter.setChapterTwoPosition(whichChapter);
                                        }
                                    }
                                }).showPopup(navigationView);
                            }else {
                                ToastUtils.show("请先选择章节");
                            }

                            break;
                        case 4:
                            // Unlike rows 1 to 3, this row also checks the resulting list, so a
                            // second-level chapter with no children shows a toast instead of an
                            // empty popup.
                            if (mErrorCollectCategoryAdapter.getChapterTwoPosition() > -1){
                                List<SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean> childBeanList =
                                        mAllSubjectCategoryInfoList.get(mErrorCollectCategoryAdapter.getTextbookPosition())
                                                .bookList.get(mErrorCollectCategoryAdapter.getTermPosition())
                                                .categoryList.get(mErrorCollectCategoryAdapter.getChapterPosition())
                                                .child.get(mErrorCollectCategoryAdapter.getChapterTwoPosition()).child;

                                if (childBeanList != null && childBeanList.size() != 0){
                                    new CommonRecyclerViewPopup(ErrorCollectSelectorActivity.this,childBeanList,
                                            mErrorCollectCategoryAdapter.getChapterThreePosition(), new CommonRecyclerViewPopup.OnClickListener() {
                                        @Override
                                        public void onItemClick(int whichChapter) {
                                            if (whichChapter != mErrorCollectCategoryAdapter.getChapterThreePosition()){
                                                mErrorCollectCategoryAdapter.setChapterThreePosition(whichChapter);
                                            }
                                        }
                                    }).showPopup(navigationView);
                                }else {
                                    ToastUtils.show("无三级章节可选");
                                }
                            }else {
                                ToastUtils.show("请先选择二级章节");
                            }

                            break;
                        default:
                            break;
                    }

                }
            });
            // Attached after the click handler is set, replacing any adapter from an earlier load.
            chapterRecyclerview.setAdapter(mErrorCollectCategoryAdapter);
        }
    }
}
