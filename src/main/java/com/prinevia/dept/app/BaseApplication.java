/*
 * The process entry point initialises utilcode before any component runs. Utils.getApp() in
 * BaseHttp and SPUtils in the screens depend on this.
 */
package com.prinevia.dept.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode's own manifest would do this through its file provider; its manifest isn't merged
        Utils.init(this);
    }
}
