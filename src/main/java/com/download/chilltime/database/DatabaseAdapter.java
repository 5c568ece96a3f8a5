/*
 * Keeps played items in one SQLite table, media, keyed by item id. addMediaData writes a row and
 * replaces any row with the same id. getAllMedia reads every row back into MediaBean objects,
 * highest rowid first. The schema is at version 1.
 */
package com.download.chilltime.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The watch history on SQLite: one row per item id, the latest play last.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    private static final String TABLE = "media";

    public DatabaseAdapter(Context context) {
        super(context, "chilltime.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters, because getAllMedia reads the cursor by index in this order. A new
        // column belongs after print, or the reads shift.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, img TEXT, link TEXT,"
                + " maincategory TEXT, views TEXT, download TEXT, description TEXT, print TEXT)");
    }

    /**
     * Nothing is migrated here. If the version passed to super is raised, the existing table is
     * left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replacing the row gives it a new rowid, so the history reads newest first by rowid.
     */
    public void addMediaData(MediaBean bean, String id) {
        ContentValues values = new ContentValues();
        // The key stored is the id argument, not bean.id.
        values.put("id", id);
        values.put("name", bean.name);
        values.put("img", bean.imgUrl);
        values.put("link", bean.link);
        values.put("maincategory", bean.maincategory);
        values.put("views", bean.views);
        values.put("download", bean.download);
        values.put("description", bean.description);
        values.put("print", bean.print);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<MediaBean> getAllMedia() {
        ArrayList<MediaBean> list = new ArrayList<>();
        // A null projection returns the columns in table order, which the index reads below rely
        // on. An empty table gives an empty list.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid DESC");
        while (c.moveToNext()) {
            list.add(new MediaBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
        }
        c.close();
        return list;
    }
}
