// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): bound to the activity that would ask for permissions;
// the project only constructs it.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }
}
