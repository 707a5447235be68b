/*
 * Stand-in for the wallet / red-packet billing server of com.velnetor.normallib (JrmfClient base
 * URL, read from the "jrmf.host" system property). Plain JDK com.sun.net.httpserver, state in
 * memory: per user the balance, frozen amount, pay password, identity, bound cards, trade list and
 * received red packets. SMS codes are always 123456. Every payment, recharge and withdrawal is
 * answered as NOT paid; only code among the tests can make one pay, by setting WalletBackend.payer.
 *
 * Use: register(server) adds the "/jrmf/" context; the module's base URL is then
 * "http://127.0.0.1:PORT/jrmf/".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WalletBackend {

    /** Decides whether a payment goes through; null (the default) means never. */
    public interface Payer {
        boolean pay(String userId, String what, BigDecimal amount);
    }

    public static volatile Payer payer;

    static final String SMS_CODE = "123456";
    static final BigDecimal RECHARGE_LIMIT = new BigDecimal("5000.00");
    static final BigDecimal QUICK_CHARGE = new BigDecimal("2.00");
    static final BigDecimal SINGLE_RP_LIMIT = new BigDecimal("200.00");
    /** BIN prefix -> {bank name, bank no}. */
    static final String[][] BANKS = {{"622202", "工商银行", "ICBC"}, {"622848", "农业银行", "ABC"},
            {"621700", "建设银行", "CCB"}, {"622588", "招商银行", "CMB"}};
    static final String[][] PROVINCES = {{"110000", "北京市"}, {"440000", "广东省"}, {"330000", "浙江省"}};
    static final String[][] CITIES = {{"110000", "110100", "北京市"}, {"440000", "440100", "广州市"},
            {"440000", "440300", "深圳市"}, {"330000", "330100", "杭州市"}};

    public static class Card {
        public String bankCardNo, bankName, bankNo, mobileNo;
        public String provinceCode = "", provinceName = "", cityCode = "", cityName = "";
    }

    public static class Trade {
        public String tradeType, status, tradeTime;
        public BigDecimal amount;
        public boolean frozen;
    }

    public static class Account {
        public BigDecimal balance = new BigDecimal("0.00");
        public BigDecimal frozen = new BigDecimal("0.00");
        public String password;
        public String realName = "", identityNo = "";
        public boolean authenticated;
        public int wrongPwd;
        public final List<Card> cards = new ArrayList<>();
        public final List<Trade> trades = new ArrayList<>();
        public final List<String[]> received = new ArrayList<>();
    }

    static final Map<String, Account> ACCOUNTS = new HashMap<>();
    /** token -> {userId, pending card fields...} */
    static final Map<String, String[]> MOBILE_TOKENS = new HashMap<>();
    static final Map<String, String> VALI_TOKENS = new HashMap<>();
    /** trade_id -> {userId, amount, bankCardNo} */
    static final Map<String, String[]> PENDING = new HashMap<>();
    /** envelopeId -> {userId, amount, paid} */
    static final Map<String, String[]> ENVELOPES = new HashMap<>();

    public static void register(HttpServer server) {
        server.createContext("/jrmf/", WalletBackend::handle);
    }

    /** The account of a user (created empty on first use). */
    public static synchronized Account account(String userId) {
        Account account = ACCOUNTS.get(userId);
        if (account == null) {
            account = new Account();
            ACCOUNTS.put(userId, account);
        }
        return account;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String name = path.substring(path.indexOf("/jrmf/") + 6);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (name.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            out = page(name).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> p = new HashMap<>();
            form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            form(ex.getRequestURI().getRawQuery(), p);
            p.put("_page", "http://" + ex.getRequestHeaders().getFirst("Host") + "/jrmf/");
            JsonObject answer;
            try {
                synchronized (WalletBackend.class) {
                    answer = call(name, p);
                }
                answer.addProperty("respstat", "0000");
                answer.addProperty("status", 1);
                if (!answer.has("respmsg")) {
                    answer.addProperty("respmsg", "成功");
                }
            } catch (Refused r) {
                answer = new JsonObject();
                answer.addProperty("respstat", r.code);
                answer.addProperty("respmsg", r.getMessage());
                if (r.limitMoney != null) {
                    answer.addProperty("limitMoney", r.limitMoney);
                }
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static class Refused extends RuntimeException {
        final String code;
        String limitMoney;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static String page(String name) {
        String body = name.startsWith("wxpay") ? "<h3>微信支付</h3><p>支付未完成</p>"
                : "<h3>用户协议</h3><p>本钱包仅用于演示：充值、提现与红包支付不会真实扣款。</p>";
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    static JsonObject call(String name, Map<String, String> p) {
        String userId = p.containsKey("userId") ? s(p, "userId") : s(p, "userid");
        if (!name.equals("rp/getSupportBanks") && (userId.isEmpty() || s(p, "thirdToken").isEmpty())) {
            throw new Refused("S0001", "用户校验失败，请重新登录");
        }
        Account a = account(userId);
        JsonObject o = new JsonObject();
        switch (name) {
            case "wallet/verifyUser":
                return o;
            case "wallet/requestMyWalletInfo":
                o.addProperty("balance", a.balance.toString());
                o.addProperty("userCardCount", a.cards.size());
                o.addProperty("isHasPwd", a.password == null ? 0 : 1);
                o.addProperty("isSupportRedEnvelope", 1);
                o.addProperty("freezeExist", a.frozen.signum() > 0);
                o.addProperty("freezeBlance", a.frozen.toString());
                o.addProperty("isSupportQuickRedeem", 1);
                return o;
            case "wallet/getAccountInfo":
                o.addProperty("isAuthentication", a.authenticated ? 1 : 0);
                o.addProperty("realName", a.realName);
                o.addProperty("identityNo", a.identityNo);
                return o;
            case "wallet/updateUserInfo":
                a.realName = s(p, "realName");
                a.identityNo = s(p, "identityNo");
                return o;
            case "wallet/checkPayPassword":
                checkPassword(a, s(p, "password"));
                o.addProperty("valiToken", valiToken(userId));
                return o;
            case "wallet/checkIdentity":
            case "rp/verifyIdentity":
                if (a.identityNo.isEmpty() && name.startsWith("rp/")) {
                    a.realName = s(p, "realName");
                    a.identityNo = s(p, "identityNo");
                }
                checkIdentity(a, p);
                o.addProperty("valiToken", valiToken(userId));
                return o;
            case "wallet/sendBindSmsCode":
            case "rp/sendVerifyCode": {
                checkIdentity(a, p);
                boolean known = false;
                for (Card c : a.cards) {
                    known |= c.mobileNo.equals(s(p, "mobileNo"));
                }
                if (!known) {
                    throw new Refused("R0020", "手机号与绑定银行卡的预留手机号不一致");
                }
                o.addProperty("mobileToken", mobileToken(userId));
                return o;
            }
            case "wallet/checkSmsCode":
            case "rp/checkVerifyCode":
                takeMobileToken(userId, p);
                o.addProperty("valiToken", valiToken(userId));
                return o;
            case "wallet/getAccountList":
                o.addProperty("isSetPwd", a.password == null ? 0 : 1);
                o.add("accountList", cards(a, false));
                return o;
            case "wallet/requestRecharge": {
                Card card = card(a, s(p, "bankCardNo"));
                BigDecimal amount = money(p, "amount");
                if (amount.compareTo(RECHARGE_LIMIT) > 0) {
                    throw new Refused("W0002", "超过该卡单笔限额");
                }
                o.addProperty("trade_id", pending(userId, amount, card.bankCardNo));
                return o;
            }
            case "wallet/confirmRecharge": {
                String[] trade = pendingTrade(userId, s(p, "trade_id"));
                checkPassword(a, s(p, "password"));
                BigDecimal amount = new BigDecimal(trade[1]);
                pay(userId, "recharge", amount, "充值未完成，请稍后查看");
                PENDING.remove(s(p, "trade_id"));
                a.balance = a.balance.add(amount);
                trade(a, "充值", amount);
                return o;
            }
            case "wallet/queryBankCardInfo":
            case "rp/submitCardNo": {
                String[] bank = bank(s(p, "bankCardNo"));
                o.addProperty("realName", a.realName);
                o.addProperty("identityNo", a.identityNo);
                o.addProperty("bankName", bank[1]);
                o.addProperty("bankNo", bank[2]);
                o.addProperty("bankCardNo", s(p, "bankCardNo"));
                boolean named = !a.identityNo.isEmpty();
                if (name.startsWith("rp/")) {
                    o.addProperty("isAuthentication", named ? "1" : "0");
                } else {
                    o.addProperty("isAuthentication", a.authenticated ? 1 : 0);
                }
                return o;
            }
            case "wallet/queryBankInfo":
                o.addProperty("balance", a.balance.toString());
                o.addProperty("isSetPwd", a.password == null ? 0 : 1);
                o.add("accountList", cards(a, false));
                JsonArray provinces = new JsonArray();
                for (String[] pr : PROVINCES) {
                    provinces.add(area(pr[0], pr[1]));
                }
                o.add("provinceList", provinces);
                o.addProperty("maxRedeemMoney", a.balance.toString());
                BigDecimal quick = a.balance.subtract(QUICK_CHARGE).max(BigDecimal.ZERO).setScale(2);
                o.addProperty("maxQuickRedeemMoney", quick.toString());
                o.addProperty("maxQuickRedeemMaxMoney", "50000.00");
                o.addProperty("maxDayQuickRedeemMoney", "50000.00");
                o.addProperty("charge", QUICK_CHARGE.toString());
                o.addProperty("redeemDesc", "快速到账：2小时内到账，每笔收取" + QUICK_CHARGE + "元手续费");
                o.addProperty("redeemDesc1", "普通到账：1-2个工作日到账");
                return o;
            case "wallet/requestDeposit": {
                checkPassword(a, s(p, "password"));
                card(a, s(p, "bankCardNo"));
                BigDecimal amount = money(p, "amount");
                boolean quickRedeem = "1".equals(s(p, "redeemType"));
                BigDecimal total = quickRedeem ? amount.add(QUICK_CHARGE) : amount;
                if (!quickRedeem && (s(p, "provinceCode").isEmpty() || s(p, "cityCode").isEmpty())) {
                    throw new Refused("W0004", "请选择开户行所在省市");
                }
                if (total.compareTo(a.balance) > 0) {
                    throw new Refused("W0003", "余额不足");
                }
                pay(userId, "withdraw", amount, "提现未完成，请稍后查看");
                a.balance = a.balance.subtract(total);
                trade(a, "提现", amount.negate());
                return o;
            }
            case "wallet/requestCityList": {
                JsonArray list = new JsonArray();
                for (String[] c : CITIES) {
                    if (c[0].equals(s(p, "provinceCode"))) {
                        list.add(area(c[1], c[2]));
                    }
                }
                o.add("cityList", list);
                return o;
            }
            case "wallet/requestTradeList": {
                int type = Integer.parseInt(s(p, "type"));
                boolean frozen = "1".equals(s(p, "freezeMode"));
                int page = Integer.parseInt(s(p, "pageIndex"));
                int size = Integer.parseInt(s(p, "pageSize"));
                List<Trade> rows = new ArrayList<>();
                for (int i = a.trades.size() - 1; i >= 0; i--) {
                    Trade t = a.trades.get(i);
                    if (t.frozen == frozen && (type == 0 || (type == 1) == (t.amount.signum() > 0))) {
                        rows.add(t);
                    }
                }
                JsonArray details = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                    Trade t = rows.get(i);
                    JsonObject row = new JsonObject();
                    row.addProperty("tradeType", t.tradeType);
                    row.addProperty("amount", (t.amount.signum() > 0 ? "+" : "") + t.amount);
                    row.addProperty("tradeTime", t.tradeTime);
                    row.addProperty("status", t.status);
                    details.add(row);
                }
                o.add("details", details);
                o.addProperty("pageCount", (rows.size() + size - 1) / size);
                return o;
            }
            case "wallet/setPayPassword": {
                if (a.password != null) {
                    takeValiToken(userId, s(p, "valiToken"));
                }
                if (!s(p, "identityNo").isEmpty()) {
                    a.realName = s(p, "realName");
                    a.identityNo = s(p, "identityNo");
                }
                setPassword(a, s(p, "password"));
                o.addProperty("isSetPwd", 1);
                return o;
            }
            case "wallet/sendAddCardCode":
            case "rp/sendBindCardCode": {
                if (!a.identityNo.isEmpty()) {
                    checkIdentity(a, p);
                }
                String[] bank = bank(s(p, "bankCardNo"));
                String token = mobileToken(userId);
                MOBILE_TOKENS.put(token, new String[]{userId, s(p, "bankCardNo"), bank[1], bank[2], s(p, "mobileNo"),
                        s(p, "realName"), s(p, "identityNo")});
                o.addProperty("mobileToken", token);
                return o;
            }
            case "wallet/bindBankCard":
            case "rp/bindCard": {
                String[] t = takeMobileToken(userId, p);
                Card card = new Card();
                card.bankCardNo = t[1];
                card.bankName = t[2];
                card.bankNo = t[3];
                card.mobileNo = t[4];
                a.cards.add(card);
                a.realName = t[5];
                a.identityNo = t[6];
                a.authenticated = true;
                o.addProperty("isHasPwd", a.password == null ? 0 : 1);
                return o;
            }
            case "wallet/getReceivedRedPackets": {
                BigDecimal sum = new BigDecimal("0.00");
                JsonArray list = new JsonArray();
                for (String[] r : a.received) {
                    sum = sum.add(new BigDecimal(r[1]));
                    JsonObject row = new JsonObject();
                    row.addProperty("nickName", r[0]);
                    row.addProperty("money", r[1]);
                    row.addProperty("time", r[2]);
                    list.add(row);
                }
                o.addProperty("receiveCount", a.received.size());
                o.addProperty("receiveMoney", sum.toString());
                o.add("receiveHistoryList", list);
                o.addProperty("maxPage", 1);
                return o;
            }
            case "rp/initRpInfo":
                o.addProperty("singleMaxLimitMoney", SINGLE_RP_LIMIT.floatValue());
                o.addProperty("maxCount", 100);
                o.addProperty("summary", "恭喜发财，大吉大利！");
                o.addProperty("envelopeName", "示例红包");
                return o;
            case "rp/sendSingleEnvelope":
            case "rp/sendGroupEnvelope": {
                BigDecimal amount = money(p, "amount");
                int number = name.endsWith("Group") ? Integer.parseInt(s(p, "number")) : 1;
                BigDecimal each = amount.divide(new BigDecimal(number), 2, BigDecimal.ROUND_DOWN);
                if (each.compareTo(new BigDecimal("0.01")) < 0 || each.compareTo(SINGLE_RP_LIMIT) > 0) {
                    throw new Refused("R0010", "单个红包金额应在0.01至" + SINGLE_RP_LIMIT + "元之间");
                }
                String id = "E" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                ENVELOPES.put(id, new String[]{userId, amount.toString(), "0"});
                o.addProperty("envelopeId", id);
                o.addProperty("balance", a.balance.toString());
                o.add("myBankcards", cards(a, true));
                o.addProperty("isSupportAliPay", "1");
                o.addProperty("isSupportWeChatPay", "1");
                o.addProperty("bSetPwd", a.password == null ? "1" : "0");
                o.addProperty("isVailPwd", a.password == null ? "0" : "1");
                o.addProperty("isComplete", a.identityNo.isEmpty() ? 0 : 1);
                o.addProperty("isAuthentication", a.authenticated ? 1 : 0);
                o.addProperty("hasPwd", a.password == null ? 0 : 1);
                o.addProperty("realName", a.realName);
                return o;
            }
            case "rp/requestVerifyCode": {
                String[] envelope = envelope(userId, s(p, "envelopeId"));
                Card card = card(a, s(p, "bankCardNo"));
                String tradeId = s(p, "trade_id");
                if (!PENDING.containsKey(tradeId)) {
                    tradeId = pending(userId, new BigDecimal(envelope[1]), card.bankCardNo);
                }
                o.addProperty("trade_id", tradeId);
                return o;
            }
            case "rp/payEnvelope": {
                String[] envelope = envelope(userId, s(p, "envelopeId"));
                BigDecimal amount = new BigDecimal(envelope[1]);
                int payType = Integer.parseInt(s(p, "payType"));
                o.addProperty("envelopeId", s(p, "envelopeId"));
                if (payType == 2) {
                    o.addProperty("paramStr", "out_trade_no=" + s(p, "envelopeId") + "&total_amount=" + amount);
                    return o;
                } else if (payType == 3) {
                    o.addProperty("payUrl", p.get("_page") + "wxpay.html?envelopeId=" + s(p, "envelopeId"));
                    return o;
                } else if (payType == 4) {
                    checkPassword(a, s(p, "password"));
                    o.addProperty("hasCompInfo", a.identityNo.isEmpty() ? "0" : "1");
                    o.addProperty("realName", a.realName);
                    return o;
                } else if (payType == 1) {
                    PENDING.remove(s(p, "trade_id"));
                    if (!SMS_CODE.equals(s(p, "password"))) {
                        throw new Refused("R0013", "验证码错误");
                    }
                } else {
                    checkPassword(a, s(p, "password"));
                    if (amount.compareTo(a.balance) > 0) {
                        throw new Refused("R0014", "零钱余额不足");
                    }
                }
                pay(userId, "envelope", amount, "支付未完成，请稍后查看");
                if (payType == 0) {
                    a.balance = a.balance.subtract(amount);
                }
                trade(a, "发红包", amount.negate());
                envelope[2] = "1";
                return o;
            }
            case "rp/resetPassword":
                takeValiToken(userId, s(p, "valiToken"));
                setPassword(a, s(p, "password"));
                a.wrongPwd = 0;
                return o;
            case "rp/setAuthenticatedPassword":
            case "rp/setPassword":
                if (a.password != null) {
                    throw new Refused("R0016", "已设置过支付密码");
                }
                setPassword(a, s(p, "password"));
                o.addProperty("respmsg", "支付密码设置成功");
                return o;
            case "rp/authenticateAndSetPassword":
                if (a.password != null) {
                    throw new Refused("R0016", "已设置过支付密码");
                }
                a.realName = s(p, "realName");
                a.identityNo = s(p, "identityNo");
                setPassword(a, s(p, "password"));
                o.addProperty("respmsg", "实名认证成功，支付密码设置成功");
                return o;
            case "rp/getSupportBanks": {
                JsonArray list = new JsonArray();
                for (String[] b : BANKS) {
                    JsonObject row = new JsonObject();
                    row.addProperty("bankName", b[1]);
                    row.addProperty("bankNo", b[2]);
                    row.addProperty("logo_url", "");
                    list.add(row);
                }
                o.add("bankList", list);
                return o;
            }
            default:
                throw new Refused("S0404", "未知接口 " + name);
        }
    }

    static void pay(String userId, String what, BigDecimal amount, String unpaid) {
        Payer p = payer;
        if (p == null || !p.pay(userId, what, amount)) {
            throw new Refused("P0001", unpaid);
        }
    }

    static void checkPassword(Account a, String password) {
        if (a.password == null) {
            throw new Refused("R0011", "请先设置支付密码");
        }
        if (a.wrongPwd >= 3) {
            throw new Refused("TP010", "支付密码错误次数过多，请重置支付密码");
        }
        if (!a.password.equals(password)) {
            a.wrongPwd++;
            throw new Refused(a.wrongPwd >= 3 ? "TP010" : "R0012",
                    a.wrongPwd >= 3 ? "支付密码错误次数过多，请重置支付密码" : "支付密码错误，请重试");
        }
        a.wrongPwd = 0;
    }

    static void setPassword(Account a, String password) {
        if (!password.matches("\\d{6}")) {
            throw new Refused("R0017", "支付密码须为6位数字");
        }
        a.password = password;
        a.wrongPwd = 0;
    }

    static void checkIdentity(Account a, Map<String, String> p) {
        if (a.identityNo.isEmpty() || !a.realName.equals(s(p, "realName")) || !a.identityNo.equalsIgnoreCase(s(p, "identityNo"))) {
            throw new Refused("R0018", "实名信息不一致");
        }
    }

    static String valiToken(String userId) {
        String token = "V" + UUID.randomUUID();
        VALI_TOKENS.put(token, userId);
        return token;
    }

    static void takeValiToken(String userId, String token) {
        if (!userId.equals(VALI_TOKENS.remove(token))) {
            throw new Refused("R0019", "校验已失效，请重新验证");
        }
    }

    static String mobileToken(String userId) {
        String token = "M" + UUID.randomUUID();
        MOBILE_TOKENS.put(token, new String[]{userId});
        return token;
    }

    static String[] takeMobileToken(String userId, Map<String, String> p) {
        String[] t = MOBILE_TOKENS.get(s(p, "mobileToken"));
        if (t == null || !t[0].equals(userId)) {
            throw new Refused("R0021", "请先获取验证码");
        }
        if (!SMS_CODE.equals(s(p, "code"))) {
            throw new Refused("R0013", "验证码错误");
        }
        MOBILE_TOKENS.remove(s(p, "mobileToken"));
        return t;
    }

    static String pending(String userId, BigDecimal amount, String cardNo) {
        String id = "T" + System.nanoTime();
        PENDING.put(id, new String[]{userId, amount.toString(), cardNo});
        return id;
    }

    /** A trade waiting for its payment; it stays open until paid. */
    static String[] pendingTrade(String userId, String tradeId) {
        String[] t = PENDING.get(tradeId);
        if (t == null || !t[0].equals(userId)) {
            throw new Refused("W0005", "交易不存在或已过期");
        }
        return t;
    }

    static String[] envelope(String userId, String id) {
        String[] e = ENVELOPES.get(id);
        if (e == null || !e[0].equals(userId)) {
            throw new Refused("R0022", "红包不存在");
        }
        if ("1".equals(e[2])) {
            throw new Refused("R0023", "红包已支付");
        }
        return e;
    }

    static Card card(Account a, String cardNo) {
        for (Card c : a.cards) {
            if (c.bankCardNo.equals(cardNo)) {
                return c;
            }
        }
        throw new Refused("W0001", "银行卡未绑定");
    }

    static String[] bank(String cardNo) {
        for (String[] b : BANKS) {
            if (cardNo.startsWith(b[0])) {
                return b;
            }
        }
        throw new Refused("W0006", "暂不支持该银行的卡");
    }

    static JsonArray cards(Account a, boolean withMobile) {
        JsonArray list = new JsonArray();
        for (Card c : a.cards) {
            JsonObject row = new JsonObject();
            row.addProperty("bankCardNo", c.bankCardNo);
            row.addProperty("bankName", c.bankName);
            row.addProperty("bankNo", c.bankNo);
            row.addProperty("bankCardNoDesc", "尾号" + c.bankCardNo.substring(c.bankCardNo.length() - 4));
            row.addProperty("logo_url", "");
            row.addProperty("payOrderlimit", RECHARGE_LIMIT.toString());
            row.addProperty("isTransferSuc", c.provinceCode.isEmpty() ? 0 : 1);
            row.addProperty("provinceCode", c.provinceCode);
            row.addProperty("provinceName", c.provinceName);
            row.addProperty("cityCode", c.cityCode);
            row.addProperty("cityName", c.cityName);
            if (withMobile) {
                row.addProperty("mobileNo", c.mobileNo);
            }
            list.add(row);
        }
        return list;
    }

    static JsonObject area(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("areacode", code);
        o.addProperty("areaname", name);
        return o;
    }

    public static void trade(Account a, String type, BigDecimal amount) {
        Trade t = new Trade();
        t.tradeType = type;
        t.amount = amount;
        t.status = "成功";
        t.tradeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        a.trades.add(t);
    }

    static BigDecimal money(Map<String, String> p, String key) {
        try {
            BigDecimal v = new BigDecimal(s(p, key)).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (v.signum() <= 0) {
                throw new NumberFormatException();
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Refused("W0007", "金额格式错误");
        }
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v) ? "" : v;
    }

    static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
