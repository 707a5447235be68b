/*
 * Holds one student's answer to a task. Descriptive values are strings, state and isSubmit are
 * ints, image references sit in four String arrays, and per-answer records are a list of the inner
 * class answerDetails. Everything is plain storage behind getters and setters, and no value is
 * parsed. The arrays and the list are stored and returned by reference, not copied.
 */
package com.dradenor.app.api.data.task;

import java.util.List;

public class StudentFastTaskInfo {

    /**
     * limitTime : 0
     * answerDetails : [{"id":0,"markRes":"0","quesScore":"0","score":"0","teacherMarkRes":"0"}]
     * answerImage : ["...","..."]
     * isSubmit : 0
     * orgAnswerImage : ["...","..."]
     * paperAnswerImage : ["...","..."]
     * paperImage : ["...","..."]
     * score : 0
     * shieldStudentName : 0
     * state : 0
     * studentAnswerId : 0
     * studentName : ?
     * subject : 0
     * teacherName : ?
     * title : ?
     */

    public String limitTime;
    public String score;
    public String shieldStudentName;
    /**
     * state and isSubmit are ints, unlike the other scalar values here, so they read 0 rather than
     * null until set.
     */
    public int state;
    public String studentAnswerId;
    public String studentName;
    public String subject;
    public String teacherName;
    public String title;
    public int isSubmit;
    /**
     * The field and its element type share the name answerDetails, which Java allows because type
     * names and field names are kept apart. The accessors below spell the type as
     * StudentFastTaskInfo.answerDetails, which is the same inner class.
     */
    public List<answerDetails> answerDetails;
    public String[] answerImage;
    public String[] orgAnswerImage;
    public String[] paperAnswerImage;
    public String[] paperImage;

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShieldStudentName() {
        return shieldStudentName;
    }

    public void setShieldStudentName(String shieldStudentName) {
        this.shieldStudentName = shieldStudentName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStudentAnswerId() {
        return studentAnswerId;
    }

    public void setStudentAnswerId(String studentAnswerId) {
        this.studentAnswerId = studentAnswerId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public List<StudentFastTaskInfo.answerDetails> getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(List<StudentFastTaskInfo.answerDetails> answerDetails) {
        this.answerDetails = answerDetails;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object, and
     * setAnswerImage keeps the caller's array rather than a copy. The other three image arrays
     * behave the same way.
     */
    public String[] getAnswerImage() {
        return answerImage;
    }

    public void setAnswerImage(String[] answerImage) {
        this.answerImage = answerImage;
    }

    public String[] getOrgAnswerImage() {
        return orgAnswerImage;
    }

    public void setOrgAnswerImage(String[] orgAnswerImage) {
        this.orgAnswerImage = orgAnswerImage;
    }

    public String[] getPaperAnswerImage() {
        return paperAnswerImage;
    }

    public void setPaperAnswerImage(String[] paperAnswerImage) {
        this.paperAnswerImage = paperAnswerImage;
    }

    public String[] getPaperImage() {
        return paperImage;
    }

    public void setPaperImage(String[] paperImage) {
        this.paperImage = paperImage;
    }

    /**
     * This class is not static, so each instance belongs to an enclosing StudentFastTaskInfo and
     * is created through one, for example info.new answerDetails(). id is an int, while the mark
     * and score values stay strings.
     */
    public class answerDetails{
        /**
         * id : 0
         * markRes : 0
         * quesScore : 0
         * score : 0
         * teacherMarkRes : 0
         */
        public int id;
        public String markRes;
        public String quesScore;
        public String score;
        public String teacherMarkRes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMarkRes() {
            return markRes;
        }

        public void setMarkRes(String markRes) {
            this.markRes = markRes;
        }

        public String getQuesScore() {
            return quesScore;
        }

        public void setQuesScore(String quesScore) {
            this.quesScore = quesScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTeacherMarkRes() {
            return teacherMarkRes;
        }

        public void setTeacherMarkRes(String teacherMarkRes) {
            this.teacherMarkRes = teacherMarkRes;
        }
    }
}
