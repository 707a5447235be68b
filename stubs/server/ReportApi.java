/*
 * Stand-in backend (see StubServer): reports computed from the stored results. A practice report
 * ("t<studentTaskId>") for each submitted task, a weekly ("w<studentId>_<yyyy-ww>") and a monthly
 * ("m<studentId>_<yyyy-MM>") report over the tasks submitted in that period.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Fail;
import static server.StubServer.ROUTES;
import static server.StubServer.info;
import static server.StubServer.o;

class ReportApi {

    static void register(Store st) {
        ROUTES.put("/report/list.do", q -> {
            String type = q.s("typeId").isEmpty() ? "4" : q.s("typeId");
            List<JsonObject> rows = new ArrayList<>();
            if ("4".equals(type)) {
                for (Store.StudentTask t : submitted(st, q.s("studentId"), q.s("subjectId"))) {
                    double[] f = figures(st, t);
                    rows.add(o("id", "t" + t.id, "reportType", "练习报告", "reportTitle", t.task.title + "练习报告", "reportTime", t.submitTime,
                            "reportContent", "正确率" + pct(f[1], f[0]) + "%，得分" + Store.fmtNum(f[2])));
                }
            } else {
                for (Map.Entry<String, List<Store.StudentTask>> e : periods(st, q.s("studentId"), q.s("subjectId"), type).entrySet()) {
                    rows.add(period(st, e.getKey(), e.getValue()));
                }
            }
            rows.sort((a, b) -> b.get("reportTime").getAsString().compareTo(a.get("reportTime").getAsString()));
            return info(TaskApi.page(rows, q.i("page", 1), q.i("pageSize", 20)));
        });
        ROUTES.put("/report/detail.do", q -> {
            String id = q.s("reportId");
            if (id.startsWith("t")) return info(practice(st, task(st, id)));
            String type = id.startsWith("w") ? "5" : "6";
            List<Store.StudentTask> list = id.indexOf('_') < 1 ? null : periods(st, id.substring(1, id.indexOf('_')), "", type).get(id);
            if (list == null) throw new Fail("报告不存在");
            JsonObject p = period(st, id, list);
            p.addProperty("reportType", type);
            return info(p);
        });
    }

    static Store.StudentTask task(Store st, String id) {
        Store.StudentTask t = st.studentTasks.get((int) Store.num(id.substring(1)));
        if (t == null || t.submitTime.isEmpty()) throw new Fail("报告不存在");
        return t;
    }

    static List<Store.StudentTask> submitted(Store st, String sid, String subjects) {
        List<Store.StudentTask> out = new ArrayList<>();
        for (Store.StudentTask t : st.studentTasks.values()) {
            if (t.student.id.equals(sid) && !t.submitTime.isEmpty() && TaskApi.inList(subjects, t.task.subjectId)) out.add(t);
        }
        return out;
    }

    /** A student's submitted tasks by week ("w<sid>_2024-07") or month ("m<sid>_2024-02"). */
    static Map<String, List<Store.StudentTask>> periods(Store st, String sid, String subjects, String type) {
        Map<String, List<Store.StudentTask>> out = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("5".equals(type) ? "'w" + sid + "_'YYYY-ww" : "'m" + sid + "_'yyyy-MM");
        for (Store.StudentTask t : submitted(st, sid, subjects)) {
            out.computeIfAbsent(f.format(new java.util.Date(Store.parse(t.submitTime))), k -> new ArrayList<>()).add(t);
        }
        return out;
    }

    /** {questions, right, score, answered, full score} of a submitted task. */
    static double[] figures(Store st, Store.StudentTask t) {
        double[] f = new double[5];
        for (Store.Answer a : t.answers.values()) {
            f[0]++;
            if (a.markRes == 1) f[1]++;
            f[2] += Store.num(a.score);
            if (st.answered(a)) f[3]++;
            f[4] += Store.num(st.questions.get(a.quesId).score);
        }
        return f;
    }

    static String pct(double part, double all) {
        return all == 0 ? "0" : String.valueOf(Math.round(part * 100 / all));
    }

    static JsonObject period(Store st, String id, List<Store.StudentTask> list) {
        double n = 0, right = 0;
        String last = "";
        for (Store.StudentTask t : list) {
            double[] f = figures(st, t);
            n += f[0];
            right += f[1];
            if (t.submitTime.compareTo(last) > 0) last = t.submitTime;
        }
        String kind = id.startsWith("w") ? "学习周报" : "学习月报";
        return o("id", id, "reportType", kind, "reportTitle", id.substring(id.indexOf('_') + 1) + kind, "reportTime", last,
                "reportContent", "完成练习" + list.size() + "次，共" + (int) n + "题，正确率" + pct(right, n) + "%");
    }

    static JsonObject practice(Store st, Store.StudentTask t) {
        double[] f = figures(st, t);
        double rate = f[0] == 0 ? 0 : f[1] / f[0];
        int level = rate >= 0.9 ? 5 : rate >= 0.75 ? 4 : rate >= 0.6 ? 3 : rate >= 0.4 ? 2 : 1;
        String[] levels = {"", "待提高", "及格", "中等", "良好", "优秀"};
        int rank = 1;
        for (Store.StudentTask o : st.studentTasks.values()) {
            if (o.task == t.task && o != t && !o.submitTime.isEmpty() && figures(st, o)[2] > f[2]) rank++;
        }
        double diff = 0;
        JsonArray perQuestion = new JsonArray();
        Map<Integer, int[]> perPoint = new LinkedHashMap<>();
        int no = 0;
        for (Store.Answer a : t.answers.values()) {
            Store.Question q = st.questions.get(a.quesId);
            diff += Store.num(q.difficulty);
            perQuestion.add(o("quesSeq", String.valueOf(++no), "points", st.pointName.getOrDefault(q.point, ""), "markRes", String.valueOf(a.markRes)));
            int[] c = perPoint.computeIfAbsent(q.point, k -> new int[2]);
            c[a.markRes == 1 ? 0 : 1]++;
        }
        JsonArray rates = new JsonArray(), levelsByPoint = new JsonArray();
        for (Map.Entry<Integer, int[]> e : perPoint.entrySet()) {
            String name = st.pointName.getOrDefault(e.getKey(), "");
            int[] c = e.getValue();
            rates.add(o("pointName", name, "rate", pct(c[0], c[0] + c[1]), "correctCn", String.valueOf(c[0]), "errorCn", String.valueOf(c[1])));
            levelsByPoint.add(o("pointName", name, "level", c[1] == 0 ? "掌握" : c[0] == 0 ? "未掌握" : "基本掌握"));
        }
        JsonObject reportInfo = o("id", "t" + t.id, "reportTitle", t.task.title + "练习报告", "reportType", "练习报告", "reportTypeId", "4",
                "reportTime", t.submitTime, "reportContent", "正确率" + pct(f[1], f[0]) + "%",
                "answerTime", t.answerTime.replaceFirst("^0?(\\d+):0?(\\d+):0?(\\d+)$", "$1:$2:$3"),
                "questionCount", Store.fmtNum(f[0]), "correctCount", Store.fmtNum(f[1]), "score", Store.fmtNum(f[2]),
                "finishRate", pct(f[3], f[0]), "ranking", String.valueOf(rank),
                "difficultyCoefficient", f[0] == 0 ? "0" : String.format("%.2f", diff / f[0]),
                "taskLevel", String.valueOf(level), "taskLevelStr", levels[level], "taskReviews", "");
        return o("reportType", "4", "taskReport", o("reportInfo", reportInfo, "pointInfo", levelsByPoint),
                "pointInfo", perQuestion, "pointInfo1", rates);
    }
}
