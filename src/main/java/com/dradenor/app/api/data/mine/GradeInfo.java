/*
 * Locally built grade option whose id, name and school-stage category are all strings filled
 * through setters; the category is stored as text, for example "2" for junior high.
 */
package com.dradenor.app.api.data.mine;

/**
 * 注册时选择的年级（本地生成）：gradeCategory 1小学 2初中 3高中
 */
public class GradeInfo {

    public String gradeId;
    public String gradeName;
    public String gradeCategory;

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeCategory() {
        return gradeCategory;
    }

    public void setGradeCategory(String gradeCategory) {
        this.gradeCategory = gradeCategory;
    }
}
