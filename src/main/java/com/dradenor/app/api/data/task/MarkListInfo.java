/*
 * Holds one mark entry as three ints and an image string with plain getters and setters. The ints
 * read 0 and markImage reads null until set, and nothing here validates them.
 */
package com.dradenor.app.api.data.task;

public class MarkListInfo {


    /**
     * id : 1
     * index : 1
     * markImage : 5
     * studentAnswerId : 0
     */

    public int id;
    public int index;
    public String markImage;
    public int studentAnswerId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMarkImage() {
        return markImage;
    }

    public void setMarkImage(String markImage) {
        this.markImage = markImage;
    }

    public int getStudentAnswerId() {
        return studentAnswerId;
    }

    public void setStudentAnswerId(int studentAnswerId) {
        this.studentAnswerId = studentAnswerId;
    }
}
