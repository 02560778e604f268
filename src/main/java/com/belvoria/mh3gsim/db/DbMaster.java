/*
 * Opens the bundled master database by copying the mh3gmaster.db asset over the app's database
 * file. initialize must run before the DAOs query, since onCreate and onUpgrade do nothing and the
 * schema and rows come only from the copied asset.
 */
package com.belvoria.mh3gsim.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbMaster extends SQLiteOpenHelper {

    private static final String DB_NAME = "mh3gmaster.db";
    private static final int VERSION = 1;

    private Context context;

    public DbMaster(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // NOP
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // NOP
    }

    public void initialize(AssetManager am) {
        // Opening the database first makes the helper create the file if it is absent and yields
        // its path; it is closed before being overwritten, and later getReadableDatabase calls
        // reopen the copied file.
        SQLiteDatabase db = getReadableDatabase();
        File dbFile = new File(db.getPath());
        db.close();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = am.open(DB_NAME);
            os = new FileOutputStream(dbFile);
            // Copies in 65536-byte chunks until read returns 0 or -1.
            byte[] buf = new byte[1 << 16];
            for (int l; (l = is.read(buf)) > 0;) {
                os.write(buf, 0, l);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            close(is);
            close(os);
        }
    }

    private void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // NOP
            }
        }
    }

    public Context getContext() {
        return context;
    }
}
