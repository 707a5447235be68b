/*
 * Carries one marking task and its list of question records, and lets both be flattened into and
 * rebuilt from an Android Parcel and duplicated with clone. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same order. For the question
 * list, writeTypedList and createTypedArrayList hand each element to QuestionIdListBean's own
 * writeToParcel and CREATOR. clone copies the outer object shallowly and then replaces
 * questionIdList with a new list of cloned beans, so the copy can be edited without touching the
 * original.
 */
package com.dradenor.app.api.data.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentMarkInfo implements Parcelable, Cloneable {

    /**
     * answerCount : 3
     * markCount : 0
     * id : 21
     * state : 1
     * title : 快速批改
     * task_type : 1
     * subjectName :
     * questionIdList : [{"parentQuestionType":2,"question_library_id":"","id":"fddb3588-b2a5-4953-ae83-38789bc14646","questionType":0,"parentQuestionId":"0","totleQuestionNumber":1},{"parentQuestionType":2,"question_library_id":"","id":"3488d2f4-d21e-4bef-9b1a-d6fcb4415e79","questionType":0,"parentQuestionId":"0","totleQuestionNumber":2},{"parentQuestionType":2,"question_library_id":"","id":"70385fc7-0fa2-454e-91a7-6dc24c1b2061","questionType":0,"parentQuestionId":"0","totleQuestionNumber":3}]
     */

    public int answerCount;
    public int markCount;
    public String arrangeTime;
    public String paperId;
    public String id;
    public String state;
    public String title;
    public String userName;
    public String task_type;
    public String subjectName;
    /**
     * The empty-list initializer runs before the constructor body, which then overwrites it with
     * the list read from the Parcel.
     */
    public List<QuestionIdListBean> questionIdList = new ArrayList<>();
    public String shieldStudentName;

    /**
     * This is the only declared constructor, so new instances come from a Parcel or from clone. It
     * reads answerCount and markCount as ints, then arrangeTime, id, state, title, userName,
     * task_type, paperId and subjectName as strings, then the question list. The sequence must
     * match writeToParcel exactly: a Parcel has no field names, so a shifted read puts values into
     * the wrong fields or misreads the list.
     */
    public StudentMarkInfo(Parcel in) {
        answerCount = in.readInt();
        markCount = in.readInt();
        arrangeTime = in.readString();
        id = in.readString();
        state = in.readString();
        title = in.readString();
        userName = in.readString();
        task_type = in.readString();
        paperId = in.readString();
        subjectName = in.readString();
        // Rebuilds each element through QuestionIdListBean.CREATOR. If a null list was written,
        // this returns null and questionIdList ends up null.
        questionIdList = in.createTypedArrayList(QuestionIdListBean.CREATOR);
    }

    /**
     * Object.clone gives a shallow copy whose questionIdList is the original's own list. The loop
     * clones each bean into a new ArrayList and installs it on the copy, so adding, removing or
     * editing beans on the copy leaves the original unchanged. String fields stay shared, and
     * since strings are immutable the copy cannot change them. questionIdList must not be null
     * here, or size() throws NullPointerException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        StudentMarkInfo studentMarkInfo = null;
        try {

            studentMarkInfo = (StudentMarkInfo)super.clone();
            List<QuestionIdListBean> questionIdListBeans = studentMarkInfo.getQuestionIdList();
            List<QuestionIdListBean> questionIdListBeanList = new ArrayList<>();
            for (int i = 0; i < questionIdListBeans.size(); i++) {
                QuestionIdListBean questionIdListBean = questionIdListBeans.get(i);
                questionIdListBeanList.add((QuestionIdListBean)questionIdListBean.clone());
            }
            studentMarkInfo.setQuestionIdList(questionIdListBeanList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return studentMarkInfo;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances. createFromParcel defers to the
     * Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<StudentMarkInfo> CREATOR = new Creator<StudentMarkInfo>() {
        @Override
        public StudentMarkInfo createFromParcel(Parcel in) {
            return new StudentMarkInfo(in);
        }

        @Override
        public StudentMarkInfo[] newArray(int size) {
            return new StudentMarkInfo[size];
        }
    };

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
    }

    /**
     * The int and Integer overloads set the same int field. This form unboxes its argument, so
     * passing null throws NullPointerException.
     */
    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public void setMarkCount(Integer markCount) {
        this.markCount = markCount;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getAnswerCount() {
        return answerCount;
    }

    public Integer getMarkCount() {
        return markCount;
    }

    public String getArrangeTime() {
        return arrangeTime;
    }

    public void setArrangeTime(String arrangeTime) {
        this.arrangeTime = arrangeTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<QuestionIdListBean> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<QuestionIdListBean> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public String getShieldStudentName() {
        return shieldStudentName;
    }

    public void setShieldStudentName(String shieldStudentName) {
        this.shieldStudentName = shieldStudentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor: a field added or moved here must be
     * added or moved at the same spot there. writeTypedList writes the list size and then each
     * bean through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answerCount);
        dest.writeInt(markCount);
        dest.writeString(arrangeTime);
        dest.writeString(id);
        dest.writeString(state);
        dest.writeString(title);
        dest.writeString(userName);
        dest.writeString(task_type);
        dest.writeString(paperId);
        dest.writeString(subjectName);
        dest.writeTypedList(questionIdList);
    }


    /**
     * parentQuestionType : 2
     * question_library_id :
     * questionsTrunk: ...
     * id : fddb3588-b2a5-4953-ae83-38789bc14646
     * questionType : 0
     * parentQuestionId : 0
     * answerDetailId : 21
     * totleQuestionNumber : 1
     * currentQuestionNumber : 5
     */

    public static class QuestionIdListBean implements Parcelable,Cloneable{
        public int parentQuestionType;
        public String question_library_id;
        public String id;
        public int questionType;
        public String parentQuestionId;
        public int totleQuestionNumber;
        public int currentQuestionNumber;
        public int answerDetailId;
        public boolean isTeacherMark;
        public int markRes;

        /**
         * Reads ten values in the order writeToParcel writes them: parentQuestionType,
         * question_library_id, id, questionType, parentQuestionId, totleQuestionNumber,
         * currentQuestionNumber, answerDetailId, then isTeacherMark as one byte where any nonzero
         * byte means true, then markRes.
         */
        public QuestionIdListBean(Parcel in) {
            parentQuestionType = in.readInt();
            question_library_id = in.readString();
            id = in.readString();
            questionType = in.readInt();
            parentQuestionId = in.readString();
            totleQuestionNumber = in.readInt();
            currentQuestionNumber = in.readInt();
            answerDetailId = in.readInt();
            isTeacherMark = in.readByte() != 0;
            markRes = in.readInt();
        }

        /**
         * The outer createTypedArrayList uses this to rebuild each list element. It has to stay a
         * public static final field named CREATOR for Android to find it.
         */
        public static final Creator<QuestionIdListBean> CREATOR = new Creator<QuestionIdListBean>() {
            @Override
            public QuestionIdListBean createFromParcel(Parcel in) {
                return new QuestionIdListBean(in);
            }

            @Override
            public QuestionIdListBean[] newArray(int size) {
                return new QuestionIdListBean[size];
            }
        };

        public void setAnswerDetailId(int answerDetailId) {
            this.answerDetailId = answerDetailId;
        }

        public int getAnswerDetailId() {

            return answerDetailId;
        }

        public int getParentQuestionType() {
            return parentQuestionType;
        }

        public void setParentQuestionType(int parentQuestionType) {
            this.parentQuestionType = parentQuestionType;
        }

        public String getQuestion_library_id() {
            return question_library_id;
        }

        public void setQuestion_library_id(String question_library_id) {
            this.question_library_id = question_library_id;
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

        public int getTotleQuestionNumber() {
            return totleQuestionNumber;
        }

        public void setTotleQuestionNumber(int totleQuestionNumber) {
            this.totleQuestionNumber = totleQuestionNumber;
        }

        public int getCurrentQuestionNumber() {
            return currentQuestionNumber;
        }

        public void setCurrentQuestionNumber(int currentQuestionNumber) {
            this.currentQuestionNumber = currentQuestionNumber;
        }

        /**
         * A shallow Object.clone copy is enough here because every field is a primitive or a
         * String, so the result shares no changeable state with the original. The outer clone
         * depends on this to build an independent question list. Unlike the outer clone, this
         * override declares no checked exception, so callers need not catch
         * CloneNotSupportedException.
         */
        @Override
        public Object clone() {
            QuestionIdListBean questionIdListBean = null;
            try {
                questionIdListBean = (QuestionIdListBean)super.clone();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return questionIdListBean;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isTeacherMark() {
            return isTeacherMark;
        }

        public void setIsTeacherMark(boolean teacherMark) {
            isTeacherMark = teacherMark;
        }

        public int getMarkRes() {
            return markRes;
        }

        public void setMarkRes(int markRes) {
            this.markRes = markRes;
        }

        /**
         * Mirrors the Parcel constructor field for field. The boolean goes out as byte 1 or 0, and
         * the reading side treats any nonzero byte as true.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(parentQuestionType);
            dest.writeString(question_library_id);
            dest.writeString(id);
            dest.writeInt(questionType);
            dest.writeString(parentQuestionId);
            dest.writeInt(totleQuestionNumber);
            dest.writeInt(currentQuestionNumber);
            dest.writeInt(answerDetailId);
            dest.writeByte((byte) (isTeacherMark ? 1 : 0));
            dest.writeInt(markRes);
        }
    }
}
