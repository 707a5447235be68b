/*
 * Holds one live listing: cover and link urls, id, open and close times, grade, price, subject,
 * teacher, title and type. Every value is a String, and each getter and setter reads or writes its
 * public field directly with no parsing or checks, so callers convert times and price themselves
 * and must handle null for any field never set.
 */
package com.dradenor.app.api.data.live;

public class LiveListResponse {

    public String coverUrl;
    public String id;
    /**
     * Kept as raw text; no time format is enforced here.
     */
    public String openTime;
    public String closeTime;
    public String gradeName;
    /**
     * A String, so any numeric use needs parsing and a null check.
     */
    public String price;
    public String subjectName;
    public String teacherName;
    public String title;
    public String type;
    public String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
