/*
 * Plain field holder for an analysis card: an overall score plus per-question sheets carrying
 * options, correct and submitted answers, comments and marking flags, with no methods or
 * conversions.
 */
package com.dradenor.app.api.data.task.analysis;

import java.util.List;

public class TaskAnalysisCardInfo {
    /**
     * Defaults to an empty String instead of null; sheet has no default and stays null until
     * assigned.
     */
    public String taskScore = "";

    public List<SheetBean> sheet;

    public static class SheetBean {
        public int quesNo;
        public String quesTypeName;
        public String quesType;
        public String score;
        public String content;
    public String analysis;
        public String explanation;
        public List<String> answer;
        public List<OptionBean> option;
        public List<String> myAnswer;
        public List<String> myImgAnswer;
        public String comment;
    /**
     * Unlike AnswerSheetInfo.Sheet, id here is an int and quesType stays a raw String with no
     * parsing getter.
     */
    public int id; // questionId
        public boolean isTeacherMark;
        public int markRes; // 0 自动批改， 1 老师批改

        public static class OptionBean {
            public String option;
            public String content;
        }
    }
}
