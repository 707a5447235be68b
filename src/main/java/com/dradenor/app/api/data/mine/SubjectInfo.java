/*
 * Locally built subject option whose string id, name and school-stage category are filled through
 * setters.
 */
package com.dradenor.app.api.data.mine;

/**
 * 注册时可选的科目（本地生成）：gradeCategory 1小学 2初中 3高中
 */
public class SubjectInfo {

    public String subjectId;
    public String subjectName;
    /**
     * The stage code is stored as text, for example "3" for senior high, and uses the same values
     * as GradeInfo.
     */
    public String gradeCategory;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setGradeCategory(String gradeCategory) {
        this.gradeCategory = gradeCategory;
    }
}
