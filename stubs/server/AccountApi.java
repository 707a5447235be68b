/*
 * Stand-in backend (see StubServer): sign-in, verification codes, binding, password reset and
 * change, registration with its school and grade lists.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.StubServer.Fail;
import static server.StubServer.ROUTES;
import static server.StubServer.info;
import static server.StubServer.o;

class AccountApi {

    private static final Random RANDOM = new Random();

    /** The password as the app sends it: its PasswordEncoder, lowercase hex MD5 of the UTF-8 text. */
    static String encode(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(Store st) {
        for (Store.Student s : st.students.values()) s.password = encode(s.password);

        ROUTES.put("/userStudent/sign.do", q -> {
            for (Store.Student s : st.students.values()) {
                if (s.studentNo.equals(q.s("studentNo")) && s.password.equals(q.s("password"))) {
                    return o("data", userInfo(st, s));
                }
            }
            throw new Fail("学号或密码错误");
        });
        ROUTES.put("/token/getCode.do", q -> {
            String value = q.s("value");
            if (value.isEmpty()) throw new Fail("请输入手机号码或邮箱");
            Store.Student s = byContact(st, value);
            if ("2".equals(q.s("method")) && s == null) throw new Fail("该手机号或邮箱未绑定账号");
            // Unlike a real verification service, this stub sends nothing by SMS or email: the
            // code is only kept in st.codes for checkCode to compare, so a caller must read it
            // from there.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.codes.put(value, code);
            return info("验证码已发送");
        });
        ROUTES.put("/userStudent/bindingPhoneOrEmail.do", q -> {
            checkCode(st, q.s("value"), q.s("code"));
            Store.Student s = need(st, q.s("uid"));
            if ("2".equals(q.s("type"))) s.email = q.s("value");
            else s.phone = q.s("value");
            return new JsonObject();
        });
        ROUTES.put("/userStudent/changePassword.do", q -> {
            checkCode(st, q.s("value"), q.s("code"));
            Store.Student s = byContact(st, q.s("value"));
            if (s == null) throw new Fail("该手机号或邮箱未绑定账号");
            s.password = q.s("password");
            return new JsonObject();
        });
        ROUTES.put("/userStudent/updatePassword.do", q -> {
            Store.Student s = need(st, q.s("id"));
            if (!s.password.equals(encode(q.s("oldPassword")))) throw new Fail("原密码错误");
            s.password = encode(q.s("newPassword"));
            return new JsonObject();
        });
        ROUTES.put("/userStudent/register.do", q -> {
            checkCode(st, q.s("phone"), q.s("code"));
            if (byContact(st, q.s("phone")) != null) throw new Fail("该手机号已注册");
            Store.Student s = new Store.Student();
            s.id = String.valueOf(st.nextId());
            s.studentNo = q.s("phone");
            s.password = q.s("password");
            s.userName = q.s("userName");
            s.phone = q.s("phone");
            s.email = "";
            s.gradeId = q.s("gradeId");
            s.gradeTypeId = "1";
            for (Map<String, String> g : st.seed.grades) if (g.get("id").equals(s.gradeId)) s.gradeTypeId = g.get("gradeTypeId");
            s.schoolId = q.s("schoolId");
            s.classId = "";
            s.imAccid = "s_" + s.studentNo;
            s.imToken = "tok" + s.id;
            s.logoPath = "";
            s.patriarchName1 = s.patriarchPhone1 = s.patriarchName2 = s.patriarchPhone2 = "";
            s.createTime = Store.fmt(System.currentTimeMillis(), false);
            st.students.put(s.id, s);
            return o("_msg", "注册成功，请使用学号 " + s.studentNo + " 登录");
        });
        ROUTES.put("/web/diagnosis/school.do", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> s : st.seed.schools) {
                if (s.get("areaId").equals(q.s("areaId")) || "0".equals(s.get("id"))) out.add(s);
            }
            return info(out);
        });
        ROUTES.put("/web/diagnosis/grade.do", q -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> g : st.seed.grades) {
                if (g.get("schoolId").isEmpty() || g.get("schoolId").equals(q.s("schoolId"))) out.add(g);
            }
            return info(out);
        });
    }

    static JsonObject userInfo(Store st, Store.Student s) {
        long end = 0;
        for (Map<String, String> p : MineApi.products(st, "1")) end = Math.max(end, MineApi.until(st, s.id, p.get("productId")));
        String vip = end > System.currentTimeMillis() ? Store.fmt(end, false) : "";
        return o("id", s.id, "studentNo", s.studentNo, "password", s.password, "userName", s.userName,
                "classId", s.classId, "gradeId", s.gradeId, "gradeTypeId", s.gradeTypeId, "schoolId", s.schoolId,
                "phone", s.phone, "email", s.email, "imAccid", s.imAccid, "imToken", s.imToken, "logoPath", s.logoPath,
                "patriarchName1", s.patriarchName1, "patriarchPhone1", s.patriarchPhone1,
                "patriarchName2", s.patriarchName2, "patriarchPhone2", s.patriarchPhone2,
                "createTime", s.createTime, "state", "1", "isFristLogin", "0", "vipPassTime", vip);
    }

    static Store.Student need(Store st, String id) {
        Store.Student s = st.student(id);
        if (s == null) throw new Fail("用户不存在");
        return s;
    }

    static Store.Student byContact(Store st, String value) {
        if (value.isEmpty()) return null;
        for (Store.Student s : st.students.values()) {
            if (value.equals(s.phone) || value.equals(s.email)) return s;
        }
        return null;
    }

    static void checkCode(Store st, String value, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(value))) throw new Fail("验证码错误");
        st.codes.remove(value);
    }
}
