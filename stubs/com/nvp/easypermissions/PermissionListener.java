// Stand-in for the nvp easypermissions callback, not the real library.
package com.nvp.easypermissions;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public interface PermissionListener {
    /** Called when every requested permission is granted. */
    void setupViewPager();

    void onPermissionsDenied(@NonNull ArrayList<String> deniedPermissions);
}
