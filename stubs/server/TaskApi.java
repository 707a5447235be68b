/*
 * Stand-in backend (see StubServer): practice tasks (list, questions, answers, answer cards,
 * submission, document and fast practice), self and peer correction (marks, annotations),
 * favourites, error redo answers and scratch-paper drafts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Fail;
import static server.StubServer.ROUTES;
import static server.StubServer.info;
import static server.StubServer.o;

class TaskApi {

    static void register(Store st) {
        ROUTES.put("/userStudent/task/list.do", q -> {
            List<Store.StudentTask> out = new ArrayList<>();
            for (Store.StudentTask t : st.studentTasks.values()) {
                if (t.student.id.equals(q.s("studentId")) && inList(q.s("subjectId"), t.task.subjectId)) out.add(t);
            }
            out.sort((a, b) -> b.task.arrangeTime.compareTo(a.task.arrangeTime));
            JsonArray arr = new JsonArray();
            for (Store.StudentTask t : page(out, q.i("page", 1), 10)) arr.add(taskInfo(st, t));
            return info(arr);
        });
        ROUTES.put("/userStudent/task/queryConditionList.do", q -> {
            JsonArray arr = new JsonArray();
            for (Store.Subject s : st.seed.subjects) {
                if (q.s("gradeTypeId").isEmpty() || s.gradeTypeId.equals(q.s("gradeTypeId"))) arr.add(o("id", s.id, "name", s.name));
            }
            return info(arr);
        });
        ROUTES.put("/userStudent/task/getQuestion.do", q -> {
            Store.StudentTask t = task(st, q);
            Store.Answer a = answer(t, q.i("quesId", 0));
            return info(question(st, t.student.id, a.quesId, a, st.answersOpen(t), t.task.questions.indexOf(a.quesId) + 1));
        });
        ROUTES.put("/userStudent/task/submitQuestion.do", q -> {
            Store.StudentTask t = open(st, q);
            save(answer(t, q.i("quesId", 0)), q.s("answer"), q.s("imgUrls"));
            return new JsonObject();
        });
        ROUTES.put("/userStudent/task/batchSubmitQuestionAnswer.do", q -> {
            Store.StudentTask t = open(st, q);
            for (JsonElement e : JsonParser.parseString(q.s("answer").isEmpty() ? "[]" : q.s("answer")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                save(answer(t, Integer.parseInt(str(r, "quesId"))), str(r, "answer"), str(r, "imgUrl"));
            }
            return new JsonObject();
        });
        ROUTES.put("/userStudent/task/getSubmitAnswerCount.do", q -> {
            Store.StudentTask t = task(st, q);
            int n = 0;
            for (Store.Answer a : t.answers.values()) if (st.answered(a)) n++;
            return info(o("submitCount", n, "total", t.answers.size()));
        });
        ROUTES.put("/userStudent/task/submitTask.do", q -> {
            Store.StudentTask t = open(st, q);
            if (!q.s("answerTime").isEmpty()) t.answerTime = q.s("answerTime");
            st.submit(t);
            int wrong = 0, right = 0;
            for (Store.Answer a : t.answers.values()) {
                if (a.markRes == 1) right++;
                else if (a.markRes != 0) wrong++;
            }
            int redo = t.task.wrongRedo == 1 && !"3".equals(t.task.test_type) ? 1 : 0;
            return info(o("taskType", redo, "errorCount", wrong, "correctCount", right, "studentTaskId", t.id));
        });
        ROUTES.put("/userStudent/task/submitTaskAnswerTime.do", q -> {
            Store.StudentTask t = task(st, q);
            if (!q.s("answerTime").isEmpty()) t.answerTime = q.s("answerTime");
            return new JsonObject();
        });
        ROUTES.put("/userStudent/task/getAnswerSheet.do", q -> info(sheet(st, task(st, q))));
        ROUTES.put("/studentMark/getAnswerSheet.do", q -> {
            Store.StudentTask t = task(st, q);
            if ("已提交".equals(t.state)) t.state = "已查看";
            return info(sheet(st, t));
        });
        StubServer.Api errorIds = q -> {
            Store.StudentTask t = task(st, q);
            JsonArray arr = new JsonArray();
            for (Store.Answer a : t.answers.values()) if (a.markRes == 2 || a.markRes == 3) arr.add(bean(st, t, a));
            return info(arr);
        };
        ROUTES.put("/userStudent/task/getErrorQuestionIds.do", errorIds);
        ROUTES.put("/userStudent/task/getErrorQuestionList.do", errorIds);
        ROUTES.put("/userStudent/task/getDocTask.do", q -> info(nullToEmpty(task(st, q).task.doc)));
        ROUTES.put("/userStudent/task/getDocTaskAnalysis.do", q -> {
            Store.StudentTask t = task(st, q);
            if (!st.answersOpen(t)) throw new Fail("尚未到公布答案时间");
            return info(nullToEmpty(t.task.analysisDoc));
        });
        ROUTES.put("/userStudent/task/getStudentFastTask.do", q -> {
            Store.StudentTask t = task(st, q);
            JsonArray details = new JsonArray();
            double total = 0;
            for (Store.Answer a : t.answers.values()) {
                details.add(o("id", a.id, "markRes", String.valueOf(a.markRes), "quesScore", st.questions.get(a.quesId).score,
                        "score", a.score, "teacherMarkRes", String.valueOf(a.markRes)));
                total += Store.num(a.score);
            }
            Store.Answer sh = t.sheet == null ? new Store.Answer() : t.sheet;
            List<String> marked = sh.resourcePath.isEmpty() ? sh.imgs : split(sh.resourcePath);
            int state = "待完成".equals(t.state) ? 1 : "已批改".equals(t.state) ? 3 : 2;
            return info(o("limitTime", t.task.limitTime, "score", Store.fmtNum(total), "shieldStudentName", t.task.shieldName,
                    "state", state, "studentAnswerId", String.valueOf(sh.id), "studentName", t.student.userName,
                    "subject", subjectName(st, t.task.subjectId), "teacherName", teacher(st, t.task.subjectId).get("userName"),
                    "title", t.task.title, "isSubmit", state == 1 ? 0 : 1, "answerDetails", details,
                    "answerImage", full(q, marked), "orgAnswerImage", full(q, sh.imgs),
                    "paperAnswerImage", st.answersOpen(t) ? full(q, t.task.paperAnswerImages) : Collections.emptyList(),
                    "paperImage", full(q, t.task.paperImages)));
        });
        ROUTES.put("/userStudent/task/submitFastTask.do", q -> {
            Store.StudentTask t = open(st, q);
            if (t.sheet == null) throw new Fail("不是快速练习");
            t.sheet.imgs = split(q.s("answerImages"));
            if (t.sheet.imgs.isEmpty()) throw new Fail("答案不能为空");
            if (!q.s("answerTime").isEmpty()) t.answerTime = q.s("answerTime");
            st.submit(t);
            return new JsonObject();
        });
        ROUTES.put("/userStudent/task/submitAppeal.do", q -> {
            Store.StudentTask t = task(st, q);
            st.opinions.add(new String[]{q.s("studentId"), "appeal", t.id + "/" + q.s("queId") + ": " + q.s("msg")});
            JsonArray arr = new JsonArray();
            arr.add(taskInfo(st, t));
            return info(arr);
        });
        ROUTES.put("/userStudent/addCollect.do", q -> {
            Map<Integer, Long> fav = st.favourites.computeIfAbsent(q.s("studentId"), k -> new HashMap<>());
            int id = ErrorBookApi.qid(q.s("quesId"));
            if (!st.questions.containsKey(id)) throw new Fail("题目不存在");
            if (fav.remove(id) == null) fav.put(id, System.currentTimeMillis());
            return new JsonObject();
        });
        ROUTES.put("/userStudent/submitErrQuesAnswer.do", q -> {
            int id = ErrorBookApi.qid(q.s("quesId"));
            String sid = q.s("studentId");
            if (!q.s("studentTaskId").isEmpty()) sid = task(st, q).student.id;
            Store.Answer a = st.newAnswer(id);
            save(a, q.s("answer"), q.s("imgUrls"));
            st.markObjective(a);
            if (q.i("type", 1) == 4) {
                for (Store.Analogy g : st.analogies) if (g.studentId.equals(sid) && g.questions.contains(id)) g.answers.put(id, a);
            } else {
                Store.ErrorEntry e = st.errors.computeIfAbsent(sid, k -> new java.util.LinkedHashMap<>()).get(id);
                if (e != null) e.redo = a;
            }
            return new JsonObject();
        });
        ROUTES.put("/userStudent/mark.do", q -> {
            Store.Answer a = st.answersById.get(q.i("answerId", 0));
            if (a == null) throw new Fail("答案不存在");
            a.markRes = q.i("markRes", 0);
            double full = Store.num(st.questions.get(a.quesId).score);
            a.score = !q.s("score").isEmpty() ? q.s("score") : Store.fmtNum(a.markRes == 1 ? full : a.markRes == 3 ? full / 2 : 0);
            if (!q.s("resourcePath").isEmpty()) a.resourcePath = q.s("resourcePath");
            Store.StudentTask t = owner(st, a);
            if (t != null) st.recordError(t.student.id, a);
            return new JsonObject();
        });
        ROUTES.put("/userStudent/submit.do", q -> {
            Store.StudentTask t = task(st, q);
            if ("待完成".equals(t.state)) throw new Fail("作业尚未提交");
            t.state = "已批改";
            t.markState = "5";
            return new JsonObject();
        });
        ROUTES.put("/studentMark/list.do", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.StudentTask t : st.studentTasks.values()) {
                String type = "在线练习".equals(t.task.taskType) ? "1" : "快速练习".equals(t.task.taskType) ? "4" : null;
                String state = st.state(t);
                if (type == null || t.marker == t.student || !t.marker.id.equals(q.s("studentId"))
                        || "待完成".equals(state) || "已截止".equals(state)
                        || !inList(q.s("subjectId"), t.task.subjectId) || !q.s("state").isEmpty() && !q.s("state").equals(t.markState)) {
                    continue;
                }
                int answered = 0, marked = 0, n = 0;
                JsonArray beans = new JsonArray();
                for (Store.Answer a : t.answers.values()) {
                    if (st.answered(a)) answered++;
                    if (a.markRes != 0) marked++;
                    JsonObject b = bean(st, t, a);
                    b.addProperty("question_library_id", String.valueOf(a.quesId));
                    b.addProperty("totleQuestionNumber", t.answers.size());
                    b.addProperty("currentQuestionNumber", ++n);
                    b.addProperty("isTeacherMark", a.teacherMark);
                    b.addProperty("markRes", a.markRes);
                    beans.add(b);
                }
                out.add(o("id", String.valueOf(t.id), "paperId", String.valueOf(t.task.id), "title", t.task.title,
                        "arrangeTime", t.task.arrangeTime, "state", t.markState, "userName", t.student.userName,
                        "task_type", type, "subjectName", subjectName(st, t.task.subjectId), "shieldStudentName", t.task.shieldName,
                        "answerCount", answered, "markCount", marked, "questionIdList", beans));
            }
            return o("list", page(out, q.i("page", 1), q.i("limit", 10)));
        });
        ROUTES.put("/studentMark/listMark.do", q -> info(st.marks.getOrDefault(q.i("studentAnswerId", 0), Collections.emptyList())));
        ROUTES.put("/studentMark/saveMark.do", q -> {
            int id = q.i("studentAnswerId", 0);
            if (!st.answersById.containsKey(id)) throw new Fail("答案不存在");
            List<Store.Mark> list = st.marks.computeIfAbsent(id, k -> new ArrayList<>());
            list.removeIf(m -> m.index == q.i("index", 0));
            Store.Mark m = new Store.Mark();
            m.id = st.nextId();
            m.index = q.i("index", 0);
            m.markImage = q.s("imageUrl");
            m.studentAnswerId = id;
            list.add(m);
            return new JsonObject();
        });
        ROUTES.put("/studentMark/deleteMark.do", q -> {
            List<Store.Mark> list = st.marks.getOrDefault(q.i("studentAnswerId", 0), new ArrayList<>());
            if (!list.removeIf(m -> m.id == q.i("markId", 0))) throw new Fail("批注不存在");
            return new JsonObject();
        });
        ROUTES.put("/studentMark/checkMark.do", q -> {
            Store.StudentTask t = task(st, q);
            for (Store.StudentTask mine : st.studentTasks.values()) {
                if (mine.task == t.task && mine.student.id.equals(q.s("studentId"))) {
                    return info(!"待完成".equals(mine.state));
                }
            }
            return info(true);
        });
        ROUTES.put("/studentMark/saveAnnotation.do", q -> {
            Store.Answer a = st.answersById.get(q.i("studentAnswerId", 0));
            if (a == null) throw new Fail("答案不存在");
            a.resourcePath = q.s("imageUrls");
            return info(true);
        });
        ROUTES.put("/draft/get.do", q -> {
            String d = st.drafts.get(draftKey(q));
            return info(d == null ? Collections.emptyList() : Collections.singletonList(d));
        });
        ROUTES.put("/draft/save.do", q -> {
            st.drafts.put(draftKey(q), q.s("draftImgUrls"));
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- shapes

    static JsonObject taskInfo(Store st, Store.StudentTask t) {
        JsonArray beans = new JsonArray();
        int errors = 0, last = 0, n = 0;
        for (Store.Answer a : t.answers.values()) {
            beans.add(bean(st, t, a));
            n++;
            if (a.markRes == 2 || a.markRes == 3) errors++;
            if (last == 0 && !st.answered(a)) last = n;
        }
        return o("id", String.valueOf(t.id), "paperId", String.valueOf(t.task.id), "title", t.task.title, "name", subjectName(st, t.task.subjectId),
                "subjectId", t.task.subjectId, "taskType", t.task.taskType, "taskTypeId", t.task.taskType,
                "state", st.state(t), "arrangeTime", t.task.arrangeTime, "limitTime", t.task.limitTime,
                "showAnswerTime", t.task.showAnswerTime, "answerTime", t.answerTime, "markType", t.task.markType,
                "show", 1, "errorSize", errors, "lastQuesNo", Math.max(last, 1), "wrongRedo", t.task.wrongRedo,
                "viewParsing", t.task.viewParsing, "allSubmit", last == 0 ? "1" : "0", "msg", "",
                "test_type", t.task.test_type, "questionIdList", beans);
    }

    /** A question-id entry of a task (also the shape of the error and correction lists). */
    static JsonObject bean(Store st, Store.StudentTask t, Store.Answer a) {
        Store.Question q = st.questions.get(a.quesId);
        JsonObject b = o("id", String.valueOf(q.id), "questionType", q.type, "subjectId", q.subjectId,
                "parentQuestionId", q.parentId == 0 ? "" : String.valueOf(q.parentId), "pointCode", String.valueOf(q.point),
                "teacherImId", teacher(st, q.subjectId).get("imAccid"), "orgQueTypeName", st.typeName(q.type),
                "answerDetailId", a.id);
        if (q.parentId != 0) b.addProperty("parentQuestionType", st.questions.get(q.parentId).type);
        return b;
    }

    /** QuestionInfo: the question, its parent, the student's answer and, when open, the right answer. */
    static JsonObject question(Store st, String studentId, int quesId, Store.Answer a, boolean showAnswer, int no) {
        Store.Question q = st.questions.get(quesId);
        if (q == null) throw new Fail("题目不存在");
        Map<Integer, Long> fav = st.favourites.getOrDefault(studentId, Collections.emptyMap());
        Store.Answer my = a == null ? new Store.Answer() : a;
        JsonObject question = o("quesId", String.valueOf(q.id), "questionNo", String.valueOf(no), "questionType", q.type,
                "questionTypeName", st.typeName(q.type), "orgQueTypeName", st.typeName(q.type), "content", q.content,
                "option", q.options, "resourceUrl", q.resource, "score", q.score, "point", st.pointName.getOrDefault(q.point, ""),
                "difficultyCoefficient", q.difficulty, "classErrorRate", st.classErrorRate(q.id), "discuss", "",
                "isCollect", fav.containsKey(q.id) ? 1 : 0, "answerId", String.valueOf(my.id),
                "myAnswer", my.answer.isEmpty() ? Collections.emptyList() : Arrays.asList(my.answer.split("\\|", -1)),
                "myImgAnswer", my.imgs,
                "answer", showAnswer ? q.answer : Collections.nCopies(q.answer.size(), ""), "analysis", showAnswer ? q.analysis : "");
        JsonObject out = o("markRes", String.valueOf(my.markRes), "openScoreMark", Store.objective(q) ? "0" : "1",
                "questionTypeName", st.typeName(q.type), "question", question);
        if (q.parentId != 0) {
            Store.Question p = st.questions.get(q.parentId);
            out.add("parentQuestion", o("content", p.content, "questionNo", String.valueOf(no), "questionType", String.valueOf(p.type),
                    "questionTypeName", st.typeName(p.type), "resourceUrl", p.resource));
        } else {
            // no parent: an empty one (the error-book pages read its type unchecked)
            out.add("parentQuestion", o("content", "", "questionNo", "", "questionType", "", "questionTypeName", "",
                    "resourceUrl", Collections.emptyList()));
        }
        return out;
    }

    /** Answer card: the union of AnswerSheetInfo and TaskAnalysisCardInfo, plus the teacher's IM id. */
    static JsonObject sheet(Store st, Store.StudentTask t) {
        boolean show = st.answersOpen(t);
        JsonArray rows = new JsonArray();
        double total = 0;
        int no = 0;
        for (Store.Answer a : t.answers.values()) {
            rows.add(sheetRow(st, a, ++no, show));
            total += Store.num(a.score);
        }
        return o("state", st.state(t), "taskScore", "待完成".equals(t.state) ? "" : Store.fmtNum(total),
                "imAccid", teacher(st, t.task.subjectId).get("imAccid"), "sheet", rows);
    }

    static JsonObject sheetRow(Store st, Store.Answer a, int no, boolean show) {
        Store.Question q = st.questions.get(a.quesId);
        return o("id", q.id, "quesNo", no, "quesType", String.valueOf(q.type), "quesTypeName", st.typeName(q.type),
                "option", q.options, "content", q.content,
                "answer", show ? q.answer : Collections.nCopies(q.answer.size(), ""), "analysis", show ? q.analysis : "", "explanation", show ? q.analysis : "",
                "myAnswer", a.answer.isEmpty() ? Collections.emptyList() : Arrays.asList(a.answer.split("\\|", -1)),
                "myImgAnswer", a.imgs, "comment", "", "score", a.score, "isTeacherMark", a.teacherMark, "markRes", a.markRes);
    }

    // ---------------------------------------------------------------- helpers

    static Store.StudentTask task(Store st, StubServer.Req q) {
        Store.StudentTask t = st.studentTasks.get(q.i("studentTaskId", 0));
        if (t == null) throw new Fail("任务不存在");
        return t;
    }

    /** A task that still takes answers. */
    static Store.StudentTask open(Store st, StubServer.Req q) {
        Store.StudentTask t = task(st, q);
        String state = st.state(t);
        if ("已截止".equals(state)) throw new Fail("该练习已经截止");
        if (!"待完成".equals(state)) throw new Fail("该练习已经提交");
        return t;
    }

    static Store.Answer answer(Store.StudentTask t, int quesId) {
        Store.Answer a = t.answers.get(quesId);
        if (a == null) throw new Fail("题目不存在");
        return a;
    }

    static void save(Store.Answer a, String answer, String imgs) {
        a.answer = answer;
        a.imgs = split(imgs);
        a.time = Store.fmt(System.currentTimeMillis(), false);
    }

    static Store.StudentTask owner(Store st, Store.Answer a) {
        for (Store.StudentTask t : st.studentTasks.values()) if (t.answers.get(a.quesId) == a) return t;
        return null;
    }

    static Map<String, String> teacher(Store st, String subjectId) {
        for (Store.Clazz c : st.seed.classes) for (Map<String, String> t : c.teachers) if (subjectId.equals(t.get("subjectId"))) return t;
        return st.seed.classes.get(0).teachers.get(0);
    }

    static String subjectName(Store st, String id) {
        Store.Subject s = st.subject(id);
        return s == null ? "" : s.name;
    }

    static String draftKey(StubServer.Req q) {
        return q.s("studentId") + "|" + q.s("type") + "|" + q.s("studentTaskId") + "|" + q.s("ebookId") + "|" + q.s("quesId");
    }

    /** "" or a comma list; empty means all. */
    static boolean inList(String list, String v) {
        if (list.trim().isEmpty()) return true;
        for (String s : list.split(",")) if (s.trim().equals(v)) return true;
        return false;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split("[|,]")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** Paths on this server as full URLs (the correction screen loads them as they come). */
    static List<String> full(StubServer.Req q, List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) out.add(p.startsWith("http") ? p : "http://" + q.host + p);
        return out;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
