/*
 * Holds one user account as public String fields, each with a setter and a getter, covering
 * identity, contact, school placement, messaging credentials and parent contacts. Values are
 * stored and returned unchanged, with one exception: getIsFristLogin turns the stored flag string
 * into an int. It maps null or empty text to 0 and parses anything else with Integer.valueOf.
 * Every field is null until a setter or a direct assignment fills it.
 */
package com.dradenor.app.api.data.loginregister;

import android.text.TextUtils;

public class UserInfo {
    public String classId;
    public String createTime;
    public String createUserId;
    public String email;
    public String gradeId;
    public String gradeTypeId;
    public String id;
    public String imAccid;
    public String imRoomId;
    public String imToken;
    /**
     * Kept as raw text; read it through getIsFristLogin for the int form, or read the field
     * directly when the original string, null included, is needed.
     */
    public String isFristLogin;
    public String logoPath;
    public String password;
    public String patriarchName1;
    public String patriarchName2;
    public String patriarchPhone1;
    public String patriarchPhone2;
    /**
     * phone, email, patriarchName1/2 and patriarchPhone1/2 are free text; this class checks no
     * format or length on any of them.
     */
    public String phone;
    public String schoolId;
    public String searchEndTime;
    public String searchItemName;
    public String searchStartTime;
    public String state;
    public String studentNo;
    public String userName;
    /**
     * vipPassTime is a string, so the caller must parse it before any date comparison.
     */
    public String vipPassTime;


    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeTypeId(String gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    /**
     * Takes the flag as a String while its getter returns int, so a value set here must be numeric
     * text for the getter to succeed.
     */
    public void setIsFristLogin(String isFristLogin) {
        this.isFristLogin = isFristLogin;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public void setSearchItemName(String searchItemName) {
        this.searchItemName = searchItemName;
    }

    public void setSearchStartTime(String searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipPassTime(String vipPassTime) {
        this.vipPassTime = vipPassTime;
    }

    public String getClassId() {
        return classId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeTypeId() {
        return gradeTypeId;
    }

    public String getId() {
        return id;
    }

    public String getImAccid() {
        return imAccid;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public String getImToken() {
        return imToken;
    }

    /**
     * Returns the stored flag as an int rather than the raw string.
     */
    public int getIsFristLogin() {
        // TextUtils.isEmpty is true for both null and "", so a missing flag reads as 0 instead of
        // failing to parse.
        if (TextUtils.isEmpty(isFristLogin)) return 0;
        // Integer.valueOf parses base-10 text and the result is unboxed: "1" gives 1, but " 1",
        // "1.0" or "true" throw NumberFormatException, as does a number beyond the int range such
        // as "3000000000".
        return Integer.valueOf(isFristLogin);
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getPassword() {
        return password;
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

    public String getSchoolId() {
        return schoolId;
    }

    public String getSearchEndTime() {
        return searchEndTime;
    }

    public String getSearchItemName() {
        return searchItemName;
    }

    public String getSearchStartTime() {
        return searchStartTime;
    }

    public String getState() {
        return state;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipPassTime() {
        return vipPassTime;
    }
}
