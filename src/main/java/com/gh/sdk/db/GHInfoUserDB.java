/*
 * Keeps one logged-in user in a SQLite table through GHSQLiteHelper, mapping GHInfoUser fields to
 * columns one by one. Each public method except clear follows the same pattern: open a writable
 * database, run one statement, then close the helper. save empties the table before inserting, so
 * query normally finds a single row. clear uses the database field without opening it, so it only
 * works between open and close, as save calls it.
 */
package com.gh.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gh.sdk.dto.GHInfoUser;

/**
 * @Description: Database operation for GHInfoUser.
 */
public class GHInfoUserDB {
    //Table name
    public static final String TABLE_NAME = "gh_app_user";
    //Common field ID
    public static String ID = "_id";
    //User ID
    public static String GH_INFO_USER_ID = "userid";
    //User login type
    public static String GH_INFO_USER_TYPE = "logintype";
    //Login session ID
    public static String GH_INFO_USER_SESSION_ID = "sessionid";
    //Login token
    public static String GH_INFO_USER_TOKEN = "token";
    //Display name
    public static String GH_INFO_USER_NAME = "showname";
    //Whether it is a guest, 1 is, 0 is not
    public static String GH_INFO_USER_TOURIST = "tourist";
    //Database version number
    private static final int VERSION = 2;
    //Database helper
    private GHSQLiteHelper dbHelper;
    //Database object
    private SQLiteDatabase database;
    //Create table statement
    String sql = " CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + GH_INFO_USER_ID + " varchar ," + GH_INFO_USER_TYPE + " integer ," + GH_INFO_USER_SESSION_ID + " varchar ," + GH_INFO_USER_TOKEN + " varchar ," + GH_INFO_USER_NAME + " varchar ," + GH_INFO_USER_TOURIST + " integer  );";

    /**
     * Field initializers run before the constructor body, so sql already holds the full CREATE
     * TABLE text here. The helper is given the file login_info.db, schema version 2 and that
     * statement.
     */
    public GHInfoUserDB(Context context,boolean gh_debug) {
        dbHelper = new GHSQLiteHelper(context, VERSION, "login_info.db", TABLE_NAME, sql,gh_debug);
    }

    /**
     * @Description: save data, replacing any stored user.
     * @Params: info:GHInfoUser
     */
    public void save(GHInfoUser info) {
        open();
        // The table is emptied first, so the user saved here is the only row afterwards.
        clear();
        ContentValues values = new ContentValues();
        values.put(GH_INFO_USER_ID, info.getUserid());
        values.put(GH_INFO_USER_TYPE, info.getLoginType());
        values.put(GH_INFO_USER_SESSION_ID, info.getSessionid());
        values.put(GH_INFO_USER_TOKEN, info.getToken());
        values.put(GH_INFO_USER_NAME, info.getShowname());
        values.put(GH_INFO_USER_TOURIST, info.getTourist());
        // The row id, or -1 on failure, that insert returns is not checked.
        database.insert(TABLE_NAME, null, values);
        close();
    }

    /**
     * @Description: Update login type and display name
     * @Params: userid, info:GHInfoUser
     */
    public void update(String userid, GHInfoUser info) {
        open();
        ContentValues values = new ContentValues();
        values.put(GH_INFO_USER_TYPE, info.getLoginType());
        values.put(GH_INFO_USER_NAME, info.getShowname());
        values.put(GH_INFO_USER_TYPE, info.getLoginType());
        // Every row whose userid column equals the argument is changed; session id, token and
        // tourist keep their stored values.
        database.update(TABLE_NAME, values, GH_INFO_USER_ID + "=?", new String[]{userid});
        close();
    }

    /**
     * @Description: Modify to non-guest
     * @Params: id:user id
     */
    public void update(String id) {
        open();
        ContentValues values = new ContentValues();
        // Storing 0 marks the user as not a guest, which query later reads back as false.
        values.put(GH_INFO_USER_TOURIST, 0);
        database.update(TABLE_NAME, values, GH_INFO_USER_ID + "=?", new String[]{id});
        close();
    }

    /**
     * @Description: query GHInfoUser data.
     */
    public GHInfoUser query() {
        open();
        Cursor cursor = null;
        GHInfoUser GHInfoUser = null;
        try {
            // The loop overwrites the result on each row, so the last row wins; an empty table
            // leaves the result null.
            cursor = database.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                GHInfoUser = new GHInfoUser();
                GHInfoUser.setUserid(cursor.getString(cursor.getColumnIndex(GH_INFO_USER_ID)));
                GHInfoUser.setLoginType(cursor.getInt(cursor.getColumnIndex(GH_INFO_USER_TYPE)));
                GHInfoUser.setSessionid(cursor.getString(cursor.getColumnIndex(GH_INFO_USER_SESSION_ID)));
                GHInfoUser.setToken(cursor.getString(cursor.getColumnIndex(GH_INFO_USER_TOKEN)));
                GHInfoUser.setShowname(cursor.getString(cursor.getColumnIndex(GH_INFO_USER_NAME)));
                // Only the value 1 means guest; 0 or any other stored number gives false.
                if (cursor.getInt(cursor.getColumnIndex(GH_INFO_USER_TOURIST)) == 1) {
                    GHInfoUser.setTourist(true);
                } else {
                    GHInfoUser.setTourist(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        close();
        return GHInfoUser;
    }

    /**
     * @Description: Delete GHInfoUser data
     */
    public int delete(String userid, String showname) {
        open();
        // A row is deleted only when both userid and showname match; the return value is the
        // number of rows removed, 0 when none match.
        int i = database.delete(TABLE_NAME, GH_INFO_USER_ID + "=? and " + GH_INFO_USER_NAME + "=?", new String[]{userid, showname});
        close();
        return i;
    }

    /**
     * @Description: Delete table data
     */
    public void clear() {
        // No open or close here: the caller must already have called open, or database is unset or
        // closed.
        database.execSQL("DELETE FROM " + TABLE_NAME + ";");

        // Resetting the AUTOINCREMENT counter in sqlite_sequence makes the next inserted row get
        // _id 1 again.
        database.execSQL("update sqlite_sequence set seq=0 where name='" + TABLE_NAME + "'");
    }

    /**
     * @Description: close database.
     */
    public void close() {
        // Closing the helper closes the connection; the database field then points at a closed
        // database until open runs again.
        dbHelper.close();
    }

    /**
     * @Description: open database.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

}
