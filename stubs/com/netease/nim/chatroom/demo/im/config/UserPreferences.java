// Stand-in for the NetEase NIM chat-room module's UserPreferences (com.netease.nim.chatroom.demo.im.config), which
// no registry serves: the chat-room notification switch, on by default.
package com.netease.nim.chatroom.demo.im.config;

public class UserPreferences {

    private static boolean notificationToggle = true;

    public static boolean getNotificationToggle() {
        return notificationToggle;
    }
}
