/*
 * Keeps a SQLite database with three tables: a log of package names with timestamps, a play-flag
 * table holding at most one row, and a like table whose rows go from status 'N' to 'Y' once
 * posted. Callers must call open() first, because db stays null until then. The insert methods
 * close the database after each write, and the insert, fetch and update methods call open() again
 * when they find it closed. Callers own the cursors that the fetch methods return.
 */
package com.dorvivio.android.font.bel.round.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
    private static final String DATABASE_NAME = "logsdb";
    private static final String DATABASE_TABLE = "tbl_log";
    private static final String PLAY_TABLE = "tbl_play";
    private static final String LIKE_TABLE = "tbl_like";
    private static final int DATABASE_VERSION = 1;

    /**
     * Column names. The log and like tables share the key "theid", but the like table's other
     * columns are written as literals and do not use these constants.
     */
    public static final String rowid = "theid";
    public static final String pkg = "package_name";
    public static final String dateTime = "date_time";
    public static final String the_flag = "the_flag";

    private static final String DATABASE_CREATE =
            "create table " +
                    DATABASE_TABLE + "(theid integer primary key autoincrement, "
                    + "package_name text not null, "
                    + "date_time text" + ");";

    /**
     * Has no key; insertPlay empties the table before each insert, which keeps it at one row or
     * fewer.
     */
    private static final String CREATE_PLAY_FLAG =
            "create table " +
                    PLAY_TABLE + "("
                    + "the_flag text not null, "
                    + "date_time text" + ");";

    private static final String CREATE_LIKE_TABLE =
            "create table " +
                    LIKE_TABLE + "(theid integer primary key autoincrement, "
                    +"pkgName text not null, "
                    +"serial text, "
                    +"dateTime text, "
                    +"status text"+");";

    private final Context context;
    private static final String TAG = "DBAdapter";
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Version 1; onCreate runs only when the database file does not exist yet. If one statement
     * fails, the remaining tables are not created, and the error is only printed.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) throws SQLException {
            try {
                db.execSQL(DATABASE_CREATE);
                db.execSQL(CREATE_PLAY_FLAG);
                db.execSQL(CREATE_LIKE_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // tbl_like is not dropped, so its create statement in onCreate fails on the existing
            // table and the catch absorbs the error, which keeps the like rows.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + PLAY_TABLE);
            onCreate(db);
        }
    }

    //---opens this database ---

    public DBAdapter open() throws SQLException {
        // Builds a fresh helper on each call, replacing the one from the constructor.
        // getWritableDatabase creates or upgrades the file when needed and throws if it cannot
        // open it.
        DBHelper = new DatabaseHelper(context);
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes this database ---
    public void close() {
        // Needs open() to have run at least once; before that, db is null.
        if (db.isOpen())
            db.close();
    }


    /**
     * Writes one log row and closes the database, so the next call reopens it. Any failure is
     * printed and swallowed, and the caller sees nothing.
     */
    public void insertSMS(String datetime, String _pkg) {
        ContentValues myCV = createContentValuesSMS(datetime, _pkg);
        try {
            if (!db.isOpen()) {
                open();
            }
            db.insert(DATABASE_TABLE, null, myCV);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ContentValues createContentValuesSMS(String datetime, String packagename) {
        ContentValues cv = new ContentValues();
        cv.put(dateTime, datetime);
        cv.put(pkg, packagename);
        return cv;
    }

    public void insertLike(String pkgName, String serial, String datetime, String status){
        ContentValues myCV = createContentValuesLike(pkgName, serial, datetime, status);
        try {
            if (!db.isOpen()){
                open();
            }
            db.insert(LIKE_TABLE, null, myCV);
            db.close();
        } catch (Exception e){
            e.printStackTrace();
            // Unlike the other inserts, this one rethrows, so a failed like insert reaches the
            // caller.
            throw e;
        }
    }

    private ContentValues createContentValuesLike(String pkg, String serial, String datetime, String status){
        ContentValues cv = new ContentValues();
        cv.put("pkgName", pkg);
        cv.put("serial", serial);
        cv.put("dateTime", datetime);
        cv.put("status", status);
        return cv;
    }

    public void insertPlay(String datetime, String option) {
        ContentValues myCV = createContentValuesPlay(datetime, option);
        try {
            if (!db.isOpen()) {
                open();
            }
            // Empties the table so the insert leaves this row as the only one. SQLite table names
            // ignore case, so TBL_PLAY matches tbl_play.
            db.execSQL("DELETE FROM TBL_PLAY;");
            db.insert(PLAY_TABLE, null, myCV);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ContentValues createContentValuesPlay(String datetime, String option) {
        ContentValues cv = new ContentValues();
        cv.put(dateTime, datetime);
        cv.put(the_flag, option);
        return cv;
    }

    /**
     * Returns every play row, which means zero or one row after insertPlay. The database stays
     * open.
     */
    public Cursor fetchFlag() throws SQLException {
        if (!db.isOpen()) {
            open();
        }
        String sql = "select * from " + PLAY_TABLE;
        return db.rawQuery(sql, null);
    }

    public Cursor fetchPreviousDate() throws SQLException {
        if (!db.isOpen()) {
            open();
        }
        // Every matching row has the flag 'NOTNOW', so the ordering does not rank rows; limit 1
        // gives that single row's date or an empty cursor.
        String sql = "select date_time from " + PLAY_TABLE + " where " + the_flag + "='NOTNOW' order by the_flag desc limit 1";
        return db.rawQuery(sql, null);
    }

    public Cursor checkIfLiked(String pkg) throws SQLException{
        if (!db.isOpen()){
            open();
        }
        String sql = "select * from "+LIKE_TABLE+" where pkgName=?";
        // The package is bound as a parameter, not spliced into the SQL. String.valueOf on a null
        // String returns "null", which then matches rows whose pkgName is the text "null".
        return db.rawQuery(sql, new String[]{String.valueOf(pkg)});
    }

    /**
     * Returns the ten newest likes with status 'N', highest id first, reopening a closed database.
     * It returns null if the query throws. Callers own the returned cursor and must close it.
     */
    public Cursor fetchTodo() throws SQLException {
        Cursor mCursor = null;
        try {
            if (!db.isOpen()) {
                open();
            }
            String sql = "select * from "
                    + LIKE_TABLE + " where "
                    + "status ='N' "
                    + "order by "
                    + rowid + " desc limit 10";
            mCursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCursor;
    }

    public void updatePostedLikes(int rowId){
        if (!db.isOpen()){
            open();
        }
        ContentValues args = new ContentValues();
        args.put("status", "Y");
        // Marks one like as posted. The id is an int, so the where clause holds only digits, and
        // an unknown id updates zero rows. The database stays open.
        db.update(LIKE_TABLE, args, "theid="+rowId, null);
    }

}
