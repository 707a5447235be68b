// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig), which no registry serves:
// how the IM client notifies in the status bar. No messages arrive here, so the stand-in client only keeps it.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
