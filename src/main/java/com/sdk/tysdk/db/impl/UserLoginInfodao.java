/*
 * Keeps remembered logins in SQLite and reads them back newest first through one shared helper
 * from getInstance. Both readers go through query, which returns null rather than an empty list,
 * so callers must check for null.
 */
package com.sdk.tysdk.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.tysdk.db.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** 已登录账号表 userlogin(_id, username UNIQUE, password, logintime), 由 SDK 登录写入 */
public class UserLoginInfodao extends SQLiteOpenHelper {
    private static final String TABLE = "userlogin";
    private static UserLoginInfodao instance;

    private UserLoginInfodao(Context context) {
        super(context, "tysdk_user.db", null, 1);
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        // Built once from the application context, so later calls ignore their context argument
        // and no Activity is held.
        if (instance == null) {
            instance = new UserLoginInfodao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " username TEXT UNIQUE, password TEXT, logintime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserInfo getUserInfoLast() {
        List<UserInfo> list = query("1");
        // query("1") asks for one row, and query never returns an empty list, so get(0) cannot
        // fail.
        return list == null ? null : list.get(0);
    }

    public List<UserInfo> getUserLoginInfo() {
        return query(null);
    }

    public void deleteUserLoginByName(String username) {
        // Matches the exact username; an unknown name deletes nothing.
        getWritableDatabase().delete(TABLE, "username=?", new String[]{username});
    }

    /** 按 logintime 从新到旧; 没有记录时为 null */
    private List<UserInfo> query(String limit) {
        // The limit string becomes the SQL LIMIT, and null reads every row; columns come back as
        // username then password, matching indexes 0 and 1.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "logintime DESC", limit);
        List<UserInfo> list = new ArrayList<>();
        while (c.moveToNext()) {
            UserInfo info = new UserInfo();
            info.username = c.getString(0);
            info.password = c.getString(1);
            list.add(info);
        }
        c.close();
        return list.isEmpty() ? null : list;
    }
}
