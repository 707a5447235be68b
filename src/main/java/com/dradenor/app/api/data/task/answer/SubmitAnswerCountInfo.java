/*
 * Holds two boxed Integer counts, submitted and total, with plain accessors; an absent value stays
 * null rather than becoming 0.
 */
package com.dradenor.app.api.data.task.answer;

public class SubmitAnswerCountInfo {

    public Integer submitCount;
    public Integer total;

    public Integer getSubmitCount() {
        return submitCount;
    }

    public Integer getTotal() {
        return total;
    }

    public void setSubmitCount(Integer submitCount) {
        this.submitCount = submitCount;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
