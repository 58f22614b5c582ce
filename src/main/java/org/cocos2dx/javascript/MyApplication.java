/*
 * Initialises the MyCSJSdk singleton with the Application when the process starts, before any
 * activity.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MyCSJSdk.getInstance().initSDKInApp(this);
    }
}
