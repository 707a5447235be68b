// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.model.IMMessage), which no registry serves:
// a chat message (the chat screen's anchor message; the app always passes none).
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
