package com.fenrevex.hermione.helper;

import android.os.Environment;

import java.io.File;

public class FileStorage {

    // dir is created under the external storage root if missing.
    public File getExternalFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
