/*
 * Asks the user, in one system dialog, for every permission the manifest lists that is dangerous
 * and not yet granted, and reports the outcome to the PermissionsResultAction that asked. The
 * shared instance maps each waiting action to the permissions it still needs;
 * requestAllManifestPermissionsIfNecessary adds to that map and notifyPermissionsChange, fed with
 * the activity's permission result, removes actions as they finish.
 */
package com.dradenor.app.utils.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运行时权限申请：申请清单中声明、还没有授予的危险权限，
 * 结果由Activity的onRequestPermissionsResult交给notifyPermissionsChange，再回调给等待中的PermissionsResultAction
 */
public class PermissionsManager {

    /**
     * Every request uses code 1, so results are matched to actions by permission name, not by
     * code.
     */
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance;

    /**
     * 等待结果的回调及其还没有结果的权限
     */
    private final Map<PermissionsResultAction, Set<String>> pendingActions = new HashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            if (isDangerous(activity, permission)
                    && ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing to ask, onGranted runs right away on the caller's thread and no dialog
        // appears.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingActions.put(action, new HashSet<>(missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // 回调里可能再次申请权限，所以先整理出结果，再逐个回调
        Map<PermissionsResultAction, String> finished = new HashMap<>();
        Iterator<Map.Entry<PermissionsResultAction, Set<String>>> iterator = pendingActions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = iterator.next();
            Set<String> waiting = entry.getValue();
            String denied = null;
            // Bounded by both lengths; a cancelled request delivers empty arrays, which removes
            // nothing and leaves every action waiting.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // remove() is true only for a permission this action was waiting on, so another
                // action's refusal never affects it.
                if (waiting.remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
            // e.g. waiting on CAMERA and RECORD_AUDIO, a result granting only CAMERA leaves
            // RECORD_AUDIO and no callback; a later grant empties the set and finishes it.
            if (denied != null || waiting.isEmpty()) {
                iterator.remove();
                finished.put(entry.getKey(), denied);
            }
        }
        for (Map.Entry<PermissionsResultAction, String> entry : finished.entrySet()) {
            // Callbacks run with the lock still held; it is reentrant, so a callback may start a
            // new request on the same thread.
            if (entry.getValue() == null) {
                entry.getKey().onGranted();
            } else {
                entry.getKey().onDenied(entry.getValue());
            }
        }
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    /**
     * 只有危险权限需要运行时申请，悬浮窗、修改设置等特殊权限走各自的设置页
     */
    private static boolean isDangerous(Activity activity, String permission) {
        try {
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(permission, 0);
            // protectionLevel also carries flag bits, so only its base part is compared.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission counts as not dangerous and is never requested.
            return false;
        }
    }
}
