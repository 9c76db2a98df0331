package com.dalladex.bikesapp;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Answers whether the app holds the storage permissions, as PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class PermissionChecker {

    /**
     * Only checks the permission and never asks the user for it.
     */
    public static int checkReadStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only checks the permission. A denied result needs a runtime request first.
     */
    public static int checkWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
