/*
 * Popup that lists payment choices as plain text rows, all built in the constructor. It shows a
 * gray, non-clickable header, then the balance row when allowed, one row per bound card, Alipay
 * and WeChat when the model flags them with "1", and always a final add-card row. Tapping a row
 * reports (payType, position) to the listener and then dismisses. Every dismissal, including back
 * or an outside touch, calls onDismisss. The listener can be set after construction, because rows
 * read it only when clicked.
 */
package com.velnetor.normallib.rp.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.rp.http.model.BankCard;
import com.velnetor.normallib.rp.http.model.RedEnvelopeModel;

/**
 * 选择支付方式：零钱（余额足够时）、每张已绑银行卡、支付宝、微信（服务端支持时）、新卡
 */
public class BasePayTypeCheckPopWindow extends PopupWindow {

    public interface OnClickListener {
        void onClick(int payType, int position);

        void onDismisss();
    }

    private final Activity activity;
    private final LinearLayout container;
    private OnClickListener listener;

    public BasePayTypeCheckPopWindow(Activity activity, RedEnvelopeModel model, String balance, boolean canBalancePay) {
        super(activity);
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // payType -1 marks the header: it is drawn gray and gets no click handler.
        addRow("选择支付方式", -1, -1);
        if (canBalancePay) {
            addRow("零钱（余额 ¥ " + StringUtil.formatMoney(balance) + "）", 0, 0);
        }
        if (model.myBankcards != null) {
            // The position is the card's index in myBankcards, so the listener can look up the
            // chosen card. Other row types pass 0.
            for (int i = 0; i < model.myBankcards.size(); i++) {
                BankCard card = model.myBankcards.get(i);
                addRow(card.bankName + "(" + card.bankCardNoDesc + ")", 1, i);
            }
        }
        if ("1".equals(model.isSupportAliPay)) {
            addRow("支付宝支付", 2, 0);
        }
        if ("1".equals(model.isSupportWeChatPay)) {
            addRow("微信支付", 3, 0);
        }
        addRow("添加银行卡支付", 4, 0);
        setContentView(container);
        // The width is four fifths of the screen, for example 864 px on a 1080 px screen.
        setWidth(ScreenUtil.getScreenWidth(activity) * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets the back key and outside touches close
        // the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismisss();
                }
            }
        });
    }

    private void addRow(String text, final int payType, final int position) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(payType < 0 ? Color.GRAY : Color.BLACK);
        int padding = ScreenUtil.dp2px(activity, 14);
        row.setPadding(padding, padding, padding, padding);
        if (payType >= 0) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(payType, position);
                    }
                    // The listener runs before dismiss(), so onClick always arrives before
                    // onDismisss.
                    dismiss();
                }
            });
        }
        container.addView(row);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
