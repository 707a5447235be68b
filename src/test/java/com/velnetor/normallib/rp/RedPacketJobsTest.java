package com.velnetor.normallib.rp;

import static com.velnetor.normallib.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.WalletTestSupport;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.rp.ui.AddCardActivity;
import com.velnetor.normallib.rp.ui.CertificationActivity;
import com.velnetor.normallib.rp.ui.PayTypeActivity;
import com.velnetor.normallib.rp.ui.SendSingleEnvelopesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;

import java.math.BigDecimal;

import server.WalletBackend;

/** Red-packet jobs, each started as the host starts the send screen (for a result). */
@RunWith(AppTestRunner.class)
public class RedPacketJobsTest {

    @Before
    public void setUp() {
        WalletTestSupport.start();
    }

    private SendSingleEnvelopesActivity openSend(String userId) {
        Intent intent = new Intent(RuntimeEnvironmentHolder.app(), SendSingleEnvelopesActivity.class)
                .putExtra("TargetId", "peer-1").putExtra("userid", userId).putExtra("thirdToken", "token-" + userId)
                .putExtra("username", "张三").putExtra("usericon", "");
        return Robolectric.buildActivity(SendSingleEnvelopesActivity.class, intent).setup().get();
    }

    private PayTypeActivity sendTen(String userId) {
        SendSingleEnvelopesActivity send = openSend(userId);
        waitFor(() -> "恭喜发财，大吉大利！".equals(String.valueOf(send.messageEdit.getHint())));
        type(send, R.id.et_amount, "10");
        assertEquals("10.00", text(send, R.id.tv_amount));
        assertTrue(send.submitButton.isClickable());
        click(send.submitButton);
        return follow(send, PayTypeActivity.class);
    }

    @Test
    public void w9_sendRedPacketOpensPaymentWithTheAmount() {
        user("r9", "50.00");
        SendSingleEnvelopesActivity send = openSend("r9");
        type(send, R.id.et_amount, "300");
        assertEquals("单个红包金额不可超过200.00元", text(send, R.id.pop_message));
        PayTypeActivity pay = sendTen("r9");
        assertEquals("10.00", text(pay, R.id.tv_redenvelope_amount));
        assertEquals("零钱（余额 ¥  50.00）", text(pay, R.id.tv_paytype_name));
    }

    @Test
    public void w10_balancePaymentIsUnpaidUntilPaidThenReturnsTheEnvelope() {
        user("r10", "50.00");
        SendSingleEnvelopesActivity send = openSend("r10");
        waitFor(() -> "恭喜发财，大吉大利！".equals(String.valueOf(send.messageEdit.getHint())));
        type(send, R.id.et_amount, "10");
        click(send.submitButton);
        PayTypeActivity pay = follow(send, PayTypeActivity.class);
        GridPasswordView grid = pay.findViewById(R.id.gpv_pswd);
        grid.getEditText().setText("123456");
        waitToast("支付未完成，请稍后查看");
        assertEquals(new BigDecimal("50.00"), WalletBackend.account("r10").balance);

        WalletBackend.payer = (user, what, amount) -> true;
        grid.getEditText().setText("123456");
        waitFor(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(shadowOf(send).getResultIntent().getStringExtra("envelopesID").startsWith("E"));
        assertEquals(new BigDecimal("40.00"), WalletBackend.account("r10").balance);
    }

    @Test
    public void w12_newCardPaymentAsksForRealNameFirst() {
        PayTypeActivity pay = sendTen("r12");
        click(pay.findViewById(R.id.layout_paytype));
        ViewGroup rows = (ViewGroup) pay.checkPopWindow.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("添加银行卡支付".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                click(rows.getChildAt(i));
            }
        }
        CertificationActivity cert = follow(pay, CertificationActivity.class);
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_realname)).setText("张三");
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_identityno)).setText("110105194912310021");
        click(cert.findViewById(R.id.btn_next));
        waitToast("请输入正确身份证号");
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_identityno)).setText(ID_CARD);
        click(cert.findViewById(R.id.btn_next));
        AddCardActivity addCard = follow(cert, AddCardActivity.class);
        assertEquals("请用张三名下银行储蓄卡", text(addCard, R.id.tv_tips));
    }
}
