/*
 * Walks the red-packet flow: each test seeds an account through user(), opens
 * SendSingleEnvelopesActivity with the extras a host passes, and follows the started screens into
 * payment, card binding, identity checks and password setup. WalletTestSupport.start() runs before
 * each test and clears WalletBackend.payer, so payments stay unfinished until a test installs a
 * payer returning true. Each test uses its own user id. Checks rely on toasts, screen texts,
 * activity results and the backend account fields.
 */
package com.velnetor.normallib.rp;

import static com.velnetor.normallib.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.WalletTestSupport;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.rp.ui.AddCardActivity;
import com.velnetor.normallib.rp.ui.AddCardSecondActivity;
import com.velnetor.normallib.rp.ui.CheckAuthActivity;
import com.velnetor.normallib.rp.ui.CheckUserInfoActivity;
import com.velnetor.normallib.rp.ui.ResetPwdActivity;
import com.velnetor.normallib.rp.ui.SettingPswdActivity;
import com.velnetor.normallib.rp.ui.CertificationActivity;
import com.velnetor.normallib.rp.ui.PayTypeActivity;
import com.velnetor.normallib.rp.ui.SendSingleEnvelopesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

import server.WalletBackend;

/** Red-packet jobs, each started as the host starts the send screen (for a result). */
@RunWith(AppTestRunner.class)
public class RedPacketJobsTest {

    @Before
    public void setUp() {
        // Points the client at the local server, initialises it and clears the payer before each
        // test.
        WalletTestSupport.start();
    }

    /**
     * The token is derived from the user id; the icon extra is left empty.
     */
    private SendSingleEnvelopesActivity openSend(String userId) {
        Intent intent = new Intent(RuntimeEnvironmentHolder.app(), SendSingleEnvelopesActivity.class)
                .putExtra("TargetId", "peer-1").putExtra("userid", userId).putExtra("thirdToken", "token-" + userId)
                .putExtra("username", "张三").putExtra("usericon", "");
        // setup() runs the screen through resume, as a host launch would.
        return Robolectric.buildActivity(SendSingleEnvelopesActivity.class, intent).setup().get();
    }

    /**
     * Shared path into payment: waits for the screen, enters 10, checks the shown total and
     * follows the submit button to PayTypeActivity.
     */
    private PayTypeActivity sendTen(String userId) {
        SendSingleEnvelopesActivity send = openSend(userId);
        // The test treats the greeting hint as the sign that the send screen has finished loading.
        waitFor(() -> "恭喜发财，大吉大利！".equals(String.valueOf(send.messageEdit.getHint())));
        type(send, R.id.et_amount, "10");
        // The entered 10 is shown formatted with two decimals.
        assertEquals("10.00", text(send, R.id.tv_amount));
        assertTrue(send.submitButton.isClickable());
        click(send.submitButton);
        return follow(send, PayTypeActivity.class);
    }

