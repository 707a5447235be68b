/*
 * Stand-in backend (see StubServer): the HTML pages the app's WebViews load: question views
 * (choice questions and cloze blanks carry buttons that post the answer to the submit
 * endpoint), answer analyses, weekly/monthly report charts, e-book descriptions and the help pages.
 */
package server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class Pages {

    /** The page for a path, or null when the path is no page. */
    static String page(Store st, String path, StubServer.Req q) {
        switch (path) {
            case "/getTaskQuestionView.do": {
                Store.StudentTask t = st.studentTasks.get(q.i("studentTaskId", 0));
                Store.Question qu = st.questions.get(q.i("quesId", 0));
                if (t == null || qu == null) return html("题目不存在");
                if ("1".equals(q.s("type")) && qu.parentId != 0) return html(esc(st.questions.get(qu.parentId).content));
                String buttons = "待完成".equals(st.state(t)) ? buttons(q, qu, "/userStudent/task/submitQuestion.do",
                        "studentTaskId", String.valueOf(t.id), "quesId", String.valueOf(qu.id)) : "";
                return html(body(qu) + buttons);
            }
            case "/getQuestionView.do": {
                Store.Question qu = st.questions.get(ErrorBookApi.qid(q.s("quesId")));
                if (qu == null) return html("题目不存在");
                StringBuilder sb = new StringBuilder();
                if ("1".equals(q.s("isShowParent")) && qu.parentId != 0) sb.append("<div>").append(esc(st.questions.get(qu.parentId).content)).append("</div><hr/>");
                sb.append(body(qu));
                if ("1".equals(q.s("isShowAnswer"))) {
                    sb.append("<p>答案：").append(esc(String.join(" | ", qu.answer))).append("</p>");
                } else if (!q.s("ebookId").isEmpty()) {
                    sb.append(buttons(q, qu, "/ebook/submitEbookQuestionAnswer.do", "studentId", q.s("studentId"), "ebookId", q.s("ebookId"),
                            "directoryId", q.s("directoryId"), "quesId", String.valueOf(qu.id)));
                } else {
                    sb.append(buttons(q, qu, "/userStudent/submitErrQuesAnswer.do", "studentId", q.s("studentId"), "quesId", q.s("quesId"),
                            "type", q.s("type"), "subjectId", q.s("subjectId")));
                }
                return html(sb.toString());
            }
            case "/getQuesAnalysis.do":
                return analysis(st, q);
            case "/getReportChart.do":
                return chart(st, q.s("reportId"));
            case "/getEbookDesc.do": {
                Store.Ebook b = st.ebook(q.i("ebookId", 0));
                return html(b == null ? "电子书不存在" : "<h3>" + esc(b.title) + "</h3><p>" + esc(b.description) + "</p>" + b.content);
            }
            case "/views/jsp/helpManual/studentGuide.html":
                return html(st.seed.guide);
            case "/views/jsp/helpManual/loginHelp.html":
                return html(st.seed.loginHelp);
            case "/publicHelp/getHelpContent.do":
                return html("<h3>" + esc(q.s("title")) + "</h3>" + st.seed.guide);
            default:
                return null;
        }
    }

    static String analysis(Store st, StubServer.Req q) {
        Store.Question qu = st.questions.get(ErrorBookApi.qid(q.s("quesId")));
        if (qu == null) return html("题目不存在");
        String sid = ErrorBookApi.sid(q.s("quesId"), q.s("studentId"));
        Store.Answer my = null;
        Store.StudentTask t = st.studentTasks.get(q.i("studentTaskId", 0));
        if (t != null) {
            if (!st.answersOpen(t)) return html("尚未到公布答案时间");
            my = t.answers.get(qu.id);
        } else if (!q.s("directoryId").isEmpty()) {
            my = st.ebookAnswers.getOrDefault(sid + "|" + q.s("directoryId"), Collections.emptyMap()).get(qu.id);
        } else {
            my = ErrorBookApi.lastAnswer(st, sid, qu.id);
        }
        StringBuilder sb = new StringBuilder();
        if (!"1".equals(q.s("isSimple"))) sb.append(body(qu));
        sb.append("<p>正确答案：").append(esc(String.join(" | ", qu.answer))).append("</p>");
        if (my != null) {
            sb.append("<p>我的答案：").append(esc(my.answer.replace("|", " | "))).append("　")
                    .append(new String[]{"未批改", "正确", "错误", "半对"}[my.markRes]).append(my.score.isEmpty() ? "" : "　得分：" + my.score).append("</p>");
            for (String img : my.imgs) sb.append("<img style='max-width:100%' src='").append(esc(img)).append("'/>");
            for (Store.Mark m : st.marks.getOrDefault(my.id, Collections.<Store.Mark>emptyList())) {
                sb.append("<img style='max-width:100%' src='").append(esc(m.markImage)).append("'/>");
            }
        }
        sb.append("<p>解析：").append(esc(qu.analysis)).append("</p>");
        sb.append("<p>考点：").append(esc(st.pointName.getOrDefault(qu.point, ""))).append("　班级错误率：").append(st.classErrorRate(qu.id)).append("%</p>");
        return html(sb.toString());
    }

    static String chart(Store st, String reportId) {
        if (reportId.length() < 2 || reportId.indexOf('_') < 1) return html("报告不存在");
        String sid = reportId.substring(1, reportId.indexOf('_'));
        List<Store.StudentTask> list = ReportApi.periods(st, sid, "", reportId.startsWith("w") ? "5" : "6").get(reportId);
        if (list == null) return html("报告不存在");
        StringBuilder sb = new StringBuilder("<h3>").append(esc(ReportApi.period(st, reportId, list).get("reportTitle").getAsString())).append("</h3>");
        for (Store.StudentTask t : list) {
            double[] f = ReportApi.figures(st, t);
            String pct = ReportApi.pct(f[1], f[0]);
            sb.append("<div>").append(esc(t.task.title)).append(" ").append(pct).append("%</div>")
                    .append("<div style='background:#4a90e2;height:16px;width:").append(pct).append("%'></div>");
        }
        return html(sb.toString());
    }

    static String body(Store.Question qu) {
        StringBuilder sb = new StringBuilder("<div>").append(esc(qu.content)).append("</div>");
        for (String r : qu.resource) {
            if (!r.startsWith("/")) continue; // 连线题的右栏项数
            sb.append(r.endsWith(".wav") ? "<audio controls src='" + esc(r) + "'></audio>" : "<img style='max-width:100%' src='" + esc(r) + "'/>");
        }
        for (Map<String, String> o : qu.options) sb.append("<div>").append(esc(o.get("option"))).append(". ").append(esc(o.get("content"))).append("</div>");
        return sb.toString();
    }

    /** One button per option of a choice question or cloze blank; each posts the answer with the given fields. */
    static String buttons(StubServer.Req q, Store.Question qu, String action, String... fields) {
        if (qu.type != 1 && qu.type != 8 && qu.type != 11) return "";
        StringBuilder hidden = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            hidden.append("<input type='hidden' name='").append(fields[i]).append("' value='").append(esc(fields[i + 1])).append("'/>");
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> o : qu.options) {
            sb.append("<form method='post' action='http://").append(esc(q.host)).append(action).append("'>").append(hidden)
                    .append("<input type='hidden' name='answer' value='").append(esc(o.get("option"))).append("'/>")
                    .append("<button type='submit'>").append(esc(o.get("option"))).append("</button></form>");
        }
        return sb.toString();
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'/><meta name='viewport' content='width=device-width'/></head><body>"
                + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
