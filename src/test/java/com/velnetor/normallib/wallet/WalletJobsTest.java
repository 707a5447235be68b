/*
 * Walks the wallet jobs from the home screen that JrmfWalletClient.checkAccount opens for a plain
 * host activity: balance, recharge, trade history, withdrawal, card binding, real-name change and
 * pay-password change or recovery. Each test seeds its own account through user() and follows the
 * started screens, checking toasts, screen texts and WalletBackend fields. Payments stay
 * unfinished while WalletBackend.payer is null; a test installs a payer returning true to finish
 * them.
 */
package com.velnetor.normallib.wallet;

import static com.velnetor.normallib.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.velnetor.normallib.R;
import com.velnetor.normallib.WalletTestSupport;
import com.velnetor.normallib.JrmfClient;
import com.velnetor.normallib.wallet.fragment.DepositFragment;
import com.velnetor.normallib.wallet.ui.AccountInfoActivity;
import com.velnetor.normallib.wallet.ui.AddCardFirstActivity;
import com.velnetor.normallib.wallet.ui.AddCardSecondActivity;
import com.velnetor.normallib.wallet.ui.BankSettingActivity;
import com.velnetor.normallib.wallet.ui.GetDepositActivity;
import com.velnetor.normallib.wallet.ui.GetPwdActivity;
import com.velnetor.normallib.wallet.ui.IdentityAuthenActivity;
import com.velnetor.normallib.wallet.ui.MyWalletActivity;
import com.velnetor.normallib.wallet.ui.PwdCheckActivity;
import com.velnetor.normallib.wallet.ui.SecureSettingActivity;
import com.velnetor.normallib.wallet.ui.SetPayPwdActivity;
import com.velnetor.normallib.wallet.ui.WebViewActivity;
import com.velnetor.normallib.wallet.utils.SelectSubBankUtils;
import com.velnetor.normallib.wallet.ui.RechargeActivity;
import com.velnetor.normallib.wallet.ui.TradeHistoryActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;

import java.math.BigDecimal;

import server.WalletBackend;

