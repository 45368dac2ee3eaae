/*
 * SQLite helper for locally saved accounts, with one row per uid, since uid is the primary key.
 */
package com.belvenor.jqgamesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存的账号库
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(Context context) {
        // Database version 1; raising this number makes onUpgrade run on existing installs.
        super(context, "jq_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (uid TEXT PRIMARY KEY, account TEXT, pwd TEXT, token TEXT,"
                + " timestamp INTEGER, login_type TEXT, phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and rebuilds it, so every saved account is lost whenever the
        // version changes.
        db.execSQL("DROP TABLE IF EXISTS account");
        onCreate(db);
    }
}
