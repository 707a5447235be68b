/*
 * Holds one task entry as public fields with matching accessors, plus a list of per-question
 * records, and lets both travel between Android components as Parcelables. writeToParcel and the
 * Parcel constructor form a pair that must write and read fields in the same order. The nested
 * QuestionIdListBean keeps its own matching pair, which the outer pair calls through
 * writeTypedList and its CREATOR. clone produces a copy whose question list and list entries are
 * new objects, so editing the copy's questions leaves the original untouched. Most ints and
 * Strings carry coded values noted beside them; the only one converted by code is
 * parentQuestionType.
 */
package com.dradenor.app.api.data.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable so that super.clone in clone() can make the field-by-field copy instead of
 * throwing.
 */
public class TaskListInfo implements Parcelable, Cloneable {
    /**
     * 任务ID
     */
    public String id;
    /**
     * 时限
     */
    public String limitTime;
    /**
     * 标记类型
     */
    public int markType;// 1.自动批改 2.人工批改 3老师不批改
    /**
     * 试卷时限
     */
    public String arrangeTime;
    /**
     * 是否显示老师布置时间
     */
    public boolean isShowArrangeTime;
    /**
     * 答题时限，显示在布置时间下
     */
    public String answerTime;
    /**
     * 试卷名
     */
    public String name;
    /**
     * 试卷ID
     */
    public String paperId;
    public String taskTypeId;
    public String subjectId;// 科目id
    public int show;
    /**
     * 状态
     * 1活动 2已批改 3未做 4做题中
     */
    public String state;
    /**
     * 本地数据，错误重做隐藏的题
     */
    public int errorSize;
    public int lastQuesNo;// 本地的，上次做到第几题
    public int wrongRedo;// 错误重做 (任务状态的 0:无 1:有)
    public int viewParsing;// 查看解析 (任务状态的 0:无 1:有)
    /**
     * 题ID集合
     */
    public List<QuestionIdListBean> questionIdList = new ArrayList<>();

    /**
     * 试卷所有题是否全部提交完成
     * 1全部提交
     */
    public String allSubmit;// 0否 1是

    public String getShowAnswerTime() {
        return showAnswerTime;
    }

    public void setShowAnswerTime(String showAnswerTime) {
        this.showAnswerTime = showAnswerTime;
    }

    public String showAnswerTime;

    public String title;
    public String msg;

    public String test_type;//	随堂单元测	String;

    /**  0和1没有作答信息 ，0 学生提醒未交作答表和自创卷，1提示作答表已过期和自创卷已过期  */
    public String taskType;

    public boolean isShowArrangeTime() {
        return isShowArrangeTime;
    }

    public void setShowArrangeTime(boolean showArrangeTime) {
        isShowArrangeTime = showArrangeTime;
    }

    public String getAllSubmit() {
        return allSubmit;
    }

    public void setAllSubmit(String allSubmit) {
        this.allSubmit = allSubmit;
    }

