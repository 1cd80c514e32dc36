// Stand-in for Tiny (com.zxy.tiny), which no registry serves: the image compressor's entry point.
// Nothing here compresses; the app only initialises it and empties its compress directory.
package com.zxy.tiny;

import android.app.Application;

import java.io.File;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** Deletes the files that compression left in the app's files/tiny directory. */
    public void clearCompressDirectory() {
        if (application == null) return;
        File[] files = new File(application.getFilesDir(), "tiny").listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
