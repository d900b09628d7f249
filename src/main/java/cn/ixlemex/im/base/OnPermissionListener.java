/*
 * Callback whose onGranted receives a non-null list of permissions given as strings.
 */
package cn.ixlemex.im.base;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionListener {
    void onGranted(@NonNull List<String> permissions);
}
