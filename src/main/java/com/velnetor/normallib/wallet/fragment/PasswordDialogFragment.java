/*
 * Builds a bottom-anchored dialog whose title and amount come from the fragment arguments, then
 * passes password events to a PasswordListener. A completed grid calls onFinish with the grid
 * itself, so the handler can read or clear it. The forget link calls forgetPwd, and the close icon
 * dismisses without telling the listener. Arguments must be set before the dialog is created, and
 * each callback checks for a listener at the moment of the event.
 */
package com.velnetor.normallib.wallet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;

/**
 * 底部弹出的支付密码框：显示金额，输满 6 位回调 onFinish；fromKey 0 充值（金额在 jrmf_w_recharge），1 提现（金额在 money）
 */
public class PasswordDialogFragment extends DialogFragment {

    public interface PasswordListener {
        void onFinish(GridPasswordView gridPasswordView);

        void forgetPwd();
    }

    private PasswordListener listener;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Jrmf_w_ActionSheetDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.jrmf_w_dialog_password, null);
        Bundle args = getArguments();
        // Only fromKey 0 means recharge. Any other value, not just 1, gives the withdrawal title
        // and reads the amount from "money".
        boolean recharge = args.getInt("fromKey") == 0;
        String amount = recharge ? args.getString("jrmf_w_recharge") : args.getString("money");
        ((TextView) view.findViewById(R.id.tv_pay_title)).setText(recharge ? "充值" : "提现");
        ((TextView) view.findViewById(R.id.tv_amount)).setText("¥ " + StringUtil.formatMoney(amount));
        final GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.gpv_pswd);
        // Typing in progress is ignored; only a full entry reaches the listener.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (listener != null) {
                    listener.onFinish(passwordView);
                }
            }
        });
        view.findViewById(R.id.tv_forget_pswd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        // Bottom gravity places the dialog window at the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
