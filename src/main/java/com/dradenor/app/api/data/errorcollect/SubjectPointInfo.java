/*
 * A knowledge-point tree node; child holds the nodes of the next level.
 */
package com.dradenor.app.api.data.errorcollect;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点（考点）树：getPointInfo.do 的 info 数组，child 为下一级知识点
 */
public class SubjectPointInfo {

    public String id;
    public String name = "";
    public List<SubjectPointInfo> child = new ArrayList<>();

    public int getId() {
        // A null or empty id gives -1; a non-numeric id throws NumberFormatException.
        return TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
    }
}
