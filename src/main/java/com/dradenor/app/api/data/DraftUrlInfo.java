/*
 * Holds a single public string list, info, which starts as null.
 */
package com.dradenor.app.api.data;

import java.util.List;

public class DraftUrlInfo {

    public List<String> info;

}
