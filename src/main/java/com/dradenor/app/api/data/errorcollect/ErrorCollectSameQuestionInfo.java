/*
 * Plain record of a question's ids, its type and its parent question's type.
 */
package com.dradenor.app.api.data.errorcollect;

public class ErrorCollectSameQuestionInfo {
    public String id;
    public String questionType;
    public String subjectId;
    public String parentQuestionId;
    public String parentQuestionType;
}
