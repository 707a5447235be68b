/*
 * Models a tree: an edition holds books, each book holds categories, and each category holds
 * ChildBean nodes that nest to any depth through their own child lists. All lists start empty and
 * names start as empty strings. Every getId, and getEditionId, parses the stored string and
 * returns -1 when it is null or empty, so that case cannot be told apart from a stored "-1".
 */
package com.dradenor.app.api.data.errorcollect;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectCategoryInfo {

    public String id;
    public String editionName = "";
    public List<BookListBean> bookList = new ArrayList<>();

    public int getId() {
        return TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class BookListBean {

        public String code = "";
        public String editionId;
        public String id;
        public String name = "";
        public String term = "";
        public List<CategoryListBean> categoryList = new ArrayList<>();

        public int getEditionId() {
            // For example "7" gives 7; non-numeric text throws NumberFormatException.
            return TextUtils.isEmpty(editionId) ? -1 : Integer.parseInt(editionId);
        }

        public void setEditionId(String editionId) {
            this.editionId = editionId;
        }

        public int getId() {
            return TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class CategoryListBean {

            public String id;
            public String name = "";
            public List<ChildBean> child = new ArrayList<>();

            public int getId() {
                return TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public static class ChildBean {

                public String id;
                public String name = "";
                /**
                 * Same type as its owner, so the depth is set only by the data; code walking it
                 * must recurse or keep a stack.
                 */
                public List<ChildBean> child = new ArrayList<>();

                public int getId() {
                    return TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
