/*
 * Plain data holder for one question with its marking details: the top-level fields carry mark
 * results and a type name, while the inner ParentQuestion and Question classes carry a parent stem
 * and the question itself with options, answers, resources and score. Fields are public and also
 * reachable through getters and setters that add no checks, with two exceptions in Question:
 * getMyImgAnswer creates an empty list on first read, and getScore converts the text score to an
 * int. ParentQuestion, Question and OptionBean are non-static inner classes, so each instance must
 * be created against an enclosing instance.
 */
package com.dradenor.app.api.data.task.answer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A type name is held at three levels (here, in ParentQuestion and in Question), and questionType
 * is a String on ParentQuestion but an int on Question. Code that compares or copies them must
 * convert between the two.
 */
public class QuestionInfo {
    public String markRes;

    public String openScoreMark;

    public ParentQuestion parentQuestion;

    public Question question;

    public String questionTypeName;

    public String getMarkRes() {
        return markRes;
    }

    public String getOpenScoreMark() {
        return openScoreMark;
    }

    public ParentQuestion getParentQuestion() {
        return parentQuestion;
    }

    public Question getQuestion() {
        return question;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setMarkRes(String markRes) {
        this.markRes = markRes;
    }

    public void setOpenScoreMark(String openScoreMark) {
        this.openScoreMark = openScoreMark;
    }

    public void setParentQuestion(ParentQuestion parentQuestion) {
        this.parentQuestion = parentQuestion;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    /**
     * Describes a parent stem that groups questions. It holds text, number, type and resource URLs
     * exactly as they were set, with no defaults, so any of them may be null.
     */
    public class ParentQuestion {
        public String content;
        public String questionNo;
        public String questionType;
        public String questionTypeName;
        public List<String> resourceUrl;

        public String getContent() {
            return content;
        }

        public String getQuestionNo() {
            return questionNo;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public List<String> getResourceUrl() {
            return resourceUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setQuestionNo(String questionNo) {
            this.questionNo = questionNo;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public void setResourceUrl(List<String> resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }

    /**
     * Holds the question itself, the student's answers and statistics as strings or lists. Only
     * myImgAnswer and score get special handling in their getters; every other accessor passes its
     * field through unchanged.
     */
    public class Question {

        public String analysis;
        public String answerId;
        public String classErrorRate;
        public String content;
        public String difficultyCoefficient;
        public String discuss;
        /**
         * This is a primitive int, so it reads 0 when it was never set, rather than null.
         */
        public int isCollect;
        public List<String> myAnswer;
        public List<OptionBean> option;
        public String orgQueTypeName;
        public String point;
        public String quesId;
        public String questionNo;
        /**
         * Numeric type code, unlike the String questionType in ParentQuestion; like isCollect, it
         * defaults to 0 when unset.
         */
        public int questionType;
        public String questionTypeName;
        public List<String> resourceUrl;
        public String score;

        /**
         * This list is created on demand by its getter, so code that reads the field directly can
         * still see null.
         */
        public List<String> myImgAnswer;

        /**
         * The first call stores a new empty list in the field, and later calls return that same
         * list, so elements a caller adds stay on the question. After setMyImgAnswer(null), the
         * next call creates a fresh empty list.
         */
        public List<String> getMyImgAnswer() {
            if (myImgAnswer == null) {
                myImgAnswer = new ArrayList<>();
            }
            return myImgAnswer;
        }

        public void setMyImgAnswer(List<String> myImgAnswer) {
            this.myImgAnswer = myImgAnswer;
        }

        /**
         * Unlike myImgAnswer, this list gets no default, so getAnswer returns null when nothing
         * was set.
         */
        public List<String> answer;

        public String getAnalysis() {
            return analysis;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public String getAnswerId() {
            return answerId;
        }

        public String getClassErrorRate() {
            return classErrorRate;
        }

        public String getContent() {
            return content;
        }

        public String getDifficultyCoefficient() {
            return difficultyCoefficient;
        }

        public String getDiscuss() {
            return discuss;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public List<String> getMyAnswer() {
            return myAnswer;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public String getOrgQueTypeName() {
            return orgQueTypeName;
        }

        public String getPoint() {
            return point;
        }

        public String getQuesId() {
            return quesId;
        }

        public String getQuestionNo() {
            return questionNo;
        }

        public int getQuestionType() {
            return questionType;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public List<String> getResourceUrl() {
            return resourceUrl;
        }

        /**
         * A null or empty score gives 0; anything else goes through Integer.parseInt. For example,
         * "85" gives 85, while "85.5" or " 85" throws NumberFormatException.
         */
        public int getScore() {
            if (TextUtils.isEmpty(score)) {
                return 0;
            } else {
                return Integer.parseInt(score);
            }
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public void setClassErrorRate(String classErrorRate) {
            this.classErrorRate = classErrorRate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDifficultyCoefficient(String difficultyCoefficient) {
            this.difficultyCoefficient = difficultyCoefficient;
        }

        public void setDiscuss(String discuss) {
            this.discuss = discuss;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public void setMyAnswer(List<String> myAnswer) {
            this.myAnswer = myAnswer;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public void setOrgQueTypeName(String orgQueTypeName) {
            this.orgQueTypeName = orgQueTypeName;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }

        public void setQuestionNo(String questionNo) {
            this.questionNo = questionNo;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public void setResourceUrl(List<String> resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Nested one level deeper, inside Question, so each option needs a Question instance to be
         * created. It pairs an option label with its content.
         */
        public class OptionBean {

            public String content;
            public String option;

            public String getContent() {
                return content;
            }

            public String getOption() {
                return option;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setOption(String option) {
                this.option = option;
            }
        }
    }
}
