/*
 * Describes one question's position inside an e-book directory and implements Parcelable so it can
 * be placed in Android Intents or Bundles. writeToParcel writes nine fields in a fixed order, and
 * the Parcel constructor, which CREATOR calls when rebuilding an instance, reads them back in that
 * same order. Every getter returns its stored value unchanged, except getParentQuestionType, which
 * substitutes "-1" for an empty parent type.
 */
package com.dradenor.app.api.data.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 介绍:每个题型信息
 */
public class EbookDirectoryQuestionInfo implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<EbookDirectoryQuestionInfo> CREATOR = new Creator<EbookDirectoryQuestionInfo>() {
        @Override
        public EbookDirectoryQuestionInfo createFromParcel(Parcel in) {
            return new EbookDirectoryQuestionInfo(in);
        }

        @Override
        public EbookDirectoryQuestionInfo[] newArray(int size) {
            return new EbookDirectoryQuestionInfo[size];
        }
    };
    public int id;
    /**
     * 上一个子题ID,可为空//父题型是7时使用此字段，解析时显示的解析与本题相同
     */
    public String parentQuestionId;
    /**
     * 父类题型，可为空
     */
    public String parentQuestionType;
    /**
     * 当前题类型 对应字典表code为ebook_question_type
     */
    public int questionType;
    /**
     * 当前题型总题数
     */
    public int totleQuestionNumber;
    /**
     * 本题在全部本类型题中位置
     */
    public int currentQuestionNumber;
    /**
     * 电子书ID
     */
    public int ebookId;
    /**
     * 目录Id
     */
    public int directoryId;
    /**
     * 解析价格
     */
    public String price;

    /**
     * Leaves every int at 0 and every String at null until setters or field writes fill them.
     */
    public EbookDirectoryQuestionInfo() {

    }

    /**
     * Reads must match writeToParcel exactly in order and type; adding, removing or reordering a
     * field on only one side shifts every later read onto the wrong value.
     */
    public EbookDirectoryQuestionInfo(Parcel in) {
        id = in.readInt();
        parentQuestionId = in.readString();
        parentQuestionType = in.readString();
        questionType = in.readInt();
        totleQuestionNumber = in.readInt();
        currentQuestionNumber = in.readInt();
        ebookId = in.readInt();
        directoryId = in.readInt();
        price = in.readString();
    }

    public static Creator<EbookDirectoryQuestionInfo> getCREATOR() {
        return CREATOR;
    }

    public int getCurrentQuestionNumber() {
        return currentQuestionNumber;
    }

    public int getDirectoryId() {
        return directoryId;
    }

    public int getEbookId() {
        return ebookId;
    }

    public int getId() {
        return id;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    /**
     * Null and "" both become "-1", so callers always get a non-empty string. The field itself is
     * left unchanged, so writeToParcel still writes the raw null or empty value.
     */
    public String getParentQuestionType() {
        if (TextUtils.isEmpty(parentQuestionType))
            return "-1";
        return parentQuestionType;
    }

    public String getPrice() {
        return price;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getTotleQuestionNumber() {
        return totleQuestionNumber;
    }

    public void setCurrentQuestionNumber(int currentQuestionNumber) {
        this.currentQuestionNumber = currentQuestionNumber;
    }

    public void setDirectoryId(int directoryId) {
        this.directoryId = directoryId;
    }

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public void setParentQuestionType(String parentQuestionType) {
        this.parentQuestionType = parentQuestionType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setTotleQuestionNumber(int totleQuestionNumber) {
        this.totleQuestionNumber = totleQuestionNumber;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        // Parcel.writeString accepts null and readString gives it back as null, so unset String
        // fields survive a round trip.
        parcel.writeString(parentQuestionId);
        parcel.writeString(parentQuestionType);
        parcel.writeInt(questionType);
        parcel.writeInt(totleQuestionNumber);
        parcel.writeInt(currentQuestionNumber);
        parcel.writeInt(ebookId);
        parcel.writeInt(directoryId);
        parcel.writeString(price);
    }
}
