/*
 * Empty final subclass of Gson's raw TypeToken with no members.
 */
package com.meltavio.frame.util;

import com.google.gson.reflect.TypeToken;

public final class GsonUtil$2 extends TypeToken {

}
