/*
 * Holds an answer sheet: an overall state and score plus one Sheet per question, each with
 * question text, correct and submitted answers, choice options and marking results. Only Sheet and
 * its OptionInfo are Parcelables, and each keeps a write method and a Parcel constructor that must
 * use the same field order. Sheet stores quesType as a String but exposes it as an int through its
 * getter and setter. It also carries a list position and a change flag through the parcel together
 * with the question data.
 */
package com.dradenor.app.api.data.task.answer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dradenor.app.ui.task.base.BaseBaseTaskCardInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetInfo {

    public String state;
    /**
     * 老师有料的时候返回 学生的得分
     */
    public String taskScore;
    /**
     * Null until assigned, since no default list is created; check it before iterating.
     */
    public List<Sheet> sheet;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Sheet> getSheet() {
        return sheet;
    }

    public void setSheet(List<Sheet> sheet) {
        this.sheet = sheet;
    }

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

    /**
     * writeToParcel below writes only the fields declared here and does not call into
     * BaseBaseTaskCardInfo.
     */
    public static class Sheet extends BaseBaseTaskCardInfo implements Parcelable {
        public String id; // id QuestionId
        public String quesNo;   // 题号
        public String quesType; // 题型，1选择 2主观 3完形 4新主文，要注意主文和主观区别
        public List<OptionInfo> option; // 选择题选项
        public List<String> answer; // 正确答案
        public List<String> myAnswer;   // 我的选择题选项
        public List<String> myImgAnswer;   // 我的图片选择项
        public String comment; // 自动批改评语
        public String score; // 得分
        public String content; // 内容
        public String analysis; // 解析
        public String explanation; // 详解
        public String quesTypeName; // 题型名字, 1 选择, 2 填空, 3 完型填空, 4 问答题
        public boolean hasChangeData = false; // 该数据是否经过改变甚至封装过
        public int position; // 在listview中的位置

        public boolean isTeacherMark = false; // 老师是否批改

        public int markRes; // 0 自动批改， 1 老师批改


        public String getQuesTypeName() {
            return quesTypeName;
        }

        public void setQuesTypeName(String quesTypeName) {
            this.quesTypeName = quesTypeName;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuesNo() {
            return quesNo;
        }

        public void setQuesNo(String quesNo) {
            this.quesNo = quesNo;
        }

        /**
         * Parses the stored String. Null or empty defaults to 1, so an unset sheet behaves like
         * type 1; anything else goes through Integer.parseInt, so "2" gives 2 and a non-numeric
         * value throws NumberFormatException.
         */
        public int getQuesType() {
            if (TextUtils.isEmpty(quesType)) return 1;
            else return Integer.parseInt(quesType);
        }

        /**
         * Stores the int as its decimal String, so 3 becomes "3" and reads back as 3 from
         * getQuesType.
         */
        public void setQuesType(int quesType) {
            this.quesType = String.valueOf(quesType);
        }

        public List<OptionInfo> getOption() {
            return option;
        }

        public void setOption(List<OptionInfo> option) {
            this.option = option;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public List<String> getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(List<String> myAnswer) {
            this.myAnswer = myAnswer;
        }

        public List<String> getMyImgAnswer() {
            return myImgAnswer;
        }

        public void setMyImgAnswer(List<String> myImgAnswer) {
            this.myImgAnswer = myImgAnswer;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isHasChangeData() {
            return hasChangeData;
        }

        public void setHasChangeData(boolean hasChangeData) {
            this.hasChangeData = hasChangeData;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isTeacherMark() {
            return isTeacherMark;
        }

        public void setTeacherMark(boolean teacherMark) {
            isTeacherMark = teacherMark;
        }

        public int getMarkRes() {
            return markRes;
        }

        public void setMarkRes(int markRes) {
            this.markRes = markRes;
        }

        /**
         * Pairs an option String with its content and parcels itself, so entries can travel inside
         * Sheet's option list.
         */
        public static class OptionInfo implements Parcelable {
            public String option;
            public String content;

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes content before option, the reverse of the declaration order. The Parcel
             * constructor reads in this same order, so the two must change together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.content);
                dest.writeString(this.option);
            }

            public OptionInfo() {
            }

            public OptionInfo(Parcel in) {
                this.content = in.readString();
                this.option = in.readString();
            }

            public static final Parcelable.Creator<OptionInfo> CREATOR = new Parcelable.Creator<OptionInfo>() {
                @Override
                public OptionInfo createFromParcel(Parcel source) {
                    return new OptionInfo(source);
                }

                @Override
                public OptionInfo[] newArray(int size) {
                    return new OptionInfo[size];
                }
            };
        }

        /**
         * Returns 0 because nothing here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seventeen values in a fixed order that Sheet(Parcel) mirrors. String lists go
         * through writeStringList; the option list goes through writeList, which tags each entry
         * with its class so it can be resolved on reading; booleans go out as a byte 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.analysis);
            dest.writeStringList(this.answer);
            dest.writeString(this.id);
            dest.writeString(this.comment);
            dest.writeString(this.content);
            dest.writeString(this.explanation);
            dest.writeStringList(this.myAnswer);
            dest.writeStringList(this.myImgAnswer);
            dest.writeString(this.quesNo);
            // Writes the raw String rather than the parsed int, so an empty or null type stays
            // empty after transfer and still reads as 1.
            dest.writeString(this.quesType);
            dest.writeList(this.option);
            dest.writeString(this.quesTypeName);
            dest.writeString(this.score);
            dest.writeByte(this.hasChangeData ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
            dest.writeByte(this.isTeacherMark ? (byte) 1 : (byte) 0);
            dest.writeInt(this.markRes);
        }

        public Sheet() {
        }

        /**
         * Reads in writeToParcel's order, and each String list is rebuilt by
         * createStringArrayList.
         */
        public Sheet(Parcel in) {
            this.analysis = in.readString();
            this.answer = in.createStringArrayList();
            this.id = in.readString();
            this.comment = in.readString();
            this.content = in.readString();
            this.explanation = in.readString();
            this.myAnswer = in.createStringArrayList();
            this.myImgAnswer = in.createStringArrayList();
            this.quesNo = in.readString();
            this.quesType = in.readString();
            // readList fills an existing list instead of returning one, so a fresh list is created
            // first; as a result, a Sheet read from a Parcel always has a non-null option list.
            this.option = new ArrayList<>();
            // The OptionInfo class loader lets readList resolve the class names that writeList
            // stored with each entry.
            in.readList(this.option, OptionInfo.class.getClassLoader());
            this.quesTypeName = in.readString();
            this.score = in.readString();
            this.hasChangeData = in.readByte() != 0;
            this.position = in.readInt();
            this.isTeacherMark = in.readByte() != 0;
            this.markRes = in.readInt();
        }

        /**
         * Rebuilds Sheet objects from a Parcel; newArray only allocates the array.
         */
        public static final Parcelable.Creator<Sheet> CREATOR = new Parcelable.Creator<Sheet>() {
            @Override
            public Sheet createFromParcel(Parcel source) {
                return new Sheet(source);
            }

            @Override
            public Sheet[] newArray(int size) {
                return new Sheet[size];
            }
        };
    }
}
