/*
 * Holds one directory node: an id, a title and a list of ChildBean entries, each with its own id,
 * title and int isDo flag. getChild returns the stored list itself rather than a copy, so changes
 * made through it alter this object. The list is null until set.
 */
package com.dradenor.app.api.data.mine;

import java.util.List;

/**
 * 介绍:目录信息实体
 */
public class EbookDriectoryInfo {

    /**
     * child : [{"id":1,"title":"1","isDo":0}]
     * id : 5
     * title : 目录222222
     */

    public int id;
    public String title;
    public List<ChildBean> child;

    public List<ChildBean> getChild() {
        return child;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A static nested class, so instances can be created without an enclosing EbookDriectoryInfo.
     */
    public static class ChildBean {
        /**
         * id : 1
         * title : 1
         * isDo : 0
         */

        public int id;
        /**
         * isDo defaults to 0 when never set.
         */
        public int isDo;
        public String title;

        public int getId() {
            return id;
        }

        public int getIsDo() {
            return isDo;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDo(int isDo) {
            this.isDo = isDo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
