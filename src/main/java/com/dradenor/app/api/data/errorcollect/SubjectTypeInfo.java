/*
 * Plain holder for a question type's id and display name, both kept as strings and exposed through
 * getters.
 */
package com.dradenor.app.api.data.errorcollect;

/**
 * 题型（错题筛选中的多选项）：getQuestionTypeNameList.do 的 info 数组
 */
public class SubjectTypeInfo {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