    /**
     * Copies every field shallowly through Object.clone, then replaces the copied list reference
     * with a new ArrayList holding a clone of each QuestionIdListBean, so the two instances share
     * Strings but no list or bean. The list and each entry must be non-null, or the loop throws
     * NullPointerException. If super.clone fails, the exception is printed and null is returned
     * rather than thrown, so callers get null even though the signature declares the exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TaskListInfo info = null;
        try {
            info = (TaskListInfo) super.clone();
            // At this point the copy still points at the original's list, so this reads the
            // original entries.
            List<QuestionIdListBean> questionIdList = info.getQuestionIdList();
            List<QuestionIdListBean> questionIdListBeans = new ArrayList<>();
            for (int i = 0; i < questionIdList.size(); i++) {
                questionIdListBeans.add((QuestionIdListBean) questionIdList.get(i).clone());
            }
            // Swapping in the new list is what makes the copy independent; without it both
            // instances would edit one shared list.
            info.setQuestionIdList(questionIdListBeans);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getViewParsing() {
        return viewParsing;
    }

    public void setViewParsing(int viewParsing) {
        this.viewParsing = viewParsing;
    }

    public int getWrongRedo() {
        return wrongRedo;
    }

    public void setWrongRedo(int wrongRedo) {
        this.wrongRedo = wrongRedo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getErrorSize() {
        return errorSize;
    }

    public void setErrorSize(int errorSize) {
        this.errorSize = errorSize;
    }

    public int getLastQuesNo() {
        return lastQuesNo;
    }

    public void setLastQuesNo(int lastQuesNo) {
        this.lastQuesNo = lastQuesNo;
    }

    public String getArrangeTime() {
        return arrangeTime;
    }

    public void setArrangeTime(String arrangeTime) {
        this.arrangeTime = arrangeTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<QuestionIdListBean> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<QuestionIdListBean> questionIdList) {
        this.questionIdList = questionIdList;
    }

    /**
     * Returns 0 because no field is a file descriptor; the nested class does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back one for one. A new
     * field must be added at the same position in both, or every later field is read from the
     * wrong place. The boolean goes out as a byte 1 or 0, and the question list goes out as a
     * typed list through each bean's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.arrangeTime);
        dest.writeString(this.id);
        dest.writeString(this.limitTime);
        dest.writeInt(this.markType);
        dest.writeString(this.name);
        dest.writeString(this.paperId);
        dest.writeInt(this.show);
        dest.writeString(this.state);
        dest.writeString(this.taskType);
        dest.writeString(this.title);
        dest.writeInt(this.viewParsing);
        dest.writeInt(this.wrongRedo);
        dest.writeInt(this.errorSize);
        // writeTypedList records the size, then each bean. A null list is written as a marker that
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.questionIdList);
        dest.writeByte(this.isShowArrangeTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.answerTime);
        dest.writeInt(this.lastQuesNo);
        dest.writeString(this.test_type);
        dest.writeString(this.taskTypeId);
        dest.writeString(this.allSubmit);
        dest.writeString(this.showAnswerTime);
    }

    /**
     * Leaves the Strings null, the ints 0 and the question list empty, for code that fills the
     * fields one by one.
     */
    public TaskListInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, arrangeTime, id and limitTime
     * are followed by the int markType, so swapping one read shifts every later value.
     */
    public TaskListInfo(Parcel in) {
        this.arrangeTime = in.readString();
        this.id = in.readString();
        this.limitTime = in.readString();
        this.markType = in.readInt();
        this.name = in.readString();
        this.paperId = in.readString();
        this.show = in.readInt();
        this.state = in.readString();
        this.taskType = in.readString();
        this.title = in.readString();
        this.viewParsing = in.readInt();
        this.wrongRedo = in.readInt();
        this.errorSize = in.readInt();
        this.questionIdList = in.createTypedArrayList(QuestionIdListBean.CREATOR);
        // Any non-zero byte counts as true, matching the 1 or 0 that was written.
        this.isShowArrangeTime = in.readByte() != 0;
        this.answerTime = in.readString();
        this.lastQuesNo = in.readInt();
        this.test_type = in.readString();
        this.taskTypeId = in.readString();
        this.allSubmit = in.readString();
        this.showAnswerTime = in.readString();
    }

    /**
     * Lets the platform rebuild single instances and arrays of this type from a Parcel; newArray
     * only allocates a null-filled array.
     */
    public static final Creator<TaskListInfo> CREATOR = new Creator<TaskListInfo>() {
        @Override
        public TaskListInfo createFromParcel(Parcel source) {
            return new TaskListInfo(source);
        }

        @Override
        public TaskListInfo[] newArray(int size) {
            return new TaskListInfo[size];
        }
    };

    /**
     * One question reference inside a task. Its fields are all Strings and ints, so a shallow
     * clone is already a complete independent copy.
     */
    public static class QuestionIdListBean implements Parcelable, Cloneable {
        /**
         * 同questionId
         */
        public String id;
        /**
         * 题型
         */
        public int questionType;
        /**
         * 大题ID
         */
        public String parentQuestionId;
        /**
         * 大题type
         */
        public String parentQuestionType;
        public int totleQuestionNumber;
        /**
         * 序号
         */
        public int currentQuestionNumber;
        public String pointCode;
        public String subjectId;
        public String teacherImId;
        public String orgQueTypeName;
        public String answerDetailId;

