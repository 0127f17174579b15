/*
 * Asks for the external storage write permission only when it is not yet granted. The call returns
 * at once, and the user's answer arrives later in the activity's permission-result callback under
 * request code 1.
 */
package com.valrerel.metal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermisionUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 下载安装包前申请存储权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
