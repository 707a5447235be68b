/*
 * Holds a student's profile, school placement and parent contacts as twelve Strings and one int
 * id. It implements Parcelable so the whole record can travel between Android components.
 * writeToParcel writes all thirteen fields in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Getters and setters store and
 * return values unchanged.
 */
package com.dradenor.app.api.data.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍:学生信息
 */
public class StudentMessageInfo implements Parcelable {

    public String className;
    public String email;
    public String gradeName;
    public int id;
    public String logoPath;
    public String patriarchName1;
    public String patriarchName2;
    public String patriarchPhone1;
    public String patriarchPhone2;
    public String phone;
    public String schoolName;
    public String studentNo;
    public String userName;

    /**
     * Without this, the Parcel constructor would leave the class with no no-argument constructor;
     * a new instance has null Strings and id 0.
     */
    public StudentMessageInfo() {

    }

    public String getClassName() {
        return className;
    }

    public String getEmail() {
        return email;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getId() {
        return id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getPatriarchName1() {
        return patriarchName1;
    }

    public String getPatriarchName2() {
        return patriarchName2;
    }

    public String getPatriarchPhone1() {
        return patriarchPhone1;
    }

    public String getPatriarchPhone2() {
        return patriarchPhone2;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setPatriarchName1(String patriarchName1) {
        this.patriarchName1 = patriarchName1;
    }

    public void setPatriarchName2(String patriarchName2) {
        this.patriarchName2 = patriarchName2;
    }

    public void setPatriarchPhone1(String patriarchPhone1) {
        this.patriarchPhone1 = patriarchPhone1;
    }

    public void setPatriarchPhone2(String patriarchPhone2) {
        this.patriarchPhone2 = patriarchPhone2;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Android looks up this public static field by name when unparcelling; its position after the
     * accessors does not matter.
     */
    public static final Creator<StudentMessageInfo> CREATOR = new Creator<StudentMessageInfo>() {
        @Override
        public StudentMessageInfo createFromParcel(Parcel in) {
            return new StudentMessageInfo(in);
        }

        @Override
        public StudentMessageInfo[] newArray(int size) {
            return new StudentMessageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Write order is the wire format and must stay identical to the read order in the Parcel
        // constructor.
        parcel.writeString(className);
        parcel.writeString(email);
        parcel.writeString(gradeName);
        // id is the only int and comes fourth; the reader must call readInt at exactly that
        // position, or every later string shifts.
        parcel.writeInt(id);
        parcel.writeString(logoPath);
        parcel.writeString(patriarchName1);
        parcel.writeString(patriarchName2);
        parcel.writeString(patriarchPhone1);
        parcel.writeString(patriarchPhone2);
        parcel.writeString(phone);
        parcel.writeString(schoolName);
        parcel.writeString(studentNo);
        parcel.writeString(userName);

    }

    /**
     * Mirrors writeToParcel field by field. Keep both lists in step when adding or removing a
     * field, since a Parcel carries no field names.
     */
    public StudentMessageInfo(Parcel in) {
        className = in.readString();
        email = in.readString();
        gradeName = in.readString();
        // Matches writeInt(id) in writeToParcel; calling readString here would misread the data.
        id = in.readInt();
        logoPath = in.readString();
        patriarchName1 = in.readString();
        patriarchName2 = in.readString();
        patriarchPhone1 = in.readString();
        patriarchPhone2 = in.readString();
        phone = in.readString();
        schoolName = in.readString();
        studentNo = in.readString();
        userName = in.readString();
    }
}
