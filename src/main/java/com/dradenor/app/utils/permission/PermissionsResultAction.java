/*
 * The manager calls one of these per finished request; onDenied gets the first refused name.
 */
package com.dradenor.app.utils.permission;

/**
 * 一次权限申请的结果回调：全部允许时调用onGranted，有一项被拒绝时调用onDenied（只回调一次）
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