        /**
         * Relies on Object.clone for a field-by-field copy. On failure it prints the exception and
         * returns null, which TaskListInfo.clone would then add to its list as a null entry.
         */
        @Override
        public Object clone() {
            QuestionIdListBean questionIdListBean = null;
            try {
                questionIdListBean = (QuestionIdListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return questionIdListBean;
        }

        public String getAnswerDetailId() {
            return answerDetailId;
        }

        public void setAnswerDetailId(String answerDetailId) {
            this.answerDetailId = answerDetailId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getTeacherImId() {
            return teacherImId;
        }

        public void setTeacherImId(String teacherImId) {
            this.teacherImId = teacherImId;
        }

        public String getPointCode() {
            return pointCode;
        }

        public String getOrgQueTypeName() {
            return orgQueTypeName;
        }

        public void setOrgQueTypeName(String orgQueTypeName) {
            this.orgQueTypeName = orgQueTypeName;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        public int getCurrentQuestionNumber() {
            return currentQuestionNumber;
        }

        public void setCurrentQuestionNumber(int currentQuestionNumber) {
            this.currentQuestionNumber = currentQuestionNumber;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getParentQuestionId() {
            return parentQuestionId;
        }

        public void setParentQuestionId(String parentQuestionId) {
            this.parentQuestionId = parentQuestionId;
        }

        /**
         * Converts the stored String to an int. Null or empty gives -1, so -1 means no type is
         * stored; otherwise Integer.parseInt is used, so "3" gives 3 and "3a" throws
         * NumberFormatException.
         */
        public int getParentQuestionType() {
            if (TextUtils.isEmpty(parentQuestionType)) return -1;
            else return Integer.parseInt(parentQuestionType);
        }

        public void setParentQuestionType(String parentQuestionType) {
            this.parentQuestionType = parentQuestionType;
        }

        public int getTotleQuestionNumber() {
            return totleQuestionNumber;
        }

        public void setTotleQuestionNumber(int totleQuestionNumber) {
            this.totleQuestionNumber = totleQuestionNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same ordering rule as the outer class: the Parcel constructor below reads these eleven
         * values in this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.questionType);
            dest.writeString(this.parentQuestionId);
            dest.writeString(this.parentQuestionType);
            dest.writeInt(this.totleQuestionNumber);
            dest.writeInt(this.currentQuestionNumber);
            dest.writeString(this.pointCode);
            dest.writeString(this.subjectId);
            dest.writeString(this.teacherImId);
            dest.writeString(this.orgQueTypeName);
            dest.writeString(this.answerDetailId);
        }

        public QuestionIdListBean() {
        }

        /**
         * Mirrors writeToParcel's order. parentQuestionType comes back as the raw String and is
         * parsed only when getParentQuestionType is called.
         */
        public QuestionIdListBean(Parcel in) {
            this.id = in.readString();
            this.questionType = in.readInt();
            this.parentQuestionId = in.readString();
            this.parentQuestionType = in.readString();
            this.totleQuestionNumber = in.readInt();
            this.currentQuestionNumber = in.readInt();
            this.pointCode = in.readString();
            this.subjectId = in.readString();
            this.teacherImId = in.readString();
            this.orgQueTypeName = in.readString();
            this.answerDetailId = in.readString();
        }

        /**
         * The outer Parcel constructor passes this to createTypedArrayList to build each list
         * entry.
         */
        public static final Creator<QuestionIdListBean> CREATOR = new Creator<QuestionIdListBean>() {
            @Override
            public QuestionIdListBean createFromParcel(Parcel source) {
                return new QuestionIdListBean(source);
            }

            @Override
            public QuestionIdListBean[] newArray(int size) {
                return new QuestionIdListBean[size];
            }
        };
    }
}