/** Wallet jobs, each started from JrmfWalletClient as the host would. */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        WalletTestSupport.start();
    }

    private MyWalletActivity openWallet(String userId) {
        // A bare activity stands for the host app that starts the wallet.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JrmfWalletClient.checkAccount(host, userId, "token-" + userId, "张三", "");
        MyWalletActivity wallet = follow(host, MyWalletActivity.class);
        // Both the balance and the card count arrive from the server, so the test waits until both
        // are filled in.
        waitFor(() -> text(wallet, R.id.tv_change).startsWith("¥ ") && !text(wallet, R.id.tv_cardNum).isEmpty());
        return wallet;
    }

    @Test
    public void walletHomeShowsBalanceAndCards() {
        user("w1", "12.50");
        MyWalletActivity wallet = openWallet("w1");
        assertEquals("¥ 12.50", text(wallet, R.id.tv_change));
        // user() binds exactly one card.
        assertEquals("1张", text(wallet, R.id.tv_cardNum));
    }

    @Test
    public void rechargeIsRefusedUnpaidAndCreditedWhenPaid() {
        user("w2", "0.00");
        MyWalletActivity wallet = openWallet("w2");
        click(wallet.findViewById(R.id.ll_wallet_recharge));
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        // The card name appears once the screen has loaded the bound card.
        waitFor(() -> text(recharge, R.id.tv_cardName).equals("工商银行"));

        // 6000 is over the recharge limit and is refused before any code is sent.
        type(recharge, R.id.cet_money, "6000");
        click(recharge.findViewById(R.id.btn_next));
        waitToast("充值金额超限");

        type(recharge, R.id.cet_money, "20");
        click(recharge.findViewById(R.id.btn_next));
        waitToast("验证码已发送");
        PasswordTyping.enter(recharge, "123456");
        // With payer null the recharge stays unfinished and the balance remains 0.00.
        waitToast("充值未完成，请稍后查看");
        assertEquals(new BigDecimal("0.00"), WalletBackend.account("w2").balance);

        WalletBackend.payer = (user, what, amount) -> true;
        PasswordTyping.enter(recharge, "123456");
        waitToast("充值成功");
        // The still-open wallet home refreshes to the credited 20.00, and exactly one trade is
        // recorded.
        waitFor(() -> text(wallet, R.id.tv_change).equals("¥ 20.00"));
        assertTrue(WalletBackend.account("w2").trades.size() == 1);
    }

    @Test
    public void tradeHistoryListsTheTrades() {
        WalletBackend.Account account = user("w8", "30.00");
        // The trade is seeded before the wallet opens, so the history screen loads it.
        WalletBackend.trade(account, "充值", new BigDecimal("30.00"));
        MyWalletActivity wallet = openWallet("w8");
        click(wallet.findViewById(R.id.rl_tradeDetail));
        TradeHistoryActivity history = follow(wallet, TradeHistoryActivity.class);
        // The test treats child 1 of the flipper as the loaded list.
        waitFor(() -> history.allFragment.viewFlipper != null && history.allFragment.viewFlipper.getDisplayedChild() == 1);
        ListView list = history.allFragment.rootView.findViewById(R.id.lv_trade);
        // getView with a null convertView builds the first row, which is a single TextView whose
        // text starts with the trade type and the signed amount.
        String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        assertTrue(row, row.startsWith("充值    +30.00"));
    }

    /**
     * Card number used for the card-binding test.
     */
    private static final String NEW_CARD = "6228480000000000018";

    private SecureSettingActivity openSecureSetting(String userId) {
        MyWalletActivity wallet = openWallet(userId);
        click(wallet.findViewById(R.id.rl_secureSetting));
        return follow(wallet, SecureSettingActivity.class);
    }

    /** Types a new pay password twice on the set-password screen. */
    private void setNewPassword(SetPayPwdActivity set, String password) {
        // After the first entry the tip asks for the password again; the matching second entry
        // sets it.
        set.passwordView.getEditText().setText(password);
        idle();
        assertEquals("请再次输入支付密码", text(set, R.id.tv_tips));
        set.passwordView.getEditText().setText(password);
        waitToast("支付密码设置成功");
    }

    /**
     * Accepts the picker dialog's current choice.
     */
    private void confirm(Dialog dialog) {
        click(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void withdrawChecksTheFormAndIsUnpaidUntilPaid() {
        user("w3", "100.00");
        MyWalletActivity wallet = openWallet("w3");
        click(wallet.findViewById(R.id.ll_getDeposit));
        GetDepositActivity deposit = follow(wallet, GetDepositActivity.class);
        // The ordinary withdrawal form; the other DepositFragment found below is the fast one.
        DepositFragment normal = deposit.normalFragment;
        // The limit text shows the whole 100.00 balance.
        waitFor(() -> normal.limitText != null && normal.limitText.getText().toString().equals("本次最多可提现 100.00 元"));
        DepositFragment quick = null;
        for (Fragment f : deposit.getSupportFragmentManager().getFragments()) {
            if (f instanceof DepositFragment && f != normal) {
                quick = (DepositFragment) f;
            }
        }
        // quick is assigned inside the loop, so an effectively final copy is needed for the
        // lambda.
        DepositFragment fast = quick;
        // The fast form's maximum is 98.00 for the 100.00 balance.
        waitFor(() -> "98.00".equals(fast.maxAmount));
        // "12." is refused as a bad format, and 1 as lower than the fee.
        fast.amountEdit.setText("12.");
        click(fast.nextButton);
        waitToast("金额格式错误");
        fast.amountEdit.setText("1");
        click(fast.nextButton);
        waitToast("提现金额不能低于手续费");

        // The normal form demands a province, and a city only once a province is chosen.
        click(normal.nextButton);
        waitToast("请选择开户行所在省份");
        click(normal.cityLayout);
        waitToast("请先选择省");
        click(normal.provinceLayout);
        // Confirming without changing the selection picks 北京市.
        confirm(SelectSubBankUtils.subBankUtils.dialog);
        assertEquals("北京市", normal.provinceText.getText().toString());
        click(normal.nextButton);
        waitToast("请选择开户行所在城市");
        click(normal.cityLayout);
        // The city list loads after the province is picked, so the dialog is confirmed only once
        // it is there.
        waitFor(() -> SelectSubBankUtils.subBankUtils.cities != null);
        confirm(SelectSubBankUtils.subBankUtils.dialog);
        assertEquals("北京市", normal.cityText.getText().toString());
        normal.amountEdit.setText("30");
        click(normal.nextButton);
        PasswordTyping.enter(deposit, "123456");
        // With payer null the withdrawal stays unfinished and the balance stays 100.00.
        waitToast("提现未完成，请稍后查看");
        assertEquals(new BigDecimal("100.00"), WalletBackend.account("w3").balance);

        WalletBackend.payer = (user, what, amount) -> true;
        PasswordTyping.enter(deposit, "123456");
        waitToast("提现申请已提交");
        assertTrue(deposit.isFinishing());
        // The wallet home shows 100.00 minus the 30 withdrawn.
        waitFor(() -> text(wallet, R.id.tv_change).equals("¥ 70.00"));
    }

    @Test
    public void addBankCardChecksTheNumberShowsTheAgreementAndBindsWithTheSmsCode() {
        user("w4", "0.00");
        MyWalletActivity wallet = openWallet("w4");
        click(wallet.findViewById(R.id.rl_mybank));
        BankSettingActivity cards = follow(wallet, BankSettingActivity.class);
        // The seeded card is the only row at first.
        waitFor(() -> cards.cardContainer.getChildCount() == 1);
        click(cards.findViewById(R.id.ll_add_card));
        AddCardFirstActivity first = follow(cards, AddCardFirstActivity.class);
        // This number is refused; NEW_CARD is accepted.
        type(first, R.id.cet_bankCardNum, "6228480000000000019");
        click(first.nextButton);
        waitToast("请输入正确的银行卡号");
        type(first, R.id.cet_bankCardNum, NEW_CARD);
        click(first.nextButton);
        AddCardSecondActivity second = follow(first, AddCardSecondActivity.class);
        assertEquals("农业银行(0018)", text(second, R.id.tv_cardname));
        // The name field is prefilled from the account.
        assertEquals("张三", text(second, R.id.cet_name));

        // no screen opens the agreement; the host starts it by its intent
        WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class,
                new android.content.Intent().putExtra("fromKey", 272)).setup().get();
        // The fromKey extra 272 selects the agreement page: its title and baseUrl plus
        // "protocol.html".
        assertEquals("示例钱包用户协议", text(agreement, R.id.tv_title));
        assertEquals(JrmfClient.getBaseUrl() + "protocol.html", shadowOf(agreement.webView).getLastLoadedUrl());

        // Confirming before requesting a code is refused.
        click(second.confirmButton);
        waitToast("请先获取验证码");
        // Unlike the password recovery flows, a phone different from MOBILE gets a code here.
        type(second, R.id.cet_bind_phone, "13900139000");
        click(second.sendCodeView);
        waitToast("验证码已发送");
        type(second, R.id.cet_bind_code, "123456");
        click(second.confirmButton);
        waitToast("银行卡绑定成功");
        // Binding closes both card screens, and the new card sits after the seeded one at index 1.
        assertTrue(second.isFinishing() && first.isFinishing());
        assertEquals("农业银行", WalletBackend.account("w4").cards.get(1).bankName);
    }

    @Test
    public void accountInfoIsChangedAfterThePasswordCheck() {
        WalletBackend.Account account = user("w5", "0.00");
        // Starts unauthenticated; the info screen's flag turns true once its data has loaded.
        account.authenticated = false;
        MyWalletActivity wallet = openWallet("w5");
        click(wallet.findViewById(R.id.rl_accountInfo));
        AccountInfoActivity info = follow(wallet, AccountInfoActivity.class);
        waitFor(() -> info.authenticated);
        assertEquals("*三", text(info, R.id.tv_name));
        // Name and identity number are shown masked, keeping only the last name character and the
        // first four and last four digits.
        assertEquals("1101**********002X", text(info, R.id.tv_idCardNum));
        assertEquals("修改实名信息", text(info, R.id.btn_confirm));
        click(info.confirmButton);
        PwdCheckActivity check = follow(info, PwdCheckActivity.class);
        // Six digits submit the check; a correct password opens the identity screen.
        check.passwordView.getEditText().setText("123456");
        IdentityAuthenActivity identity = follow(check, IdentityAuthenActivity.class);
        assertEquals("确认提交", text(identity, R.id.btn_next));
        type(identity, R.id.cet_name, "李四");
        type(identity, R.id.cet_idCardNum, "110101199003070012");
        // The first identity number is refused; the second is accepted and stored.
        click(identity.nextButton);
        waitToast("请输入正确的身份证号");
        type(identity, R.id.cet_idCardNum, "110101199003070011");
        click(identity.nextButton);
        waitToast("实名信息修改成功");
        // The info screen, still open, shows the new name.
        assertEquals("李四", text(info, R.id.tv_name));
        assertEquals("110101199003070011", account.identityNo);
    }

    @Test
    public void changePayPasswordChecksTheOldOneFirst() {
        user("w6", "0.00");
        SecureSettingActivity secure = openSecureSetting("w6");
        click(secure.findViewById(R.id.rl_update_pwd));
        PwdCheckActivity check = follow(secure, PwdCheckActivity.class);
        // Pressing next with an empty grid asks for the six digits.
        click(check.nextButton);
        waitToast("请输入6位支付密码");
        check.passwordView.getEditText().setText("654321");
        waitToast("支付密码错误，请重试");
        // A wrong password clears the grid for another try.
        assertEquals("", check.passwordView.getPassWord());
        check.passwordView.getEditText().setText("123456");
        SetPayPwdActivity set = follow(check, SetPayPwdActivity.class);
        // The new password is stored in the backend account.
        setNewPassword(set, "888888");
        assertEquals("888888", WalletBackend.account("w6").password);
    }

    @Test
    public void forgottenPayPasswordIsSetAgainAfterTheSmsCheck() {
        WalletBackend.Account account = user("w7", "0.00");
        // Three wrong tries are recorded so the test can check that recovery clears them.
        account.wrongPwd = 3;
        SecureSettingActivity secure = openSecureSetting("w7");
        click(secure.findViewById(R.id.rl_forget_pwd));
        GetPwdActivity get = follow(secure, GetPwdActivity.class);
        type(get, R.id.cet_bind_name, "张三");
        type(get, R.id.cet_bind_idCardNum, ID_CARD);
        type(get, R.id.cet_bind_phone, "13900139000");
        type(get, R.id.cet_bind_code, "123456");
        click(get.confirmButton);
        // Confirming before requesting a code is refused.
        waitToast("请先获取验证码");
        click(get.sendCodeView);
        // A code is sent only to the bound card's reserved mobile.
        waitToast("手机号与绑定银行卡的预留手机号不一致");
        type(get, R.id.cet_bind_phone, MOBILE);
        click(get.sendCodeView);
        waitToast("验证码已发送");
        click(get.confirmButton);
        SetPayPwdActivity set = follow(get, SetPayPwdActivity.class);
        setNewPassword(set, "246810");
        assertEquals("246810", account.password);
        // Setting the new password also resets the wrong-password count to 0.
        assertEquals(0, account.wrongPwd);
    }
}
