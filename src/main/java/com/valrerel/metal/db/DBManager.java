/*
 * A singleton that keeps one SQLite database open at a time. init closes any previous database and
 * opens the file for the given user, creating the user table on first open. The user methods then
 * read and write that database.
 */
package com.valrerel.metal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.valrerel.metal.entity.User;

/**
 * 本地数据库，每个用户一个库 (user_tid.db)，登录用户以 JSON 存在 user 表里
 */
public class DBManager {

    private static DBManager instance = new DBManager();

    private SQLiteDatabase db;

    public static DBManager instance() {
        return instance;
    }

    public void init(Context context, long tid) {
        close();
        // Each tid has its own file, so tid 42 opens "user_42.db". Using the application context
        // keeps the helper from holding an activity.
        db = new SQLiteOpenHelper(context.getApplicationContext(), "user_" + tid + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (tid INTEGER PRIMARY KEY, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void insertOrReplaceUser(User user) {
        // tid is the primary key, so saving the same tid again replaces its JSON.
        db.execSQL("INSERT OR REPLACE INTO user (tid, json) VALUES (?, ?)", new Object[]{user.getTid(), JSON.toJSONString(user)});
    }

    public User getUser(long tid) {
        Cursor cursor = db.rawQuery("SELECT json FROM user WHERE tid = ?", new String[]{String.valueOf(tid)});
        try {
            // Returns null when no row matches; the cursor is closed either way.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), User.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
