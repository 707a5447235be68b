/*
 * Carries a set of error-collection filter choices as a Parcelable. String filters start empty and
 * every numeric selector starts at -1. writeToParcel and the Parcel constructor handle the type
 * list first, then the five strings, then the eight ints, in the same order on both sides, so
 * reordering either one breaks the restored values.
 */
package com.dradenor.app.api.data.errorcollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollectSelectorInfo implements Parcelable {

    //题型
    public List<String> mTypeList = new ArrayList<>();
    //正确率开始
    public String errorRateMin = "";
    //正确率结束
    public String errorRateMax = "";
    //做题时间
    public String errorTime = "";
    //做题时间开始
    public String errorTimeStart = "";
    //做题时间结束
    public String errorTimeEnd = "";
    //考试中心
    public int testCenter = -1;
    /**
     * Further selector levels beside testCenter; they also start at -1 and are parceled right
     * after it.
     */
    public int testCenterTwo = -1;
    public int testCenterThree = -1;
    //教材
    public int textBook = -1;
    //学段
    public int term = -1;
    //章节
    public int chapter = -1;
    /**
     * Further selector levels beside chapter; they start at -1 and are the last two ints parceled.
     */
    public int chapterTwo = -1;
    public int chapterThree = -1;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createStringArrayList in the reader; a null list comes back null rather than
        // empty.
        dest.writeStringList(mTypeList);
        dest.writeString(errorRateMin);
        dest.writeString(errorRateMax);
        dest.writeString(errorTime);
        dest.writeString(errorTimeStart);
        dest.writeString(errorTimeEnd);
        dest.writeInt(testCenter);
        dest.writeInt(testCenterTwo);
        dest.writeInt(testCenterThree);
        dest.writeInt(textBook);
        dest.writeInt(term);
        dest.writeInt(chapter);
        dest.writeInt(chapterTwo);
        dest.writeInt(chapterThree);
    }

    public ErrorCollectSelectorInfo() {
    }

    public ErrorCollectSelectorInfo(Parcel in) {
        // Replaces the default empty list with a new list built from the parcel.
        this.mTypeList = in.createStringArrayList();
        this.errorRateMin = in.readString();
        this.errorRateMax = in.readString();
        this.errorTime = in.readString();
        this.errorTimeStart = in.readString();
        this.errorTimeEnd = in.readString();
        this.testCenter = in.readInt();
        this.testCenterTwo = in.readInt();
        this.testCenterThree = in.readInt();
        this.textBook = in.readInt();
        this.term = in.readInt();
        this.chapter = in.readInt();
        this.chapterTwo = in.readInt();
        this.chapterThree = in.readInt();
    }

    public static final Creator<ErrorCollectSelectorInfo> CREATOR = new Creator<ErrorCollectSelectorInfo>() {
        @Override
        public ErrorCollectSelectorInfo createFromParcel(Parcel source) {
            return new ErrorCollectSelectorInfo(source);
        }

        @Override
        public ErrorCollectSelectorInfo[] newArray(int size) {
            return new ErrorCollectSelectorInfo[size];
        }
    };
}
