/*
 * Holds one grade record as ten public String fields, each with its own getter and setter, so
 * callers may fill or read it either way. Nothing is parsed or checked: ids, state and the
 * creation and search times come back exactly as stored, and a field never set stays null.
 */
package com.dradenor.app.api.data.loginregister;

public class GetGradeInfo {

    public String createTime;
    public String gradeName;
    /**
     * Ids are Strings here, so match them with equals rather than ==.
     */
    public String gradeTypeId;
    public String id;
    public String proClassId;
    /**
     * The search start and end times are stored separately, and nothing checks that both are set
     * or that start comes before end.
     */
    public String searchEndTime;
    public String searchItemName;
    public String searchStartTime;
    public String state;
    public String welfareClassId;

    /**
     * Setters assign with no null or format check, so whatever is passed, null included, is what
     * the matching getter later returns.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeTypeId(String gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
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

    public void setWelfareClassId(String welfareClassId) {
        this.welfareClassId = welfareClassId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeTypeId() {
        return gradeTypeId;
    }

    public String getId() {
        return id;
    }

    public String getProClassId() {
        return proClassId;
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

    public String getWelfareClassId() {
        return welfareClassId;
    }
}
