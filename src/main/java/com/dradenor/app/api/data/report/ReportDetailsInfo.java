/*
 * Holds the detail of one report as plain fields with getters and setters: a report type kept as
 * text, two lists of per-point records, and a nested task report that carries one summary record
 * and its own list of level and pointName entries. Nothing is computed except a few getters that
 * turn stored text into an int. Each of those returns 0 for null or empty text and otherwise
 * parses the text, so callers get numbers from those getters and raw strings from everything else.
 */
package com.dradenor.app.api.data.report;

import android.text.TextUtils;

import java.util.List;

public class ReportDetailsInfo {

    public String reportType;

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so either gives 0. Otherwise
     * Integer.valueOf parses the text and the Integer is unboxed, so "3" gives 3. Text that is not
     * a plain decimal integer, such as " 3" or "2.0", throws NumberFormatException instead of
     * falling back to 0.
     */
    public int getReportType() {
        if(TextUtils.isEmpty(reportType)) {
            return 0;
        }
        return Integer.valueOf(reportType);
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * The three parts below have no initializers, so each is null until set, and nothing here
     * keeps them consistent with one another or with reportType.
     */
    public List<PointInfoBean> pointInfoList;
    public List<PointInfo1Bean> pointInfo1BeanList;
    public TaskReportBean taskReport;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<PointInfoBean> getPointInfoList() {
        return pointInfoList;
    }

    public void setPointInfoList(List<PointInfoBean> pointInfoList) {
        this.pointInfoList = pointInfoList;
    }

    public List<PointInfo1Bean> getPointInfo1BeanList() {
        return pointInfo1BeanList;
    }

    public void setPointInfo1BeanList(List<PointInfo1Bean> pointInfo1BeanList) {
        this.pointInfo1BeanList = pointInfo1BeanList;
    }

    public TaskReportBean getTaskReport() {
        return taskReport;
    }

    public void setTaskReport(TaskReportBean taskReport) {
        this.taskReport = taskReport;
    }

    /**
     * Every value stays a String, including the numeric-looking ones in the sample below, and no
     * getter here converts them.
     */
    public static class PointInfoBean {
        /**
         * markRes : 1
         * points : 3
         * quesSeq : 9
         */

        public String markRes;
        public String points;
        public String quesSeq;

        public String getMarkRes() {
            return markRes;
        }

        public void setMarkRes(String markRes) {
            this.markRes = markRes;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getQuesSeq() {
            return quesSeq;
        }

        public void setQuesSeq(String quesSeq) {
            this.quesSeq = quesSeq;
        }
    }

    /**
     * All four values are plain strings, and rate is never parsed or checked against correctCn and
     * errorCn, so any relation between them depends only on what was set.
     */
    public static class PointInfo1Bean {
        /**
         * correctCn : 0
         * errorCn : 1
         * pointName : 换底公式
         * rate : 0.5
         */

        public String correctCn;
        public String errorCn;
        public String pointName;
        public String rate;

        public String getCorrectCn() {
            return correctCn;
        }

        public void setCorrectCn(String correctCn) {
            this.correctCn = correctCn;
        }

        public String getErrorCn() {
            return errorCn;
        }

        public void setErrorCn(String errorCn) {
            this.errorCn = errorCn;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    public static class TaskReportBean {

        public ReportInfoBean reportInfo;
        /**
         * Inside TaskReportBean the simple name PointInfoBean resolves to the nested
         * TaskReportBean.PointInfoBean (level and pointName), which shadows the outer
         * ReportDetailsInfo.PointInfoBean. This list therefore holds a different type from the
         * outer pointInfoList.
         */
        public List<PointInfoBean> pointInfo;

        public ReportInfoBean getReportInfo() {
            return reportInfo;
        }

        public void setReportInfo(ReportInfoBean reportInfo) {
            this.reportInfo = reportInfo;
        }

        public List<PointInfoBean> getPointInfo() {
            return pointInfo;
        }

        public void setPointInfo(List<PointInfoBean> pointInfo) {
            this.pointInfo = pointInfo;
        }

        public static class PointInfoBean {
            /**
             * level : 1
             * pointName : 直观想象
             */

            public String level;
            public String pointName;

            /**
             * Same conversion as getReportType: a null or empty level gives 0, "2" gives 2, and
             * non-integer text throws NumberFormatException. The field itself stays a String, so
             * setLevel takes text while getLevel returns an int.
             */
            public int getLevel() {
                if(TextUtils.isEmpty(level)) {
                    return 0;
                }
                return Integer.valueOf(level);
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }
        }

        /**
         * Summary values are all kept as strings, and only finishRate and taskLevel have int
         * getters. This reportType is a plain String, separate from ReportDetailsInfo.reportType.
         */
        public static class ReportInfoBean {
            public String id;
            public String answerTime;
            public String correctCount;
            public String difficultyCoefficient;
            public String finishRate;
            public String questionCount;
            public String ranking;
            public String reportContent;
            public String reportTime;
            public String reportTitle;
            public String reportType;
            public String reportTypeId;
            public String score;
            public String taskLevel;
            public String taskLevelStr;
            public String taskReviews;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getCorrectCount() {
                return correctCount;
            }

            public void setCorrectCount(String correctCount) {
                this.correctCount = correctCount;
            }

            public String getDifficultyCoefficient() {
                return difficultyCoefficient;
            }

            public void setDifficultyCoefficient(String difficultyCoefficient) {
                this.difficultyCoefficient = difficultyCoefficient;
            }

            /**
             * Parses finishRate as a double and rounds down, so "87.9" gives 87, "100" gives 100,
             * and "-0.5" gives -1 because floor moves toward negative infinity. Null or empty text
             * gives 0. Text that Double.parseDouble rejects throws NumberFormatException. The cast
             * clamps out-of-range values to Integer.MIN_VALUE or Integer.MAX_VALUE.
             */
            public int getFinishRateInt() {
                if(TextUtils.isEmpty(finishRate)) {
                    return 0;
                }
                return (int) Math.floor(Double.parseDouble(finishRate));
            }

            public void setFinishRate(String finishRate) {
                this.finishRate = finishRate;
            }

            public String getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(String questionCount) {
                this.questionCount = questionCount;
            }

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getReportContent() {
                return reportContent;
            }

            public void setReportContent(String reportContent) {
                this.reportContent = reportContent;
            }

            public String getReportTime() {
                return reportTime;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public String getReportTitle() {
                return reportTitle;
            }

            public void setReportTitle(String reportTitle) {
                this.reportTitle = reportTitle;
            }

            public String getReportType() {
                return reportType;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public String getReportTypeId() {
                return reportTypeId;
            }

            public void setReportTypeId(String reportTypeId) {
                this.reportTypeId = reportTypeId;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Int form of taskLevel: null or empty gives 0, and "3" gives 3. taskLevelStr is a
             * separate field and is neither derived from nor checked against this value.
             */
            public int getTaskLevel() {
                if(TextUtils.isEmpty(taskLevel)) {
                    return 0;
                }
                return Integer.valueOf(taskLevel);
            }

            public void setTaskLevel(String taskLevel) {
                this.taskLevel = taskLevel;
            }

            public String getTaskLevelStr() {
                return taskLevelStr;
            }

            public void setTaskLevelStr(String taskLevelStr) {
                this.taskLevelStr = taskLevelStr;
            }

            public String getTaskReviews() {
                return taskReviews;
            }

            public void setTaskReviews(String taskReviews) {
                this.taskReviews = taskReviews;
            }
        }
    }
}
