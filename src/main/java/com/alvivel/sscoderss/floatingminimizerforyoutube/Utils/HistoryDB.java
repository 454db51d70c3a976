/*
 * Opens or creates history.db at version 1; on first creation it makes tblHistory, where each row
 * holds a video id, title and thumbnail URL under an autoincrement id.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDB extends SQLiteOpenHelper {

    public HistoryDB(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tblHistory (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " videoId TEXT, videoTitle TEXT, videoThumbUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