    /**
     * Opens the pay-type popup and clicks each row whose text equals label; every row is read as a
     * TextView, and no row is clicked when none matches.
     */
    private void choosePayType(PayTypeActivity pay, String label) {
        click(pay.findViewById(R.id.layout_paytype));
        ViewGroup rows = (ViewGroup) pay.checkPopWindow.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                click(rows.getChildAt(i));
            }
        }
    }

    @Test
    public void sendRedPacketOpensPaymentWithTheAmount() {
        user("r9", "50.00");
        SendSingleEnvelopesActivity send = openSend("r9");
        // 300 exceeds the 200.00 single-packet limit and shows a warning; sendTen then opens a
        // separate send screen for the 10 yuan payment.
        type(send, R.id.et_amount, "300");
        assertEquals("单个红包金额不可超过200.00元", text(send, R.id.pop_message));
        PayTypeActivity pay = sendTen("r9");
        assertEquals("10.00", text(pay, R.id.tv_redenvelope_amount));
        // The balance row shows the seeded 50.00 in this exact spacing.
        assertEquals("零钱（余额 ¥  50.00）", text(pay, R.id.tv_paytype_name));
    }

    @Test
    public void balancePaymentIsUnpaidUntilPaidThenReturnsTheEnvelope() {
        user("r10", "50.00");
        SendSingleEnvelopesActivity send = openSend("r10");
        waitFor(() -> "恭喜发财，大吉大利！".equals(String.valueOf(send.messageEdit.getHint())));
        type(send, R.id.et_amount, "10");
        click(send.submitButton);
        PayTypeActivity pay = follow(send, PayTypeActivity.class);
        GridPasswordView grid = pay.findViewById(R.id.gpv_pswd);
        // Filling all six digits starts the payment; no button press is needed.
        grid.getEditText().setText("123456");
        // payer is still null, so the payment stays unfinished and the balance is untouched.
        waitToast("支付未完成，请稍后查看");
        assertEquals(new BigDecimal("50.00"), WalletBackend.account("r10").balance);

        // From here every payment succeeds.
        WalletBackend.payer = (user, what, amount) -> true;
        grid.getEditText().setText("123456");
        waitFor(send::isFinishing);
        // The send screen returns RESULT_OK with an envelope id starting with "E", and the balance
        // drops from 50.00 to 40.00.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(shadowOf(send).getResultIntent().getStringExtra("envelopesID").startsWith("E"));
        assertEquals(new BigDecimal("40.00"), WalletBackend.account("r10").balance);
    }

    @Test
    public void newCardPaymentAsksForRealNameFirst() {
        // r12 is never passed to user(), so no identity is seeded and choosing a new card leads to
        // real-name entry first.
        PayTypeActivity pay = sendTen("r12");
        choosePayType(pay, "添加银行卡支付");
        CertificationActivity cert = follow(pay, CertificationActivity.class);
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_realname)).setText("张三");
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_identityno)).setText("110105194912310021");
        // The first identity number is refused with a toast; ID_CARD is then accepted.
        click(cert.findViewById(R.id.btn_next));
        waitToast("请输入正确身份证号");
        ((FloatingLabelTextView) cert.findViewById(R.id.ftv_identityno)).setText(ID_CARD);
        click(cert.findViewById(R.id.btn_next));
        AddCardActivity addCard = follow(cert, AddCardActivity.class);
        // The tip names the person just entered.
        assertEquals("请用张三名下银行储蓄卡", text(addCard, R.id.tv_tips));
    }

    @Test
    public void newCardIsBoundFromThePayTypeChoice() {
        WalletBackend.Account account = user("r11", "0.00");
        // With no card left, the only way forward is adding one.
        account.cards.clear();
        account.authenticated = false;   // identity known, card not yet verified: the pay password comes first
        PayTypeActivity pay = sendTen("r11");
        choosePayType(pay, "添加银行卡支付");
        // A wrong password opens a dialog fragment whose message argument carries the error.
        pay.passwordView.getEditText().setText("654321");
        waitFor(() -> pay.dialogFragment != null);
        assertEquals("支付密码错误，请重试", pay.dialogFragment.getArguments().getString("message"));
        pay.passwordView.getEditText().setText("123456");
        AddCardActivity addCard = follow(pay, AddCardActivity.class);
        assertEquals("请用张三名下银行储蓄卡", text(addCard, R.id.tv_tips));
        // An empty number, then a refused number, each get their own toast before the accepted
        // one.
        click(addCard.nextButton);
        waitToast("请输入银行卡号");
        addCard.cardNoView.setText("6222020000000000019");
        click(addCard.nextButton);
        waitToast("请输入正确银行卡号");
        addCard.cardNoView.setText("6222020000000000018");
        click(addCard.nextButton);
        AddCardSecondActivity second = follow(addCard, AddCardSecondActivity.class);
        // The label joins the bank name with the last four digits of the card number.
        assertEquals("工商银行(0018)", text(second, R.id.tv_cardname));
        // Ten digits are refused; MOBILE is accepted.
        second.phoneInput.setText("1380013800");
        click(second.nextButton);
        waitToast("请输入正确的手机号");
        second.phoneInput.setText(MOBILE);
        click(second.nextButton);
        waitToast("验证码发送成功");
        ((TextView) second.codeDialog.findViewById(R.id.et_vcode)).setText("123456");
        // Submitting the code binds the card; the second screen finishes with RESULT_OK.
        click(second.codeDialog.findViewById(R.id.btn_submit));
        waitToast("银行卡绑定成功");
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The result is handed to the first card screen by hand, after which it finishes too.
        shadowOf(addCard).receiveResult(new Intent(addCard, AddCardSecondActivity.class), Activity.RESULT_OK, null);
        assertTrue(addCard.isFinishing());
        // The account holds exactly the one newly bound card.
        assertEquals(1, account.cards.size());
    }

    /**
     * With a card bound, the forgotten-password path goes through CheckAuthActivity, which needs a
     * code sent to the card's reserved mobile.
     */
    @Test
    public void forgottenPasswordIsCheckedBySmsWhenACardIsBound() {
        user("r13", "50.00");
        PayTypeActivity pay = sendTen("r13");
        click(pay.forgetPwdView);
        CheckAuthActivity check = follow(pay, CheckAuthActivity.class);
        type(check, R.id.et_username, "张三");
        type(check, R.id.et_identity, ID_CARD);
        type(check, R.id.et_userphone, "13900139000");
        type(check, R.id.et_vcode, "123456");
        // Pressing next before requesting a code is refused even though a code is typed.
        click(check.btnNext);
        waitToast("请先获取验证码");
        click(check.tvSendCode);
        // A phone that differs from the bound card's mobile gets no code.
        waitToast("手机号与绑定银行卡的预留手机号不一致");
        type(check, R.id.et_userphone, MOBILE);
        click(check.tvSendCode);
        waitToast("验证码发送成功");
        click(check.btnNext);
        ResetPwdActivity reset = follow(check, ResetPwdActivity.class);
        // The reset screen receives a validation token starting with "V".
        assertTrue(reset.validationToken.startsWith("V"));
    }

    @Test
    public void passwordIsResetAfterTheIdentityCheckWhenNoCardIsBound() {
        // With no card and three wrong tries, the forgotten-password path goes through
        // CheckUserInfoActivity, which checks only name and identity.
        WalletBackend.Account account = user("r14", "50.00");
        account.cards.clear();
        account.wrongPwd = 3;
        PayTypeActivity pay = sendTen("r14");
        click(pay.forgetPwdView);
        CheckUserInfoActivity check = follow(pay, CheckUserInfoActivity.class);
        type(check, R.id.et_username, "张三");
        type(check, R.id.et_identity, "110101199003070011");
        click(check.btnNext);
        waitToast("实名信息不一致");
        type(check, R.id.et_identity, ID_CARD);
        click(check.btnNext);
        ResetPwdActivity reset = follow(check, ResetPwdActivity.class);
        // Mismatched entries are refused before the matching pair is accepted.
        type(reset, R.id.et_password, "135790");
        type(reset, R.id.et_confirm_pwd, "135791");
        click(reset.nextButton);
        waitToast("两次输入的密码不一致");
        type(reset, R.id.et_confirm_pwd, "135790");
        click(reset.nextButton);
        waitToast("支付密码重置成功");
        // The reset screen finishes only after main-looper time passes; one second covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reset.isFinishing());
        assertEquals("135790", account.password);
        // Resetting also sets the wrong-password count back to 0.
        assertEquals(0, account.wrongPwd);
    }

    @Test
    public void payingWithoutAPasswordSetsOneFirst() {
        // With no pay password, the pay button leads to setting one.
        WalletBackend.Account account = user("r15", "50.00");
        account.password = null;
        PayTypeActivity pay = sendTen("r15");
        click(pay.payButton);
        SettingPswdActivity set = follow(pay, SettingPswdActivity.class);
        assertEquals(View.GONE, set.passwordTipView.getVisibility());
        // Four digits are refused; a six-digit password is accepted and stored.
        set.passwordView.getEditText().setText("1234");
        click(set.nextButton);
        waitToast("请设置正确的支付密码");
        set.passwordView.getEditText().setText("112233");
        click(set.nextButton);
        waitToast("支付密码设置成功");
        assertTrue(set.isFinishing());
        assertEquals("112233", account.password);
    }
}
