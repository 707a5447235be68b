/*
 * Shows the "mine" tab: a profile header, a message icon in the title bar and a list of rows, each
 * opening another screen. Three POST requests share this fragment as their callback, and onSuccess
 * and onFailure tell them apart by the request type set in initRequest. The student-info reply
 * fills the name, number and avatar, and the two message replies pick the message icon. The flag
 * isGetData limits the full refresh to once per visible stretch: it is set by onCreateAnimation or
 * onResume and cleared by onPause and non-entering animations.
 */
package com.dradenor.app.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.StudentMessageInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.GetNewMesssageRequest;
import com.dradenor.app.api.http.request.mine.GetNewSysMessageRequest;
import com.dradenor.app.api.http.request.mine.GetStudentMessageInfoRequest;
import com.dradenor.app.ui.mine.mybasicauthority.MyBasicAuthorityActivity;
import com.dradenor.app.ui.mine.myvideodetail.MyVideoDetailActivity;
import com.dradenor.app.ui.mine.usermanual.UserManualActivity;
import com.dradenor.app.ui.scan.ScanActivity;
import com.dradenor.app.utils.CheckRoomUtils;
import com.dradenor.app.utils.EyeProtection;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;

public class MineFragment extends BaseSwipeFragment implements ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.iv_person_icon)
    public CircleImageView ivPersonIcon;
    @BindView(R.id.tv_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_studentID)
    public TextView tvStudentID;

    @BindView(R.id.line_personInfo)
    public RelativeLayout linePersonInfo;
    @BindView(R.id.tv_openVip)
    public TextView tvOpenVip;
    @BindView(R.id.line_myVip)
    public LinearLayout lineMyVip;
    @BindView(R.id.line_mall)
    public TextView lineMall;
    @BindView(R.id.line_had_download_error_questions)
    public TextView lineHadDownloadErrorQuestions;
    @BindView(R.id.line_juYiFanSan)
    public TextView lineJuYiFanSan;
    @BindView(R.id.line_myParent)
    public TextView lineMyParent;
    @BindView(R.id.line_myTeacher)
    public TextView lineMyTeacher;
    @BindView(R.id.line_setting)
    public TextView lineSetting;
    @BindView(R.id.line_notice)
    public TextView lineNotice;

    /**
     * Each request object is created once and reused for every refresh; initRequest gives it its
     * type and listener.
     */
    public GetStudentMessageInfoRequest getStudentMessageInfoRequest = new GetStudentMessageInfoRequest();
    public GetNewMesssageRequest getNewMesssageRequest = new GetNewMesssageRequest();
    public GetNewSysMessageRequest getNewSysMessageRequest = new GetNewSysMessageRequest();
    /**
     * Static, so the last student info fetched is shared by all instances of this fragment; it
     * starts empty, is replaced on each type-2 success and is passed to every detail screen opened
     * from here.
     */
    public static StudentMessageInfo studentMessageInfo = new StudentMessageInfo();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRequest runs before any request can be sent, so each request already carries its
        // type and this listener when onRefresh or initPic posts it.
        bindRefreshLayout(R.id.refresh_layout);
        initView();
        initRequest();
        startRefresh();
    }

    // Request types: 1 = new messages, 2 = student info, 3 = new system messages
    private void initRequest() {
        getNewMesssageRequest.setRequestType(1);
        getNewMesssageRequest.setOnResponseListener(this);
        getStudentMessageInfoRequest.setRequestType(2);
        getStudentMessageInfoRequest.setOnResponseListener(this);
        getNewSysMessageRequest.setRequestType(3);
        getNewSysMessageRequest.setOnResponseListener(this);
    }

    private void initView() {
        navigationView.hideBackButton();
        navigationView.setBackgroundParent(getResColor(R.color.color_theme));
        navigationView.setTitle("我的");
    }

    /**
     * Handler for the title-bar message icon; it opens the detail screen at position 0, the same
     * target as the notice row.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UISkipUtils.startMineItemDetailyActivity(getActivity(), "消息中心", 0, studentMessageInfo);
        }
    };

    /**
     * The binding class wires every id in this list to this method. Each row sets a title and a
     * position. Position starts at 2, so the myVip and mall rows both keep 2. Positions 0 to 7
     * match the indices of the fragment list built in MineItemDetailyActivity.initFragement, while
     * 8 to 13 are handled below with their own targets.
     */
    @OnClick({R.id.line_personInfo, R.id.line_myVip, R.id.line_mall, R.id.line_juYiFanSan,
            R.id.line_myVideo,
            R.id.line_myParent, R.id.line_myTeacher, R.id.line_myClass,
            R.id.line_setting, R.id.line_extension_code, R.id.line_myBasicAuthority, R.id.line_notice, R.id.line_had_download_error_questions,R.id.line_user_manual})
    public void onClick(View view) {
        String title = "";
        int position = 2;
        switch (view.getId()) {
            case R.id.line_personInfo:
                title = "个人信息";
                position = 1;
                break;
            case R.id.line_myVip:
                title = "举一反三";
                break;
            case R.id.line_had_download_error_questions:
                title = "已下载错题";
                position = 3;
                break;
            case R.id.line_mall:
                title = "商城";
                break;
            case R.id.line_juYiFanSan:
                title = "举一反三题库";
                position = 4;
                break;
            case R.id.line_myParent:
                title = "我的家长";
                position = 5;
                break;
            case R.id.line_myTeacher:
                title = "我的教师";
                position = 6;
                break;
            case R.id.line_myClass:
                title = "我的课堂";
                position = 11;
                break;
            case R.id.line_setting:
                title = "设置";
                position = 7;
                break;
            case R.id.line_notice:
                title = "消息中心";
                position = 13;
                break;
            case R.id.line_extension_code:
                title = "推广码扫描";
                position = 8;
                break;
            case R.id.line_myBasicAuthority:
                title = "基础权限";
                position = 9;
                break;
            case R.id.line_myVideo:
                title = "视频服务";
                position = 10;
                break;
            case R.id.line_user_manual:
                title = "使用手册";
                position = 12;
                break;
            // Reached only by an id that is not in the annotation list; it keeps the empty title
            // and uses position 1.
            default:
                position = 1;
        }
        // The myVip row is recognized by its title rather than its position, because it shares
        // position 2 with the mall row; it opens the VIP activity instead of the detail screen.
        if (title.equals("举一反三")) {
            UISkipUtils.startMyVipActivity(getActivity());
        } else if (position==8){
            Intent intent = new Intent(getContext(), ScanActivity.class);
            getContext().startActivity(intent);
        }
        else if (position==9) {
            Intent intent = new Intent(getContext(), MyBasicAuthorityActivity.class);
            getContext().startActivity(intent);
        }
        else if (position==10) {
            Intent intent = new Intent(getContext(), MyVideoDetailActivity.class);
            getContext().startActivity(intent);
        }
        else if (position == 11) {
            CheckRoomUtils.checkUpdate(getActivity(),true);
        }
        else if (position == 12) {
            UserManualActivity.start(getActivity(),"2");
        }
        else if (position == 13) {
            // The notice row passes position 0 rather than its own 13, the same call the title-bar
            // listener makes.
            UISkipUtils.startMineItemDetailyActivity(getActivity(), "消息中心", 0, studentMessageInfo);
        }
        else {
            // For example, the parent row sends title "我的家长" and position 5, and the detail screen
            // shows fragment 5 of its list.
            UISkipUtils.startMineItemDetailyActivity(getActivity(), title, position, studentMessageInfo);
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An entering animation refreshes once and sets the flag, so a later onResume skips the
        // same requests while the flag stays set; any other animation, including the exit, clears
        // it so the next entry refreshes again.
        if (enter && !isGetData) {
            isGetData = true;
            onRefresh();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onRefresh() {
        // Each reply, success or failure, calls stopRefresh.
        getStudentMessageInfoRequest.executePost();
        getNewMesssageRequest.executePost();
        getNewSysMessageRequest.executePost();

    }

    @Override
    public void onResume() {
        // Refreshes only when no entering animation already did so; the flag then stays set until
        // onPause.
        if (!isGetData) {
            onRefresh();
            isGetData = true;
        }
        super.onResume();
        // initPic runs on every resume, so the two message counts are fetched again even when the
        // full refresh was skipped, and the VIP label is hidden each time.
        initPic();
        tvOpenVip.setVisibility(View.GONE);
    }

    private void initPic() {
        // Uses the cached static info, so the avatar from the last fetch shows before any new
        // reply arrives.
        ivPersonIcon.setImageUrl(HttpUrlManager.getFullImgPath(studentMessageInfo.getLogoPath()), R.mipmap.img_default_avatar, 100, 100);
        getNewMesssageRequest.executePost();
        getNewSysMessageRequest.executePost();

    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * True while a full refresh has been issued for the current visible stretch;
     * onCreateAnimation, onResume and onPause read and write it.
     */
    public boolean isGetData = false;

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        stopRefresh();
        // getLength() is matched against the request types from initRequest: 2 is the student
        // info, and 1 and 3 are the message counts.
        if (response.getLength() == 2) {
            studentMessageInfo = (StudentMessageInfo) response.getData();
            tvUserName.setText(studentMessageInfo.getUserName());
            tvStudentID.setText(studentMessageInfo.getStudentNo());
            ivPersonIcon.setImageUrl(HttpUrlManager.getFullImgPath(studentMessageInfo.getLogoPath()), R.mipmap.img_default_avatar, 100, 100);
        } else if (response.getLength() == 1) {
            int isNew = (int) response.getData();
            // Any count above zero shows the new-message icon; both message replies set the same
            // button, so the later one decides, e.g. type 1 with 2 and then type 3 with 0 leaves
            // the normal icon.
            navigationView.setRightButton(isNew > 0 ? R.mipmap.icon_have_message : R.mipmap.icon_normal_message, listener);
        }
        else if (response.getLength() == 3) {
            int isNew = (int) response.getData();
            navigationView.setRightButton(isNew > 0 ? R.mipmap.icon_have_message : R.mipmap.icon_normal_message, listener);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        ToastUtils.show(response.getMessage());
        // Only a failed type-1 request resets the icon; other failures stop the refresh and show
        // the message.
        if (response.getLength() == 1) {
            navigationView.setRightButton(R.mipmap.icon_normal_message, listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, the eye-protection filter changes only on API 23 and above and only
        // when overlay drawing is allowed; otherwise the result is ignored.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Overlay permission granted: toggle or open the eye-protection filter
                if (Settings.canDrawOverlays(getContext())) {
                    // With an existing dialog, the filter state is flipped and the dialog shown
                    // again; without one, the filter is switched on and the dialog created.
                    if (EyeProtection.dialog != null) {
                        EyeProtection.setOpenEye(!EyeProtection.isOpenEye);
                        EyeProtection.showDialog();
                    } else {
                        EyeProtection.setOpenEye(true);
                        EyeProtection.openEyeProtectionDailog(getContext());
                    }

                }
            }

        }
    }
}
