/*
 * Pairs an id with a list of same-question entries that starts empty, not null.
 */
package com.dradenor.app.api.data.errorcollect;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollectSameQuestionResultInfo {
    public String id;
    public List<ErrorCollectSameQuestionInfo> info = new ArrayList<>();
}
