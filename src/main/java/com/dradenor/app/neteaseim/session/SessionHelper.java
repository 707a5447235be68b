/*
 * Creates one SessionCustomization on first request and returns that same instance to every later
 * caller.
 */
package com.dradenor.app.neteaseim.session;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * 云信会话界面的定制：向老师提问的单聊
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;

    public static SessionCustomization getMyP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
        }
        return p2pCustomization;
    }
}
