package com.zalvara.uzpay.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prepackaged SQLite database shipped in assets. On first use the asset is copied into the
 * app's database folder; later starts open that copy.
 */
public class DBHelper {
    protected SQLiteDatabase mDatabase;

    public DBHelper(Context context, String name) {
        File file = context.getDatabasePath(name);
        // The copy is made only when no file exists, so a changed asset never reaches a device
        // that already holds a copy.
        if (!file.exists()) {
            // On first start the database folder may not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read() returns -1 at the end of the asset; the loop also stops on 0.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed copy ends the constructor with no database open.
                throw new IllegalStateException("Cannot copy the database " + name, e);
            }
        }
        mDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        mDatabase.close();
    }
}
