/*
 * Holds one error-collection question record that can be written to and rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order that differs from
 * the declaration order, with questionType last, so the two must always be edited together. The
 * no-arg constructor leaves strings null, questionType 0 and both flags false.
 */
package com.dradenor.app.api.data.errorcollect;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorCollectInfo implements Parcelable {

    public int questionType;
    public String answer;
    public String answerTime;
    public String classErrorRate;
    public String content;
    public String difficultyCoefficient;
    public String id;
    public String questType;
    public String questionCode;
    public String questionId;
    public String questionLibraryId;
    public String questionTypeName;
    public String subjectName;
    public String subjectId;
    public String parentTypeId;
    public String parentQuestionId;
    /**
     * These two flags are the only booleans and are carried across parceling as single bytes.
     */
    public boolean isShowAnswer = false;
    public boolean isChecked = false;
    public String pointCode;


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answer);
        dest.writeString(this.answerTime);
        dest.writeString(this.classErrorRate);
        dest.writeString(this.content);
        dest.writeString(this.difficultyCoefficient);
        dest.writeString(this.id);
        dest.writeString(this.questType);
        dest.writeString(this.questionCode);
        dest.writeString(this.questionId);
        dest.writeString(this.questionLibraryId);
        dest.writeString(this.questionTypeName);
        dest.writeString(this.subjectName);
        dest.writeString(this.subjectId);
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isShowAnswer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentTypeId);
        dest.writeString(this.parentQuestionId);
        dest.writeString(this.pointCode);
        dest.writeInt(this.questionType);
    }

    public ErrorCollectInfo() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; adding a field to only one
     * side shifts every later read onto the wrong value, for example a string read where an int
     * was written.
     */
    public ErrorCollectInfo(Parcel in) {
        this.answer = in.readString();
        this.answerTime = in.readString();
        this.classErrorRate = in.readString();
        this.content = in.readString();
        this.difficultyCoefficient = in.readString();
        this.id = in.readString();
        this.questType = in.readString();
        this.questionCode = in.readString();
        this.questionId = in.readString();
        this.questionLibraryId = in.readString();
        this.questionTypeName = in.readString();
        this.subjectName = in.readString();
        this.subjectId = in.readString();
        this.isShowAnswer = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.parentTypeId = in.readString();
        this.parentQuestionId = in.readString();
        this.pointCode = in.readString();
        this.questionType = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls createFromParcel to rebuild an
     * instance and newArray to make typed arrays.
     */
    public static final Creator<ErrorCollectInfo> CREATOR = new Creator<ErrorCollectInfo>() {
        @Override
        public ErrorCollectInfo createFromParcel(Parcel source) {
            return new ErrorCollectInfo(source);
        }

        @Override
        public ErrorCollectInfo[] newArray(int size) {
            return new ErrorCollectInfo[size];
        }
    };
}
