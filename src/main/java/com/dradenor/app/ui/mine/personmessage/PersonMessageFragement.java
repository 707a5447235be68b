/*
 * Shows the student's profile from the shared MineFragment.studentMessageInfo and lets the user
 * change the avatar, phone and email. Name, number, school, grade and class are filled once in
 * onActivityCreated, while phone, email and avatar are refreshed on every onResume, so values
 * changed on other screens show on return. An avatar change runs as a chain: CameraCutImage crops
 * a picture, uploadRequest posts it, and on success saveUserInfoRequest saves the returned path
 * before the shared info and the image are updated. Both requests report to this fragment's
 * ApiCallback methods, told apart by the values 1 and 2 given to setRequestType.
 */
package com.dradenor.app.ui.mine.personmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.SaveUserInfoRequest;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.lorvatia.library.widget.CircleImageView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;

/**
 *个人信息的展示页面
 */

public class PersonMessageFragement extends BaseFragment implements ApiCallback {

    @BindView(R.id.iv_person_icon)
    public CircleImageView ivPersonIcon;
    @BindView(R.id.tv_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_studentID)
    public TextView tvStudentID;
    @BindView(R.id.line_personInfo)
    public LinearLayout linePersonInfo;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.line_person_phone_number)
    public LinearLayout linePersonPhoneNumber;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.line_email)
    public LinearLayout lineEmail;
    @BindView(R.id.tv_school)
    public TextView tvSchool;
    @BindView(R.id.tv_grade)
    public TextView tvGrade;
    @BindView(R.id.tv_class)
    public TextView tvClass;

    public LoadingDialog dialog;
    public ImageUploadRequest uploadRequest;
    public SaveUserInfoRequest saveUserInfoRequest;
    /**
     * Set from the upload response and read both by saveUserInfo and by the save success branch,
     * so it carries the new path from one request to the next.
     */
    public String logoPath;//新头像的服务器存储路径

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests are built once here and reused for every avatar change.
        uploadRequest = new ImageUploadRequest();
        uploadRequest.setRequestType(1);
        uploadRequest.setOnResponseListener(PersonMessageFragement.this);

        saveUserInfoRequest = new SaveUserInfoRequest();
        saveUserInfoRequest.setOnResponseListener(PersonMessageFragement.this);
        saveUserInfoRequest.setRequestType(2);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_person_message;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        initrecoverView();
    }

    private void initView() {
        tvUserName.setText(MineFragment.studentMessageInfo.getUserName());
        tvStudentID.setText(MineFragment.studentMessageInfo.getStudentNo());
        tvSchool.setText(MineFragment.studentMessageInfo.getSchoolName());
        tvClass.setText(MineFragment.studentMessageInfo.getClassName());
        tvGrade.setText(MineFragment.studentMessageInfo.getGradeName());
    }

    private void initrecoverView() {
        // The text "未绑定" stands in for an empty phone or email. onClick compares the shown text
        // with that same string to choose between the bind and change screens, so the two must
        // stay in step.
        tvPhoneNumber.setText(TextUtils.isEmpty(MineFragment.studentMessageInfo.getPhone())?"未绑定": MineFragment.studentMessageInfo.getPhone());
        tvEmail.setText(TextUtils.isEmpty(MineFragment.studentMessageInfo.getEmail())?"未绑定":MineFragment.studentMessageInfo.getEmail());
        //加载头像
        ivPersonIcon.loadImage(HttpUrlManager.getFullImgPath(MineFragment.studentMessageInfo.getLogoPath()), R.mipmap.img_default_avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to CameraCutImage so the pick and crop started in
        // pickPicture can complete.
        CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
    }

    private void pickPicture() {
        // The cropped file path arrives in the listener, which sets it on the upload request and
        // posts it.
        CameraCutImage.getInstances().cutAvatar(getActivity(), 400, new CameraCutImage.OnCameraCutImageListener() {
            @Override
            public void cameraCutImage(String filePath) {
                uploadRequest.setFilePath(filePath);
                uploadRequest.executePost();
            }
        });
    }

    @OnClick({R.id.line_personInfo, R.id.line_person_phone_number, R.id.line_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_personInfo://更改头像
                pickPicture();
                break;
            case R.id.line_person_phone_number://点击更改手机号码
                // With no bound value, the bind screen opens; otherwise the change screen opens in
                // phone mode (true) or email mode (false), with the shown value as the old one.
                if(getViewStr(tvPhoneNumber).equals("未绑定")){//未绑定点击 绑定手机号码跳转到绑定手机号码界面
                    UISkipUtils.startMineBindPhoneActivity(getActivity());
                }else{//跳转到修改手机号码界面
                    UISkipUtils.startPersonMessageChangeActivity(getActivity(), true, tvPhoneNumber.getText().toString().trim());
                }
                break;
            case R.id.line_email://点击更改邮箱
                if(getViewStr(tvEmail).equals("未绑定")){
                    UISkipUtils.startMineBindEmailActivity(getActivity());
                }else{
                    UISkipUtils.startPersonMessageChangeActivity(getActivity(), false, tvEmail.getText().toString().trim());
                }
                break;
        }
    }
    private void saveUserInfo(){
        // Only the avatar path is new here; the four Patriarch fields are copied from the shared
        // info so they are sent with their current values.
        saveUserInfoRequest.setLogoPath(logoPath);
        saveUserInfoRequest.setPatriarchName1(MineFragment.studentMessageInfo.getPatriarchName1());
        saveUserInfoRequest.setPatriarchPhone1(MineFragment.studentMessageInfo.getPatriarchPhone1());
        saveUserInfoRequest.setPatriarchName2(MineFragment.studentMessageInfo.getPatriarchName2());
        saveUserInfoRequest.setPatriarchPhone2(MineFragment.studentMessageInfo.getPatriarchPhone2());
        saveUserInfoRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // The dialog is created when the first request starts and reused after that; both requests
        // show the same message.
        if (null == dialog) {
            dialog = new LoadingDialog(getContext());
            dialog.setLoadingMessage("加载中...");
        }
        dialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // In case 1 the dialog closes, then saveUserInfo starts the second request, whose onStart
        // shows it again. Case 2 stores the new path in the shared info, so the next onResume
        // keeps it, and loads the full image URL with the default avatar as placeholder.
        dialog.dismiss();
        switch (response.getLength()) {
            case 1://上传图片成功，获取图片的服务器路径
                logoPath = (String) response.getData();
                saveUserInfo();//保存用户信息
                break;
            case 2://保存信息到服务器成功
                //更改头像
                MineFragment.studentMessageInfo.setLogoPath(logoPath);
                ivPersonIcon.loadImage(HttpUrlManager.getFullImgPath(logoPath), R.mipmap.img_default_avatar);
                break;
        }
    }

}
