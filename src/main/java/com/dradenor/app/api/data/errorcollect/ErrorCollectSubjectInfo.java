/*
 * Holds a subject's fields as strings and converts id and errorCount to int on read, returning 0
 * when the text is null or empty.
 */
package com.dradenor.app.api.data.errorcollect;

import android.text.TextUtils;

public class ErrorCollectSubjectInfo {
    public String id;
    public String code;
    public String name;
    public String errorCount;
    public String canOpen;

    public String getCanOpen() {
        return canOpen;
    }

    public void setCanOpen(String canOpen) {
        this.canOpen = canOpen;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getId() {
        // Parses on each call: "12" gives 12, while non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    public int getErrorCount() {
        return TextUtils.isEmpty(errorCount) ? 0 : Integer.parseInt(errorCount);
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }
}
