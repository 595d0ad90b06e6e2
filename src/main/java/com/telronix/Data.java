package com.telronix;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local database: the file shipped in assets is copied to the app's database path on first start;
 * the helper then works on that copy (table mytable).
 */
public class Data extends SQLiteOpenHelper {

    // Same name as the file in src/main/assets.
    private static final String DB_NAME = "telronix.db";
    // The shipped file has PRAGMA user_version = 1, so onCreate/onUpgrade never run.
    private static final int DB_VERSION = 1;

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public Data(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    // Copies the shipped database unless a copy is already there.
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        // An existing copy is never overwritten, so rows the player changed survive later starts.
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        // The databases folder may not exist before the app's first database is opened.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the asset, which ends the copy.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * Opens the copy read-write without creating it, so createDataBase must run first; a missing
     * file throws SQLException.
     */
    public boolean openDataBase() throws SQLException {
        String path = mContext.getDatabasePath(DB_NAME).getPath();
        mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    /**
     * Closes the handle from openDataBase as well as any the helper opened itself.
     */
    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema and rows come with the shipped file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
