/*
 * Lets the user bind a phone number: type the number, request a code, then submit the number with
 * the code. Both requests report back through onStart, onSuccess and onFailure, which show and
 * hide one shared loading dialog. onSuccess tells the two replies apart by response.getLength(). A
 * successful code request starts a countdown that keeps the get-code view disabled. A successful
 * bind saves the phone in MineFragment.studentMessageInfo and closes the screen.
 */
package com.dradenor.app.ui.mine.personmessage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.loginregister.BindRequest;
import com.dradenor.app.api.http.request.loginregister.GetCodeRequest;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.CountDownHelper;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

/**
 * Describe：绑定手机号
 */
public class MineBindPhoneActivity extends BaseActivity implements CountDownHelper.CountDownListener, View.OnClickListener, ApiCallback {
	@BindView(R.id.navigation_view)
	public NavigationView navigationView;
	@BindView(R.id.account_tv)
	public EditText accountTv;
	@BindView(R.id.getCode_tv)
	public TextView getCodeTv;
	@BindView(R.id.code_tv)
	public EditText codeTv;
	@BindView(R.id.confirm)
	public StateTextView confirm;
	public LoadingDialog dialog;
	public GetCodeRequest codeRequest;
	public BindRequest bindRequest;

	/**
	 * Created by the first startCountDown and reused for each later code request.
	 */
	public CountDownHelper countDownUtils;// 验证码定时器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// The bound views are used right after setContentView, so they must already be bound at
		// this point.
		confirm.setText("确认");
		navigationView.setTitle("绑定手机");
		confirm.setUpWithEditText(accountTv, codeTv);
		confirm.setBaseBg(ContextCompat.getDrawable(this,R.drawable.shape_blue_gray_corner));
		dialog = new LoadingDialog(this);
		dialog.setLoadingMessage("加载中...");
		bindRequest = new BindRequest();
		bindRequest.setOnResponseListener(this);
		// The bind request gets 2 and the code request gets 1, the same values onSuccess switches
		// on.
		bindRequest.setRequestType(2);
		codeRequest = new GetCodeRequest();
		codeRequest.setOnResponseListener(this);
		codeRequest.setRequestType(1);
	}

	/**
	 * 手机号验证码倒计时
	 */
	private void startCountDown() {
		ToastUtils.show("验证码已发送至手机");
		// Disabling the view stops another code request while the countdown runs; countDownUpdate
		// enables it again at the end.
		getCodeTv.setClickable(false);
		getCodeTv.setText("60 's");
		getCodeTv.setTextColor(getResColor(R.color.font_gray_b3));
		if (countDownUtils == null) {
			countDownUtils = new CountDownHelper(60, 1, 1);
			countDownUtils.setCountDownListener(this);
		}
		countDownUtils.start();
	}

	@Override
	public void countDownUpdate(final boolean end, final int sec) {
		// Posts the work to the UI thread, so the views are touched only there, whatever thread
		// the helper calls from.
		runOnUiThread(new Runnable() {
			public void run() {
				if (end) {
					countDownUtils.stop();
					getCodeTv.setClickable(true);
					getCodeTv.setText("获取验证码");
					getCodeTv.setTextColor(getResColor(R.color.color_title_bg));
				} else {
					// For example, sec 42 shows "42's".
					getCodeTv.setText(String.format("%s's", sec));
				}
			}
		});
	}

	@OnClick({R.id.confirm, R.id.getCode_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.getCode_tv:
				// This screen sends type "1"; the email screen sends "2" for the same request.
				codeRequest.setType("1");
				codeRequest.setValue(getViewStr(accountTv));
				codeRequest.executePost();
				break;
			case R.id.confirm:
				KeyboardHelper.hideKeyboard(this,view);
				// An empty code ends here with a toast, and no request is sent.
				if (TextUtils.isEmpty(getViewStr(codeTv))) {
					ToastUtils.show("请输入验证码");
					break;
				}
				bindRequest.setValue(getViewStr(accountTv));
				bindRequest.setCode(getViewStr(codeTv));
				bindRequest.setType("1");
				bindRequest.executePost();
				break;
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		dialog.dismiss();
		// Any other value only dismisses the dialog.
		switch (response.getLength()) {
			case 1:
				startCountDown();
				break;
			case 2:
				// Reads the number back from the field, so it saves whatever the field holds when
				// the reply arrives.
				MineFragment.studentMessageInfo.setPhone(getViewStr(accountTv));
				finish();
				break;
		}

	}

	@Override
	public void onFailure(ApiResponse response) {
		dialog.dismiss();
		ToastUtils.show(response.getMessage());
	}

	@Override
	public void onStart(ApiResponse response) {
		dialog.show();
	}

	@Override
	public void onDestroy() {
		// countDownUtils is still null if no code was ever sent.
		if (countDownUtils != null) {
			countDownUtils.stop();
		}
		super.onDestroy();
	}
}
