/*
 * Keeps login accounts in the account table of the database opened by AccountDbHelper, with a new
 * helper created on every call. saveAccount upserts by uid and stamps the current time, so
 * queryAccounts, which returns all rows newest first, lists the most recently saved account first.
 */
package com.belvenor.jqgamesdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.utils.AppUtils;

import java.util.Date;

public class AccountDao {

    /**
     * 查询数据库中的账号
     *
     * @return 按时间倒序排列的账号cursor
     */
    public static Cursor queryAccounts() {
        // The helper is not closed here because the returned Cursor still reads from its database;
        // the caller closes the Cursor.
        AccountDbHelper dbHelper = new AccountDbHelper(AppUtils.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.query("account", null, null, null, null, null, "timestamp DESC");
    }

    /**
     * 保存或更新账号到sqlite
     *
     * @param uid       用户id
     * @param account   用户名
     * @param pwd       密码
     * @param token     凭证
     * @param loginType 登录类型
     * @param phone     手机号
     */
    public static void saveAccount(@NonNull String uid, @NonNull String account, @NonNull String pwd, @NonNull String token, @NonNull String loginType, @NonNull String phone) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", account);
        values.put("pwd", pwd);
        values.put("token", token);
        values.put("timestamp", new Date().getTime());
        values.put("login_type", loginType);
        values.put("phone", phone);
        AccountDbHelper dbHelper = new AccountDbHelper(AppUtils.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Any existing row with this uid turns the save into an update of every matching row;
        // otherwise one row is inserted.
        Cursor cursor = db.query("account", null, "uid = ?", new String[]{uid}, null, null, null);
        if (cursor.getCount() > 0) {
            db.update("account", values, "uid = ?", new String[]{uid});
        } else {
            db.insert("account", null, values);
        }
        cursor.close();
        dbHelper.close();
    }

    public static void deleteAccount(String where, String[] whereArgs) {
        AccountDbHelper accountDbHelper = new AccountDbHelper(AppUtils.getContext());
        SQLiteDatabase db = accountDbHelper.getWritableDatabase();
        // whereArgs fill the ? placeholders in where; a null where deletes every row.
        db.delete("account", where, whereArgs);
        accountDbHelper.close();
    }
}
