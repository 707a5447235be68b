/*
 * Stand-in for the app backend's database (see StubServer): the data seeded from seed.json plus
 * everything the app stores at run time (answers, marks, annotations, drafts, favourites, error
 * book, orders, uploads), and the rules that work on them (marking, task states, report figures).
 * All in memory; one instance per started server.
 */
package server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    // ---------------------------------------------------------------- seed shapes (seed.json)
    public static class Seed {
        public Version version;
        String guide, loginHelp;
        List<Clazz> classes;
        List<Student> students;
        List<Subject> subjects;
        Map<String, String> questionTypes;
        List<Point> points;
        List<Map<String, Object>> editions;
        List<Question> questions;
        List<Task> tasks;
        List<Ebook> ebooks;
        public List<Map<String, String>> products;
        List<Message> messages;
        List<Map<String, String>> rooms, schools, grades;
        List<String> files;
    }
    public static class Version { public String code, url; }
    public static class Clazz { String id, name, gradeName, schoolName; List<Map<String, String>> teachers; }
    public static class Student {
        public String id, studentNo, password, userName, classId, gradeId, gradeTypeId, schoolId, phone, email,
                imAccid, imToken, logoPath, patriarchName1, patriarchPhone1, patriarchName2, patriarchPhone2, createTime;
    }
    public static class Subject { String id, code, name, gradeTypeId; }
    public static class Point { int id; String subjectId, name; List<Point> child = new ArrayList<>(); }
    public static class Question {
        int id, type, parentId, point;
        String subjectId, content, analysis, category, score, difficulty;
        List<Map<String, String>> options = new ArrayList<>();
        List<String> answer = new ArrayList<>(), resource = new ArrayList<>();
    }
    public static class Task {
        int id, markType, wrongRedo, viewParsing;
        String title, subjectId, taskType, test_type, shieldName, arrangeTime, limitTime, showAnswerTime, doc, analysisDoc;
        List<Integer> questions = new ArrayList<>();
        List<String> paperImages = new ArrayList<>(), paperAnswerImages = new ArrayList<>();
    }
    public static class Ebook {
        int id, subjectId;
        String title, price, buyCount, logoPath, description, content, createTime;
        List<Chapter> directory = new ArrayList<>();
    }
    public static class Chapter { int id; String title; List<Chapter> child = new ArrayList<>(); List<Integer> questions = new ArrayList<>(); }
    public static class Message { int id; String kind, title, content, createTime; }

    // ---------------------------------------------------------------- run-time records
    /** One student's copy of a task. */
    public static class StudentTask {
        public int id;
        public Task task;
        public Student student;
        public String state = "待完成";
        public String answerTime = "00:00:00", submitTime = "";
        public final Map<Integer, Answer> answers = new LinkedHashMap<>();
        public Answer sheet;                    // fast practice: the photographed answer sheet
        public Student marker;                  // classmate who corrects it
        public String markState = "3";          // "3" to correct, "5" corrected
    }
    /** A stored answer (task, e-book section, error redo or similar-question practice). */
    public static class Answer {
        public int id, quesId;
        public String answer = "", score = "";
        public List<String> imgs = new ArrayList<>();
        public int markRes;                     // 0 not marked, 1 right, 2 wrong, 3 partly right
        public String resourcePath = "", time = "";
        public boolean teacherMark;
    }
    public static class Mark { public int id, index, studentAnswerId; public String markImage; }
    public static class ErrorEntry { public int quesId; public long time; public Answer redo; }
    public static class Order {
        public String orderNo, studentId, kind, payMethod, amount, items, time;
        public boolean paid;                    // stays false: only a test may set it
    }
    public static class Analogy { public int id; public String studentId, subjectId; public int state = 1; public List<Integer> questions = new ArrayList<>(); public final Map<Integer, Answer> answers = new HashMap<>(); }

    public final Seed seed;
    public final Map<String, Student> students = new LinkedHashMap<>();
    public final Map<Integer, Question> questions = new LinkedHashMap<>();
    public final Map<Integer, StudentTask> studentTasks = new LinkedHashMap<>();
    public final Map<Integer, Answer> answersById = new HashMap<>();
    public final Map<Integer, List<Mark>> marks = new HashMap<>();
    public final Map<String, Map<Integer, ErrorEntry>> errors = new HashMap<>();          // studentId -> quesId -> entry
    public final Map<String, Set<Integer>> deletedErrors = new HashMap<>();
    public final Map<String, Map<Integer, Long>> favourites = new HashMap<>();           // studentId -> quesId -> time
    public final Map<String, String> drafts = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();                              // phone/e-mail -> code
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Map<Integer, Answer>> ebookAnswers = new HashMap<>();        // student|ebook|dir -> answers
    public final Set<String> ebookDone = new HashSet<>();                                  // student|dir
    public final List<Analogy> analogies = new ArrayList<>();
    public final Set<String> readMessages = new HashSet<>();                               // student|messageId
    public final List<String[]> opinions = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<Integer, Integer> pointParent = new HashMap<>();
    public final Map<Integer, String> pointName = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public Store() {
        seed = new Gson().fromJson(readSeed(), Seed.class);
        for (Student s : seed.students) students.put(s.id, s);
        for (Question q : seed.questions) questions.put(q.id, q);
        for (Point p : seed.points) indexPoints(p, 0);
        for (Task t : seed.tasks) {
            t.arrangeTime = time(t.arrangeTime, false);
            t.limitTime = time(t.limitTime, true);
            t.showAnswerTime = time(t.showAnswerTime, true);
        }
        for (Message m : seed.messages) m.createTime = time(m.createTime, false);
        for (Map<String, String> r : seed.rooms) r.put("createTime", time(r.get("createTime"), false));
        // every student of a class gets each task; the next classmate corrects it
        int stId = 100;
        for (Task t : seed.tasks) {
            List<Student> list = new ArrayList<>(students.values());
            for (int i = 0; i < list.size(); i++) {
                StudentTask st = new StudentTask();
                st.id = ++stId;
                st.task = t;
                st.student = list.get(i);
                st.marker = list.get((i + 1) % list.size());
                for (int q : t.questions) {
                    Answer a = newAnswer(q);
                    a.teacherMark = !objective(questions.get(q));
                    st.answers.put(q, a);
                }
                if ("快速练习".equals(t.taskType)) st.sheet = newAnswer(0);
                studentTasks.put(st.id, st);
            }
        }
    }

    private static String readSeed() {
        try {
            String file = System.getProperty("app.seed");
            if (file == null) {
                InputStream in = Store.class.getResourceAsStream("seed.json");
                if (in != null) {
                    try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        StringBuilder sb = new StringBuilder();
                        char[] buf = new char[8192];
                        for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
                        return sb.toString();
                    }
                }
                file = "stubs/server/seed.json";
            }
            Path p = Paths.get(file);
            return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    private void indexPoints(Point p, int parent) {
        pointParent.put(p.id, parent);
        pointName.put(p.id, p.name);
        for (Point c : p.child) indexPoints(c, p.id);
    }

    /** "now-2d" / "now+5d" in seed data become dates relative to the start. */
    static String time(String v, boolean millis) {
        long t = System.currentTimeMillis();
        if (v != null && v.startsWith("now")) {
            t += Long.parseLong(v.substring(3, v.length() - 1)) * 86400000L;
        } else if (v != null) {
            return v;
        }
        return fmt(t, millis);
    }

    static String fmt(long t, boolean millis) {
        return new SimpleDateFormat(millis ? "yyyy-MM-dd HH:mm:ss SSS" : "yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static long parse(String v) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v.length() > 19 ? v.substring(0, 19) : v).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public Answer newAnswer(int quesId) {
        Answer a = new Answer();
        a.id = nextId();
        a.quesId = quesId;
        answersById.put(a.id, a);
        return a;
    }

    // ---------------------------------------------------------------- rules

    /** Types marked by comparing with the right answer; 2, 9 and 10 are marked by a person. */
    static boolean objective(Question q) {
        return q.type != 2 && q.type != 9 && q.type != 10;
    }

    /** Marks an objective answer ("|" separates the parts) against the right one: markRes and score. */
    public void markObjective(Answer a) {
        Question q = questions.get(a.quesId);
        if (q == null || !objective(q)) return;
        List<String> mine = q.type == 4 ? Collections.singletonList(a.answer) : Arrays.asList(a.answer.split("\\|", -1));  // an underline's "start|length|text" is one part
        int right = 0;
        for (int i = 0; i < q.answer.size(); i++) {
            if (i < mine.size() && norm(mine.get(i)).equals(norm(q.answer.get(i)))) right++;
        }
        a.markRes = right == q.answer.size() && !q.answer.isEmpty() ? 1 : right > 0 ? 3 : 2;
        double full = num(q.score);
        a.score = fmtNum(q.answer.isEmpty() ? 0 : full * right / q.answer.size());
    }

    static String norm(String s) {
        return s == null ? "" : s.replaceAll("[\\s,，]", "").toUpperCase();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static String fmtNum(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    /** A wrong or partly right answer goes into the student's error book. */
    public void recordError(String studentId, Answer a) {
        if (a.markRes != 2 && a.markRes != 3) return;
        Map<Integer, ErrorEntry> book = errors.computeIfAbsent(studentId, k -> new LinkedHashMap<>());
        if (!book.containsKey(a.quesId)) {
            ErrorEntry e = new ErrorEntry();
            e.quesId = a.quesId;
            e.time = System.currentTimeMillis();
            book.put(a.quesId, e);
        }
        deletedErrors.getOrDefault(studentId, Collections.emptySet()).remove(a.quesId);
    }

    public boolean answered(Answer a) {
        return !a.answer.replace("|", "").trim().isEmpty() || !a.imgs.isEmpty();
    }

    /** Submitting marks the objective answers; a task with nothing left to correct is done. */
    public void submit(StudentTask st) {
        boolean open = false;
        for (Answer a : st.answers.values()) {
            markObjective(a);
            if (a.markRes == 0) open = true;
            recordError(st.student.id, a);
        }
        if (st.sheet != null) open = true;
        st.submitTime = fmt(System.currentTimeMillis(), false);
        st.state = open ? "已提交" : "已批改";
    }

    /** State shown in lists: an unfinished task past its limit time is closed. */
    public String state(StudentTask st) {
        if ("待完成".equals(st.state) && st.task.limitTime.compareTo(fmt(System.currentTimeMillis(), true)) < 0) {
            return "已截止";
        }
        return st.state;
    }

    public boolean answersOpen(StudentTask st) {
        return !"待完成".equals(state(st)) && (!"3".equals(st.task.test_type)
                || st.task.showAnswerTime.compareTo(fmt(System.currentTimeMillis(), true)) < 0);
    }

    /** Percentage of marked answers of the question, over all students, that are not right. */
    public String classErrorRate(int quesId) {
        int all = 0, wrong = 0;
        for (StudentTask st : studentTasks.values()) {
            Answer a = st.answers.get(quesId);
            if (a != null && a.markRes != 0) {
                all++;
                if (a.markRes != 1) wrong++;
            }
        }
        return all == 0 ? "0" : String.valueOf(wrong * 100 / all);
    }

    public boolean underPoint(int point, int filter) {
        for (int p = point; p != 0; p = pointParent.getOrDefault(p, 0)) {
            if (p == filter) return true;
        }
        return false;
    }

    public Student student(String id) {
        return students.get(id);
    }

    public Subject subject(String id) {
        for (Subject s : seed.subjects) if (s.id.equals(id)) return s;
        return null;
    }

    public String typeName(int type) {
        return seed.questionTypes.getOrDefault(String.valueOf(type), "");
    }

    /** Products of the student's paid orders ("productId" list). Orders stay unpaid unless a test pays them. */
    public Set<String> paidProducts(String studentId) {
        Set<String> out = new HashSet<>();
        for (Order o : orders) {
            if (o.paid && o.studentId.equals(studentId) && o.items != null) {
                for (String p : o.items.split(",")) out.add(p);
            }
        }
        return out;
    }

    public Ebook ebook(int id) {
        for (Ebook b : seed.ebooks) if (b.id == id) return b;
        return null;
    }

    public Chapter section(int dirId) {
        for (Ebook b : seed.ebooks) for (Chapter c : b.directory) for (Chapter s : c.child) if (s.id == dirId) return s;
        return null;
    }
}
