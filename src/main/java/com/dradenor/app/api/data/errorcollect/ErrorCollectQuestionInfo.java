/*
 * Groups questions with their child entries and offers static helpers that treat a list of groups
 * as one flat sequence of children. getAllSize gives the length of that sequence, and getSize
 * gives the flat index where a given group's children begin. The nested class is also
 * Serializable, so a whole group serializes with its children.
 */
package com.dradenor.app.api.data.errorcollect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorCollectQuestionInfo implements Serializable {
    public String id;
    public String questionType;
    public String questType;
    public String subjectId;
    public String parentTypeId;
    public String parentQuestionId;
    public String pointCode;
    public List<ErrorCollectQuestionChildInfo> child = new ArrayList<>();


    /**
     * 总数
     * @param mList 数据
     * @return  总数
     */
    public static int getAllSize(List<ErrorCollectQuestionInfo> mList) {
        // A null or empty list yields 0; for groups with 2, 3 and 1 children the total is 6.
        int allSize = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                allSize += mList.get(i).child.size();
            }
        }
        return allSize;
    }

    /**
     * 获取当前position的位置
     * @param mList 数据
     * @param position  当前位置
     * @return  返回位置
     */
    public static int getSize(List<ErrorCollectQuestionInfo> mList, int position) {
        // Only groups before position count: with sizes 2, 3, 1 and position 2 the result is 5; an
        // out-of-range position returns 0.
        int mSize = 0;
        if (mList != null && mList.size() > 0 && position >= 0 && position < mList.size()) {
            for (int i = 0; i < position; i++) {
                mSize += mList.get(i).child.size();
            }
        }
        return mSize;
    }

    public static class ErrorCollectQuestionChildInfo implements Serializable {
        public String id;
        public String questType;

        public ErrorCollectQuestionChildInfo(String id, String questType) {
            this.id = id;
            this.questType = questType;
        }
    }
}
