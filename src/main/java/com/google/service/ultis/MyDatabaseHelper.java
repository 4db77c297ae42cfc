package com.google.service.ultis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.service.model.Constant;

/**
 * Creates the file that DatabaseHelper opens, with its version, and the two tables it writes and
 * reads. Columns are in DatabaseHelper's positional order; addtime is the sort key.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context) {
        super(context, Constant.sqlname, null, 10);
    }

    /**
     * SplashActivity calls this on every start as well, so existing tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"myfavorite", "history"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id TEXT, title TEXT, description TEXT, rate TEXT,"
                    + " link TEXT, poster TEXT, banner TEXT, quality TEXT, addtime INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
