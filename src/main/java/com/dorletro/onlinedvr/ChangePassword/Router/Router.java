/*
 * goToMapScreen only finishes the given activity; the screen shown next is whatever lies beneath
 * it on the back stack.
 */
package com.dorletro.onlinedvr.ChangePassword.Router;

import android.app.Activity;

import com.dorletro.onlinedvr.ChangePassword.Interface.Interface;

public class Router implements Interface.Router {
    Activity activity;

    public Router(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goToMapScreen() {
        activity.finish();
    }
}
