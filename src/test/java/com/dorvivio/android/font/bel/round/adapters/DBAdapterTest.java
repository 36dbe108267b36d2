/*
 * One Robolectric test drives DBAdapter through its log table, the single-row play flag and the
 * like queue. It checks each through DBAdapter's fetch methods or, for the log, by opening the
 * database file directly.
 */
package com.dorvivio.android.font.bel.round.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    /**
     * Reads the row count and closes the cursor, so checks can count rows without leaking cursors.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void logRowsPlayFlagAndLikeQueue() {
        Context context = RuntimeEnvironment.getApplication();
        DBAdapter db = new DBAdapter(context).open();

        db.insertSMS("2026-12-01 10:00", "com.example.one");
        db.insertSMS("2026-12-01 11:00", "com.example.two");
        // The log rows are counted by opening the logsdb file read-only, apart from DBAdapter's
        // own connection.
        SQLiteDatabase logs = SQLiteDatabase.openDatabase(
                context.getDatabasePath("logsdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, DatabaseUtils.queryNumEntries(logs, "tbl_log"));
        logs.close();

        // the play flag keeps one row; its date is "previous" only while the flag is NOTNOW
        db.insertPlay("2026-12-01", "NOTNOW");
        db.insertPlay("2026-12-02", "NOTNOW");
        assertEquals(1, count(db.fetchFlag()));
        Cursor previous = db.fetchPreviousDate();
        assertTrue(previous.moveToFirst());
        assertEquals("2026-12-02", previous.getString(0));
        previous.close();
        db.insertPlay("2026-12-03", "RATED");
        assertEquals(1, count(db.fetchFlag()));
        assertEquals(0, count(db.fetchPreviousDate()));

        // the like queue: fetchTodo gives the ten newest unposted likes, highest id first
        for (int i = 1; i <= 12; i++) {
            // i % 9 + 1 keeps the day a single digit, 1 to 9. So app12 gets day 4 yet still comes
            // before app8 with day 9: the queue is ordered by id, not by date.
            db.insertLike("com.example.app" + i, "serial", "2026-12-0" + (i % 9 + 1), "N");
        }
        db.insertLike("com.example.posted", "serial", "2026-12-01", "Y");
        Cursor todo = db.fetchTodo();
        // Thirteen rows go in, the posted one is left out, and ten are kept: ids 12 down to 3.
        assertEquals(10, todo.getCount());
        todo.moveToFirst();
        assertEquals("com.example.app12", todo.getString(todo.getColumnIndexOrThrow("pkgName")));
        int newest = todo.getInt(todo.getColumnIndexOrThrow("theid"));
        todo.moveToLast();
        assertEquals("com.example.app3", todo.getString(todo.getColumnIndexOrThrow("pkgName")));
        todo.close();
        assertEquals(1, count(db.checkIfLiked("com.example.app3")));
        assertEquals(0, count(db.checkIfLiked("com.example.other")));

        // Marking the newest id posted drops app12, so the queue slides to ids 11 down to 2 and
        // stays ten long.
        db.updatePostedLikes(newest);
        todo = db.fetchTodo();
        todo.moveToFirst();
        assertEquals("com.example.app11", todo.getString(todo.getColumnIndexOrThrow("pkgName")));
        assertEquals(10, todo.getCount());
        todo.close();
        db.close();
    }
}
