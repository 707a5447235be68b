// Stand-in for the NetEase NIM chat-room module's StringUtil (com.netease.nim.chatroom.demo.base.util), which no
// registry serves.
package com.netease.nim.chatroom.demo.base.util;

public class StringUtil {

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
