/*
 * Stand-in backend (see StubServer): the error book built from the wrong answers (personal,
 * class, favourites; its filters by time, type, error rate, knowledge point and textbook
 * chapter), redo reset, removal, PDF download, similar questions (举一反三) and the question
 * bank filters (question types, knowledge points, textbook categories).
 * An error-book entry's id is studentId * 100000 + question id, so requests that carry only
 * that id still name the student.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static server.StubServer.Fail;
import static server.StubServer.ROUTES;
import static server.StubServer.info;
import static server.StubServer.o;

class ErrorBookApi {

    private static final long DAY = 86400000L;
    private static final long[] WINDOWS = {0, DAY, 3 * DAY, 7 * DAY, 30 * DAY, 90 * DAY};

    static int code(String studentId, int quesId) {
        return Integer.parseInt(studentId) * 100000 + quesId;
    }

    /** The question id inside an error-book id (a plain question id stays as it is). */
    static int qid(String code) {
        try {
            return Integer.parseInt(code.trim()) % 100000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String sid(String code, String fallback) {
        try {
            int n = Integer.parseInt(code.trim());
            return n >= 100000 ? String.valueOf(n / 100000) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void register(Store st) {
        Map<String, String[]> categoryBook = new HashMap<>();   // category id -> {bookId, editionId}
        Map<String, String> categoryParent = new HashMap<>();
        for (Map<String, Object> ed : st.seed.editions) {
            for (Object b : (List<?>) ed.get("bookList")) {
                Map<?, ?> book = (Map<?, ?>) b;
                indexCategories((List<?>) book.get("categoryList"), "", new String[]{(String) book.get("id"), (String) ed.get("id")},
                        categoryBook, categoryParent);
            }
        }

        ROUTES.put("/userStudent/getErrorSubject.do", q -> {
            String sid = q.s("studentId");
            JsonArray arr = new JsonArray();
            for (Store.Subject s : st.seed.subjects) {
                if (!q.s("gradeTypeId").isEmpty() && !s.gradeTypeId.equals(q.s("gradeTypeId"))) continue;
                int n = 0;
                for (Store.ErrorEntry e : personal(st, sid)) if (st.questions.get(e.quesId).subjectId.equals(s.id)) n++;
                boolean hidden = false;
                for (Store.StudentTask t : st.studentTasks.values()) {
                    if (t.student.id.equals(sid) && t.task.subjectId.equals(s.id) && !"待完成".equals(t.state) && !st.answersOpen(t)) hidden = true;
                }
                arr.add(o("id", s.id, "code", s.code, "name", s.name, "errorCount", String.valueOf(n), "canOpen", hidden ? "0" : "1"));
            }
            return info(arr);
        });
        ROUTES.put("/userStudent/getErrorQuestionList.do", q -> {
            String sid = q.s("studentId");
            Map<Integer, Long> found = new LinkedHashMap<>();      // quesId -> time
            int type = q.i("type", 1);
            if (type == 3) {
                found.putAll(st.favourites.getOrDefault(sid, Collections.emptyMap()));
            } else {
                Store.Student me = st.student(sid);
                for (Store.Student s : st.students.values()) {
                    if (type == 1 ? !s.id.equals(sid) : me == null || !s.classId.equals(me.classId)) continue;
                    for (Store.ErrorEntry e : personal(st, s.id)) found.merge(e.quesId, e.time, Math::max);
                }
            }
            long now = System.currentTimeMillis();
            int search = q.i("searchType", 0);
            Set<String> types = new TreeSet<>(TaskApi.split(q.s("questionTypeNameId")));
            List<Map.Entry<Integer, Long>> rows = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : found.entrySet()) {
                Store.Question qu = st.questions.get(e.getKey());
                String day = Store.fmt(e.getValue(), false).substring(0, 10);
                double rate = Store.num(st.classErrorRate(qu.id));
                String cat = qu.category;
                if (!subjectMatches(q.s("subjectId"), qu.subjectId)
                        || search >= 1 && search <= 5 && e.getValue() < now - WINDOWS[search]
                        || search == 6 && (!q.s("beginDate").isEmpty() && day.compareTo(q.s("beginDate")) < 0
                        || !q.s("endDate").isEmpty() && day.compareTo(q.s("endDate")) > 0)
                        || !types.isEmpty() && !types.contains(String.valueOf(qu.type))
                        || !q.s("beginErrorRate").isEmpty() && rate < Store.num(q.s("beginErrorRate"))
                        || !q.s("endErrorRate").isEmpty() && rate > Store.num(q.s("endErrorRate"))
                        || !q.s("point").isEmpty() && !st.underPoint(qu.point, q.i("point", -1))
                        || !q.s("category").isEmpty() && !underCategory(cat, q.s("category"), categoryParent)
                        || !q.s("bookId").isEmpty() && !q.s("bookId").equals(book(cat, categoryBook)[0])
                        || !q.s("editionId").isEmpty() && !q.s("editionId").equals(book(cat, categoryBook)[1])) {
                    continue;
                }
                rows.add(e);
            }
            rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray arr = new JsonArray();
            for (Map.Entry<Integer, Long> e : TaskApi.page(rows, q.i("page", 1), q.i("pageSize", 10))) {
                arr.add(entry(st, sid, e.getKey(), e.getValue()));
            }
            return o("totalCount", rows.size(), "info", arr);
        });
        ROUTES.put("/userStudent/getErrorQuestion.do", q -> {
            String sid = sid(q.s("quesId"), q.s("studentId"));
            int id = qid(q.s("quesId"));
            return info(TaskApi.question(st, sid, id, lastAnswer(st, sid, id), !"0".equals(q.s("isShowAnswer")), 1));
        });
        ROUTES.put("/userStudent/restErrorList.do", q -> {
            for (String c : TaskApi.split(q.s("quesIds"))) {
                Store.ErrorEntry e = st.errors.getOrDefault(sid(c, q.s("studentId")), Collections.emptyMap()).get(qid(c));
                if (e != null) e.redo = null;
            }
            return new JsonObject();
        });
        ROUTES.put("/userStudent/deleteErrorQuestionByErrorQuestionId.do", q -> {
            String code = q.s("errorQuestionId");
            String sid = sid(code, "");
            if (!st.errors.getOrDefault(sid, Collections.emptyMap()).containsKey(qid(code))) throw new Fail("错题不存在");
            st.deletedErrors.computeIfAbsent(sid, k -> new TreeSet<>()).add(qid(code));
            return info("删除成功");
        });
        ROUTES.put("/userStudent/getLearnByAnalogyCountByStudentId.do", q -> o("isLearn", analogyPaid(st, q.s("studentId"), q.s("subjectId"))));
        ROUTES.put("/userStudent/checkUsable.do", q -> o("flag", MineApi.until(st, q.s("sid"), "2") > System.currentTimeMillis()));
        ROUTES.put("/userStudent/getNewSameQuestion.do", q -> {
            String sid = q.s("studentId");
            List<Integer> same = new ArrayList<>();
            for (String c : TaskApi.split(q.s("questionCode"))) {
                Store.Question origin = st.questions.get(qid(c));
                if (origin == null) continue;
                if (!analogyPaid(st, sid, origin.subjectId)) throw new Fail("您未开通举一反三，不能使用此功能");
                for (Store.Question other : st.questions.values()) {
                    if (other.id != origin.id && other.point == origin.point && other.type == origin.type && other.parentId == 0
                            && !same.contains(other.id)) same.add(other.id);
                }
            }
            JsonArray arr = new JsonArray();
            String id = "";
            if (!same.isEmpty()) {
                Store.Analogy g = new Store.Analogy();
                g.id = st.nextId();
                g.studentId = sid;
                g.subjectId = st.questions.get(same.get(0)).subjectId;
                g.questions = same;
                st.analogies.add(g);
                id = String.valueOf(g.id);
                for (int qu : same) arr.add(analogyRow(st, qu));
            }
            return o("id", id, "info", arr);
        });
        ROUTES.put("/userStudent/learnByAnalogy.do", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.analogies.size() - 1; i >= 0; i--) {
                Store.Analogy g = st.analogies.get(i);
                if (!g.studentId.equals(q.s("studentId"))) continue;
                rows.add(o("id", g.id, "state", g.state, "subjectId", g.subjectId, "subjectName", TaskApi.subjectName(st, g.subjectId),
                        "title", TaskApi.subjectName(st, g.subjectId) + "举一反三练习", "questionCount", g.questions.size(),
                        "answerCount", g.answers.size()));
            }
            return info(TaskApi.page(rows, q.i("page", 1), 20));
        });
        ROUTES.put("/userStudent/learnByAnalogyQuestion.do", q -> {
            Store.Analogy g = analogy(st, q.s("learnByAnalogyId"));
            JsonArray arr = new JsonArray();
            for (int qu : g.questions) arr.add(analogyRow(st, qu));
            return info(arr);
        });
        ROUTES.put("/userStudent/submitLearnByAnalogy.do", q -> {
            analogy(st, q.s("id")).state = 0;
            return new JsonObject();
        });
        ROUTES.put("/userStudent/downLoadErrorQuestion.do", q -> {
            List<String> ids = TaskApi.split(q.s("quesIds"));
            if (ids.isEmpty() || ids.size() > 30) throw new Fail("错题下载数量不能超过30题，请重新选择");
            StringBuilder text = new StringBuilder();
            int n = 0;
            for (String c : ids) {
                Store.Question qu = st.questions.get(qid(c));
                if (qu != null) text.append(++n).append(". Q").append(qu.id).append(" answer: ").append(String.join(" ", qu.answer)).append("   ");
            }
            String name = "error-" + st.nextId();
            st.uploads.put("/files/" + name + ".pdf", StubServer.pdf(text.toString()));
            return o("fileName", name, "url", "/files/" + name + ".pdf");
        });
        ROUTES.put("/databank/getQuestionTypeNameList.do", q -> {
            Set<Integer> types = new TreeSet<>();
            for (Store.Question qu : st.questions.values()) if (subjectMatches(q.s("subjectId"), qu.subjectId)) types.add(qu.type);
            JsonArray arr = new JsonArray();
            for (int t : types) arr.add(o("id", String.valueOf(t), "name", st.typeName(t)));
            return info(arr);
        });
        ROUTES.put("/databank/getPointInfo.do", q -> {
            List<Store.Point> out = new ArrayList<>();
            for (Store.Point p : st.seed.points) if (subjectMatches(q.s("subjectId"), p.subjectId)) out.add(p);
            return info(out);
        });
        ROUTES.put("/databank/getCategoryInfo.do", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : st.seed.editions) if (subjectMatches(q.s("subjectId"), (String) e.get("subjectId"))) out.add(e);
            return info(out);
        });
        ROUTES.put("/databank/getEditionList.do", q -> {
            JsonArray arr = new JsonArray();
            for (Map<String, Object> e : st.seed.editions) {
                if (subjectMatches(q.s("subjectId"), (String) e.get("subjectId"))) arr.add(o("id", e.get("id"), "editionName", e.get("editionName")));
            }
            return info(arr);
        });
    }

    static List<Store.ErrorEntry> personal(Store st, String sid) {
        List<Store.ErrorEntry> out = new ArrayList<>();
        Set<Integer> gone = st.deletedErrors.getOrDefault(sid, Collections.emptySet());
        for (Store.ErrorEntry e : st.errors.getOrDefault(sid, Collections.emptyMap()).values()) if (!gone.contains(e.quesId)) out.add(e);
        return out;
    }

    static JsonObject entry(Store st, String sid, int quesId, long time) {
        Store.Question q = st.questions.get(quesId);
        Store.Question parent = q.parentId == 0 ? null : st.questions.get(q.parentId);
        Store.Answer last = lastAnswer(st, sid, quesId);
        return o("id", String.valueOf(code(sid, quesId)), "questionId", String.valueOf(q.id), "questionCode", String.valueOf(q.id),
                "questionLibraryId", String.valueOf(q.id), "questionType", q.type, "questType", String.valueOf(q.type),
                "questionTypeName", st.typeName(q.type), "content", q.content, "answer", last == null ? "" : last.answer,
                "answerTime", Store.fmt(time, false), "classErrorRate", st.classErrorRate(q.id), "difficultyCoefficient", q.difficulty,
                "subjectId", q.subjectId, "subjectName", TaskApi.subjectName(st, q.subjectId), "pointCode", String.valueOf(q.point),
                "parentQuestionId", parent == null ? "" : String.valueOf(parent.id), "parentTypeId", parent == null ? "" : String.valueOf(parent.type));
    }

    /** The student's latest answer to a question: a redo, else the one in a task. */
    static Store.Answer lastAnswer(Store st, String sid, int quesId) {
        Store.ErrorEntry e = st.errors.getOrDefault(sid, Collections.emptyMap()).get(quesId);
        if (e != null && e.redo != null) return e.redo;
        Store.Answer found = null;
        for (Store.StudentTask t : st.studentTasks.values()) {
            Store.Answer a = t.answers.get(quesId);
            if (t.student.id.equals(sid) && a != null && a.markRes != 0) found = a;
        }
        return found;
    }

    static JsonObject analogyRow(Store st, int quesId) {
        Store.Question q = st.questions.get(quesId);
        return o("id", String.valueOf(q.id), "questionType", String.valueOf(q.type), "subjectId", q.subjectId, "parentQuestionId", "", "parentQuestionType", "");
    }

    static Store.Analogy analogy(Store st, String id) {
        for (Store.Analogy g : st.analogies) if (String.valueOf(g.id).equals(id)) return g;
        throw new Fail("暂无数据");
    }

    /** 举一反三 of the subject bought (a paid order of its product). */
    static boolean analogyPaid(Store st, String sid, String subjectId) {
        for (Map<String, String> p : st.seed.products) {
            if ("1".equals(p.get("type")) && (subjectId.isEmpty() || subjectId.equals(p.get("subjectId")))
                    && MineApi.until(st, sid, p.get("productId")) > System.currentTimeMillis()) return true;
        }
        return false;
    }

    static boolean subjectMatches(String filter, String subjectId) {
        return filter.isEmpty() || "0".equals(filter) || TaskApi.inList(filter, subjectId);
    }

    private static void indexCategories(List<?> list, String parent, String[] book, Map<String, String[]> books, Map<String, String> parents) {
        if (list == null) return;
        for (Object o : list) {
            Map<?, ?> c = (Map<?, ?>) o;
            String id = (String) c.get("id");
            books.put(id, book);
            parents.put(id, parent);
            indexCategories((List<?>) c.get("child"), id, book, books, parents);
        }
    }

    private static boolean underCategory(String cat, String filter, Map<String, String> parents) {
        for (String c = cat; c != null && !c.isEmpty(); c = parents.get(c)) if (c.equals(filter)) return true;
        return false;
    }

    private static String[] book(String cat, Map<String, String[]> books) {
        return books.getOrDefault(cat, new String[]{"", ""});
    }
}
