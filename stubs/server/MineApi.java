/*
 * Stand-in backend (see StubServer): profile, messages, teachers, feedback, app version,
 * VIP / basic authority / video products and their orders (recorded, never paid here: only a
 * test may set Store.Order.paid), e-books (mall, shelf, directory, section answers), live
 * classes and the reports computed from the stored results.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Fail;
import static server.StubServer.ROUTES;
import static server.StubServer.info;
import static server.StubServer.o;

class MineApi {

    static void register(Store st) {
        // ------------------------------------------------------------ profile, messages, teachers
        ROUTES.put("/userStudent/getInfo.do", q -> {
            Store.Student s = AccountApi.need(st, q.s("id"));
            Store.Clazz c = clazz(st, s);
            return info(o("id", Integer.parseInt(s.id), "studentNo", s.studentNo, "userName", s.userName, "phone", s.phone, "email", s.email,
                    "logoPath", s.logoPath, "className", c == null ? "" : c.name, "gradeName", c == null ? "" : c.gradeName,
                    "schoolName", c == null ? "" : c.schoolName, "patriarchName1", s.patriarchName1, "patriarchPhone1", s.patriarchPhone1,
                    "patriarchName2", s.patriarchName2, "patriarchPhone2", s.patriarchPhone2));
        });
        ROUTES.put("/userStudent/saveInfo.do", q -> {
            Store.Student s = AccountApi.need(st, q.s("id"));
            s.logoPath = q.s("logoPath");
            s.patriarchName1 = q.s("patriarchName1");
            s.patriarchPhone1 = q.s("patriarchPhone1");
            s.patriarchName2 = q.s("patriarchName2");
            s.patriarchPhone2 = q.s("patriarchPhone2");
            return new JsonObject();
        });
        ROUTES.put("/messagePush/getUnReadMsgCount.do", q -> info(unread(st, q.s("uid"), "task")));
        ROUTES.put("/messagePush/getUnReadSysMsgCount.do", q -> info(unread(st, q.s("uid"), "sys")));
        ROUTES.put("/messagePush/getMessageList.do", q -> o("data", messages(st, q.s("uid"), "task", q.i("page", 1))));
        ROUTES.put("/messagePush/getSysMessageList.do", q -> o("data", messages(st, q.s("uid"), "sys", q.i("page", 1))));
        ROUTES.put("/messagePush/getMessageContent.do", q -> {
            for (Store.Message m : st.seed.messages) {
                if (m.id == q.i("id", 0)) {
                    st.readMessages.add(q.s("uid") + "|" + m.id);
                    return info(o("title", m.title, "content", m.content, "createTime", m.createTime));
                }
            }
            throw new Fail("消息不存在");
        });
        ROUTES.put("/userStudent/getTeacherList.do", q -> {
            Store.Clazz c = clazz(st, AccountApi.need(st, q.s("id")));
            return info(c == null ? Collections.emptyList() : c.teachers);
        });
        ROUTES.put("/opinion/saveOpinion.do", q -> {
            if (q.s("content").trim().isEmpty()) throw new Fail("请输入内容");
            st.opinions.add(new String[]{q.s("studentId"), q.s("type"), q.s("content")});
            return new JsonObject();
        });
        ROUTES.put("/app/version.do", q -> info(o("code", st.seed.version.code, "url", st.seed.version.url.isEmpty() ? "" : "http://" + q.host + st.seed.version.url)));
        ROUTES.put("/extension/bind.do", q -> {
            AccountApi.need(st, q.s("sid"));
            st.opinions.add(new String[]{q.s("sid"), "extension", q.s("code")});
            return new JsonObject();
        });

        // ------------------------------------------------------------ products and orders
        ROUTES.put("/studentVip/getVipList.do", q -> info(products(st, "1")));
        ROUTES.put("/studentVip/getUseableDetail.do", q -> info(products(st, "2").get(0)));
        ROUTES.put("/studentVip/getVideoDetail.do", q -> info(products(st, "3").get(0)));
        ROUTES.put("/userStudent/getVipTime.do", q -> {
            JsonArray arr = new JsonArray();
            for (Map<String, String> p : products(st, "1")) {
                long end = until(st, q.s("studentId"), p.get("productId"));
                if (end > 0) arr.add(o("subjectName", TaskApi.subjectName(st, p.get("subjectId")), "endTime", Store.fmt(end, false)));
            }
            return info(arr);
        });
        ROUTES.put("/userStudent/getUseableTime.do", q -> right(until(st, q.s("studentId"), products(st, "2").get(0).get("productId")), "isUseable"));
        ROUTES.put("/userStudent/getVideoTime.do", q -> right(until(st, q.s("studentId"), products(st, "3").get(0).get("productId")), "isPlayable"));
        ROUTES.put("/order/create.do", q -> {
            AccountApi.need(st, q.s("studentId"));
            BigDecimal sum = BigDecimal.ZERO;
            StringBuilder items = new StringBuilder();
            for (JsonElement e : JsonParser.parseString(q.s("products").isEmpty() ? "[]" : q.s("products")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                Map<String, String> p = product(st, TaskApi.str(r, "productId"));
                String months = TaskApi.str(r, "productCn");
                String price = "1".equals(months) ? p.get("oneMonthPrice") : "6".equals(months) ? p.get("halfYearPrice")
                        : "12".equals(months) ? p.get("oneYearPrice") : null;
                if (price == null) throw new Fail("请选择正确的购买时长");
                sum = sum.add(new BigDecimal(price));
                items.append(items.length() == 0 ? "" : ",").append(p.get("productId")).append(':').append(months);
            }
            if (items.length() == 0) throw new Fail("请选择正确的购买的科目");
            Store.Order o = order(st, q.s("studentId"), "vip", items.toString(), sum.toPlainString(), q.s("payMethod"));
            return info(payInfo(o, "举一反三/权限服务"));
        });
        ROUTES.put("/studentVip/saveOrder.do", q -> {
            Map<String, String> p = product(st, q.s("vipId"));
            Store.Order o = order(st, q.s("studentId"), "vip", p.get("productId") + ":1", q.s("payAmount"), q.s("payMethod"));
            return info(payInfo(o, p.get("vipName")));
        });

        // ------------------------------------------------------------ e-books
        ROUTES.put("/ebook/getEbookList.do", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Ebook b : st.seed.ebooks) {
                if (TaskApi.inList(q.s("subjectId"), String.valueOf(b.subjectId)) && b.title.contains(q.s("title"))) rows.add(book(st, b, q.s("uid")));
            }
            return info(TaskApi.page(rows, q.i("page", 1), 10));
        });
        ROUTES.put("/ebook/getMyEbookList.do", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Store.Ebook b : st.seed.ebooks) if (owns(st, q.s("uid"), b.id)) rows.add(book(st, b, q.s("uid")));
            return info(TaskApi.page(rows, q.i("page", 1), 10));
        });
        ROUTES.put("/ebook/detail.do", q -> {
            Store.Ebook b = ebook(st, q);
            return info(o("id", b.id, "title", b.title, "logoPath", b.logoPath, "price", b.price, "buyCount", b.buyCount,
                    "description", b.description, "content", b.content, "subjectId", b.subjectId, "state", 1, "createUserId", 1,
                    "createTime", b.createTime, "provinceId", "", "cityId", "", "searchItemName", "", "searchStartTime", "", "searchEndTime", ""));
        });
        ROUTES.put("/ebook/getEbookDriectory.do", q -> {
            Store.Ebook b = ebook(st, q);
            JsonArray arr = new JsonArray();
            for (Store.Chapter c : b.directory) {
                JsonArray child = new JsonArray();
                for (Store.Chapter s : c.child) {
                    child.add(o("id", s.id, "title", s.title, "isDo", st.ebookDone.contains(q.s("studentId") + "|" + s.id) ? 1 : 0));
                }
                arr.add(o("id", c.id, "title", c.title, "child", child));
            }
            return info(arr);
        });
        ROUTES.put("/ebook/getEbookDirectoryQuestionList.do", q -> {
            Store.Chapter s = section(st, q.s("directoryId"));
            JsonArray arr = new JsonArray();
            for (int id : s.questions) {
                Store.Question qu = st.questions.get(id);
                JsonObject r = o("id", id, "questionType", qu.type, "parentQuestionId", qu.parentId == 0 ? "" : String.valueOf(qu.parentId));
                if (qu.parentId != 0) r.addProperty("parentQuestionType", String.valueOf(st.questions.get(qu.parentId).type));
                arr.add(r);
            }
            return info(arr);
        });
        ROUTES.put("/ebook/getEbookQuestion.do", q -> {
            String key = q.s("studentId") + "|" + q.s("directoryId");
            Store.Chapter s = section(st, q.s("directoryId"));
            int id = q.i("quesId", 0);
            if (!s.questions.contains(id)) throw new Fail("题目不存在");
            Store.Answer a = st.ebookAnswers.getOrDefault(key, Collections.emptyMap()).get(id);
            return info(TaskApi.question(st, q.s("studentId"), id, a, st.ebookDone.contains(key), s.questions.indexOf(id) + 1));
        });
        ROUTES.put("/ebook/submitEbookQuestionAnswer.do", q -> {
            ebookAnswer(st, q, q.i("quesId", 0), q.s("answer"), q.s("imgUrls"));
            return new JsonObject();
        });
        ROUTES.put("/ebook/batchEbookQuestionAnswer.do", q -> {
            for (JsonElement e : JsonParser.parseString(q.s("answer").isEmpty() ? "[]" : q.s("answer")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                ebookAnswer(st, q, Integer.parseInt(TaskApi.str(r, "quesId")), TaskApi.str(r, "answer"), TaskApi.str(r, "imgUrl"));
            }
            return new JsonObject();
        });
        ROUTES.put("/ebook/getEbookAnswerSheet.do", q -> {
            String key = q.s("studentId") + "|" + q.s("directoryId");
            boolean done = st.ebookDone.contains(key);
            Map<Integer, Store.Answer> answers = st.ebookAnswers.getOrDefault(key, Collections.emptyMap());
            JsonArray rows = new JsonArray();
            double total = 0;
            int no = 0;
            for (int id : section(st, q.s("directoryId")).questions) {
                Store.Answer a = answers.getOrDefault(id, blank(id));
                rows.add(TaskApi.sheetRow(st, a, ++no, done));
                total += Store.num(a.score);
            }
            return info(o("state", done ? "已提交" : "待完成", "taskScore", done ? Store.fmtNum(total) : "", "sheet", rows));
        });
        ROUTES.put("/ebook/submit.do", q -> {
            String dir = q.s("driectoryId");
            Store.Chapter s = section(st, dir);
            checkAccess(st, q.s("studentId"), s);
            String key = q.s("studentId") + "|" + s.id;
            Map<Integer, Store.Answer> answers = st.ebookAnswers.computeIfAbsent(key, k -> new LinkedHashMap<>());
            for (int id : s.questions) {
                Store.Answer a = answers.computeIfAbsent(id, st::newAnswer);
                st.markObjective(a);
                st.recordError(q.s("studentId"), a);
            }
            st.ebookDone.add(key);
            return new JsonObject();
        });
        ROUTES.put("/ebook/saveOrder.do", q -> {
            Store.Ebook b = ebook(st, q);
            if (new BigDecimal(q.s("payAmount").isEmpty() ? "-1" : q.s("payAmount")).compareTo(new BigDecimal(b.price)) != 0) {
                throw new Fail("支付金额错误");
            }
            Store.Order o = order(st, q.s("studentId"), "ebook", "ebook:" + b.id, b.price, q.s("payMethod"));
            return info(payInfo(o, b.title));
        });

        // ------------------------------------------------------------ live classes
        ROUTES.put("/interclass/getOpeningNpClass.do", q -> {
            Store.Student s = AccountApi.need(st, q.s("studentId"));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : st.seed.rooms) if (r.get("classId").equals(s.classId)) out.add(r);
            return info(out);
        });
        ROUTES.put("/interclass/intoRoom.do", q -> o("duration", room(st, q.s("roomId")).get("duration")));
        ROUTES.put("/interclass/checkRoom.do", q -> info(room(st, q.s("roomId")).get("roomId")));
        ROUTES.put("/interclass/sign.do", q -> new JsonObject());
        ROUTES.put("/live/getLiveList.do", q -> {
            JsonArray arr = new JsonArray();
            for (Map<String, String> r : st.seed.rooms) {
                arr.add(o("id", r.get("roomId"), "title", r.get("roomName"), "teacherName", r.get("teacherName"), "openTime", r.get("createTime"),
                        "closeTime", Store.fmt(Store.parse(r.get("createTime")) + Long.parseLong(r.get("duration")) * 1000, false), "type", "1", "price", "0", "subjectName", "", "gradeName", "", "coverUrl", "", "url", ""));
            }
            return info(arr);
        });

        ReportApi.register(st);
    }

    // ---------------------------------------------------------------- helpers

    static Store.Clazz clazz(Store st, Store.Student s) {
        for (Store.Clazz c : st.seed.classes) if (c.id.equals(s.classId)) return c;
        return null;
    }

    static int unread(Store st, String uid, String kind) {
        int n = 0;
        for (Store.Message m : st.seed.messages) if (m.kind.equals(kind) && !st.readMessages.contains(uid + "|" + m.id)) n++;
        return n;
    }

    static List<JsonObject> messages(Store st, String uid, String kind, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Message m : st.seed.messages) {
            if (m.kind.equals(kind)) {
                out.add(o("id", m.id, "title", m.title, "createTime", m.createTime, "isRead", st.readMessages.contains(uid + "|" + m.id) ? 1 : 0));
            }
        }
        out.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return TaskApi.page(out, page, 10);
    }

    static List<Map<String, String>> products(Store st, String type) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : st.seed.products) if (type.equals(p.get("type"))) out.add(p);
        return out;
    }

    static Map<String, String> product(Store st, String id) {
        for (Map<String, String> p : st.seed.products) if (p.get("productId").equals(id)) return p;
        throw new Fail("商品不存在");
    }

    /** End of the right bought with paid orders of a product (0 = none). */
    static long until(Store st, String sid, String productId) {
        long end = 0;
        for (Store.Order o : st.orders) {
            if (!o.paid || !o.studentId.equals(sid) || !"vip".equals(o.kind)) continue;
            for (String item : o.items.split(",")) {
                String[] pm = item.split(":");
                if (!pm[0].equals(productId)) continue;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Math.max(end, Store.parse(o.time)));
                c.add(Calendar.MONTH, Integer.parseInt(pm[1]));
                end = c.getTimeInMillis();
            }
        }
        return end;
    }

    static JsonObject right(long end, String flag) {
        return info(o(flag, end > System.currentTimeMillis(), "endTime", end == 0 ? "" : Store.fmt(end, false)));
    }

    static Store.Order order(Store st, String sid, String kind, String items, String amount, String payMethod) {
        AccountApi.need(st, sid);
        Store.Order o = new Store.Order();
        o.orderNo = "SO" + System.currentTimeMillis() + st.nextId();
        o.studentId = sid;
        o.kind = kind;
        o.items = items;
        o.amount = amount;
        o.payMethod = payMethod;
        o.time = Store.fmt(System.currentTimeMillis(), false);
        st.orders.add(o);
        return o;
    }

    /** The Alipay signing key the client signs its order with (PKCS8, base64), made once per run. */
    static final String SIGN_KEY = signKey();

    static String signKey() {
        try {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return java.util.Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parameters for the pay SDKs (both shapes in one object); the order stays unpaid. */
    static JsonObject payInfo(Store.Order o, String goods) {
        // The partner, seller, app id, prepay id and sign are fixed placeholders and nothing here
        // signs the order, unlike a real payment backend, which returns parameters signed for that
        // order; a pay SDK handed these cannot finish a real payment.
        return o("payType", 1, "orderNo", o.orderNo, "price", o.amount, "goodsName", goods, "description", goods,
                "notifyUrl", "/pay/notify.do", "partner", "stub-partner", "partnerKey", "stub-key", "seller", "stub-seller", "key", SIGN_KEY,
                "appid", "stub-app", "partnerid", "stub-partner", "prepayid", "prepay_" + o.orderNo, "package", "Sign=WXPay",
                "noncestr", o.orderNo, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub-sign");
    }

    static boolean owns(Store st, String sid, int ebookId) {
        for (Store.Order o : st.orders) if (o.paid && o.studentId.equals(sid) && ("ebook:" + ebookId).equals(o.items)) return true;
        return false;
    }

    static JsonObject book(Store st, Store.Ebook b, String uid) {
        return o("id", b.id, "title", b.title, "logoPath", b.logoPath, "price", b.price, "buyCount", b.buyCount,
                "description", b.description, "subjectId", b.subjectId, "isBuy", owns(st, uid, b.id) ? 1 : 0);
    }

    static Store.Ebook ebook(Store st, StubServer.Req q) {
        Store.Ebook b = st.ebook(q.i("ebookId", 0));
        if (b == null) throw new Fail("电子书不存在");
        return b;
    }

    static Store.Chapter section(Store st, String dir) {
        Store.Chapter s = null;
        try {
            s = st.section(Integer.parseInt(dir.trim()));
        } catch (NumberFormatException e) {
            // no such section
        }
        if (s == null) throw new Fail("该目录下暂时还没有题目");
        return s;
    }

    /** A bought e-book's sections, or the first section of any e-book (the trial). */
    static void checkAccess(Store st, String sid, Store.Chapter s) {
        for (Store.Ebook b : st.seed.ebooks) {
            for (Store.Chapter c : b.directory) {
                if (c.child.contains(s) && !owns(st, sid, b.id) && b.directory.get(0).child.get(0) != s) throw new Fail("请先购买该电子书");
            }
        }
    }

    /** Answers go to a bought e-book, or to the first section of any e-book (the trial). */
    static void ebookAnswer(Store st, StubServer.Req q, int quesId, String answer, String imgs) {
        Store.Chapter s = section(st, q.s("directoryId"));
        checkAccess(st, q.s("studentId"), s);
        if (!s.questions.contains(quesId)) throw new Fail("题目不存在");
        String key = q.s("studentId") + "|" + s.id;
        if (st.ebookDone.contains(key)) throw new Fail("该目录已经提交");
        Store.Answer a = st.ebookAnswers.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(quesId, st::newAnswer);
        TaskApi.save(a, answer, imgs);
    }

    static Store.Answer blank(int quesId) {
        Store.Answer a = new Store.Answer();
        a.quesId = quesId;
        return a;
    }

    static Map<String, String> room(Store st, String id) {
        for (Map<String, String> r : st.seed.rooms) if (r.get("roomId").equals(id)) return r;
        throw new Fail("老师已经下课了");
    }
}
