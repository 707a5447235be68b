/*
 * Lets the user view and edit the names and phone numbers of up to two parents, prefilled from the
 * shared static MineFragment.studentMessageInfo and saved through SaveUserInfoRequest.
 * onActivityCreated binds the refresh layout and installs a right navigation button on the hosting
 * activity, then calls startRefresh, and onRefresh copies the four stored values into the fields.
 * Pressing the button asks for confirmation; confirming hides the keyboard and runs sendPost,
 * which validates and posts. The request reports back through the ApiCallback methods: onStart
 * shows a loading dialog, onFailure dismisses it and toasts the server message, and onSuccess
 * writes the saved values into the shared object and finishes the activity.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.mine.SaveUserInfoRequest;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.KeyboardHelper;
import com.velnetor.normallib.base.utils.StringUtil;
import app.util.ToastUtils;

/**
 * @Decrible 我的家长
 */
public class MyParentFragement extends BaseSwipeFragment implements ApiCallback {

    /**
     * MyParentFragement_ViewBinding fills these four fields from the layout ids and sets them to
     * null on unbind, so they can only be used between binding and unbinding.
     */
    @BindView(R.id.et_patriarchName1)
    public EditText etPatriarchName1;
    @BindView(R.id.et_patriarchPhone1)
    public EditText etPatriarchPhone1;
    @BindView(R.id.et_patriarchName2)
    public EditText etPatriarchName2;
    @BindView(R.id.et_patriarchPhone2)
    public EditText etPatriarchPhone2;
    /**
     * Created on the first confirmed save and reused after that, so each later post overwrites the
     * values set by the previous one.
     */
    public SaveUserInfoRequest saveUserInfoRequest;
    /**
     * Created in onStart on the first request and reused for later ones; onSuccess and onFailure
     * dismiss it.
     */
    public LoadingDialog delayLoadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragement_my_parent;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The cast requires the hosting activity to be MineItemDetailyActivity, and any other host
     * throws ClassCastException.
     */
    private void initView() {
        ((MineItemDetailyActivity) getActivity()).getNavigationView()
                .setRightButton(R.mipmap.icon_change_partent_message, listener);
        startRefresh();
    }

    /**
     * v is the pressed navigation button, and the confirm handler uses it to hide the keyboard.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("是否要保存信息?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only the confirm button leads to a post; cancel just closes the
                            // dialog and leaves the edited fields as they are.
                            KeyboardHelper.hideKeyboard(getContext(), v);
                            sendPost();

                        }
                    })
                    .create();
            dialog.show();
            // Because the dialog is not cancelable, the back key and taps outside it do not close
            // it, so the user has to choose one of the two buttons.
            dialog.setCancelable(false);
        }
    };

    /**
     * Validation rules: at least one parent name is required. Each filled name needs a non-empty
     * phone that passes StringUtil.isMobile. A phone typed without a name is not checked. The first failing
     * rule shows a toast and nothing is sent.
     */
    private void sendPost() {
        if (saveUserInfoRequest == null)
            saveUserInfoRequest = new SaveUserInfoRequest();
        if (TextUtils.isEmpty(getViewStr(etPatriarchName1)) && TextUtils.isEmpty(getViewStr(etPatriarchName2))){
            ToastUtils.show("请输入家长信息");
            return;
        }else {
            if (!TextUtils.isEmpty(getViewStr(etPatriarchName1))){
                if (TextUtils.isEmpty(getViewStr(etPatriarchPhone1))){
                    ToastUtils.show("家长1手机号码不能为空");
                     return;
                }
                if (!StringUtil.isMobile(getViewStr(etPatriarchPhone1))){
                    ToastUtils.show("请输入正确的家长1手机号");
                     return;
                }
            }
            if (!TextUtils.isEmpty(getViewStr(etPatriarchName2))){
                if (TextUtils.isEmpty(getViewStr(etPatriarchPhone2))){
                    ToastUtils.show("家长2手机号码不能为空");
                    return;
                }
                if (!StringUtil.isMobile(getViewStr(etPatriarchPhone2))){
                    ToastUtils.show("请输入正确的家长2手机号");
                    return;
                }
            }
        }

        // The logo path is copied from the shared student info, so the save request carries it
        // unchanged along with the parent fields.
        saveUserInfoRequest.setLogoPath(MineFragment.studentMessageInfo.getLogoPath());
        // All four values are sent as typed. For example, with name 1 empty, phone 1 set to any
        // text, and a valid name and phone for parent 2, validation passes and that unchecked
        // phone 1 is still posted.
        saveUserInfoRequest.setPatriarchName1(getViewStr(etPatriarchName1));
        saveUserInfoRequest.setPatriarchPhone1(getViewStr(etPatriarchPhone1));
        saveUserInfoRequest.setPatriarchName2(getViewStr(etPatriarchName2));
        saveUserInfoRequest.setPatriarchPhone2(getViewStr(etPatriarchPhone2));
        // The listener is registered before executePost, so onStart, onSuccess and onFailure for
        // this request come back to this fragment.
        saveUserInfoRequest.setOnResponseListener(this);
        saveUserInfoRequest.executePost();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The refresh layout is bound here, before initView calls startRefresh.
        bindRefreshLayout(R.id.refresh_layout);
        initView();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The fields keep their edited values, so the user can press the button and retry.
        delayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onRefresh() {
        // If the shared info is not loaded yet, the fields keep their current text, and
        // stopRefresh still runs in both cases.
        if (MineFragment.studentMessageInfo != null) {
            etPatriarchName1.setText(MineFragment.studentMessageInfo.getPatriarchName1());
            etPatriarchPhone1.setText(MineFragment.studentMessageInfo.getPatriarchPhone1());
            etPatriarchName2.setText(MineFragment.studentMessageInfo.getPatriarchName2());
            etPatriarchPhone2.setText(MineFragment.studentMessageInfo.getPatriarchPhone2());
        }
        stopRefresh();
    }

    @Override
    public void onStart(ApiResponse response) {
        if (delayLoadDialog == null){
            delayLoadDialog = new LoadingDialog(getContext());
        }
        delayLoadDialog.setLoadingMessage("正在保存信息");
        delayLoadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        delayLoadDialog.dismiss();
        // The values just saved are written into the shared static object, so later reads of it,
        // including onRefresh here, show them without another request.
        MineFragment.studentMessageInfo.setPatriarchName1(getViewStr(etPatriarchName1));
        MineFragment.studentMessageInfo.setPatriarchPhone1(getViewStr(etPatriarchPhone1));
        MineFragment.studentMessageInfo.setPatriarchName2(getViewStr(etPatriarchName2));
        MineFragment.studentMessageInfo.setPatriarchPhone2(getViewStr(etPatriarchPhone2));
        ToastUtils.show("已保存成功");
        getActivity().finish();
    }
}
