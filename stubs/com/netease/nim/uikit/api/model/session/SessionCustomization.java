// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit.api.model.session.SessionCustomization), which no
// registry serves: how a chat screen is customised; the stand-in chat screen only takes it.
package com.netease.nim.uikit.api.model.session;

public class SessionCustomization {
}
