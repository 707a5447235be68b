/*
 * Supplies the Robolectric application as a context for building intents.
 */
package com.velnetor.normallib.rp;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

final class RuntimeEnvironmentHolder {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
