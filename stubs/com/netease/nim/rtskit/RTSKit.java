// Stand-in for the NetEase NIM RTS kit (com.netease.nim.rtskit.RTSKit, real-time whiteboard sessions), which no
// registry serves: it keeps the student id that the app hands it.
package com.netease.nim.rtskit;

public class RTSKit {

    public static String host_studentId;
}
