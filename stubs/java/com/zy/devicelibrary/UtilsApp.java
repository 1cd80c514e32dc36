// Stand-in for DeviceLibray (com.zy.devicelibrary), which no registry serves: keeps the
// Application the device utilities work with.
package com.zy.devicelibrary;

import android.app.Application;

public class UtilsApp {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) throw new IllegalStateException("UtilsApp.init was not called");
        return app;
    }
}
