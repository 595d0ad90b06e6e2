package com.telronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** The host set up as the start sets it, nobody signed in, and the table and screen helpers that the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;

    /**
     * Each test starts signed out with an empty remote tree, so users written by one test never
     * show up in another.
     */
    @Before
    public void setUpHost() {
        app = Host.setUp();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /** Sets a row of mytable (and its name, unless null), the shipped base copied first as on a start. */
    void setRow(int id, int count, String arc) throws IOException {
        Data data = new Data(app);
        // Copies the shipped base only if it is absent, so several setRow calls in one test add
        // up.
        data.createDataBase();
        ContentValues values = new ContentValues();
        values.put("count", count);
        if (arc != null) {
            values.put("arc", arc);
        }
        SQLiteDatabase db = data.getWritableDatabase();
        // Update only: an id that is not in the shipped base changes nothing.
        db.update("mytable", values, "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** One value of mytable: the column of the row with this id. */
    String cell(String column, int id) {
        SQLiteDatabase db = new Data(app).getReadableDatabase();
        // The column name goes into the SQL text, so only a column name may be passed; the id is a
        // bound argument.
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM mytable WHERE id=?", new String[]{String.valueOf(id)});
        // Null when no row has this id; count then fails in parseInt.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    long rows() {
        Data data = new Data(app);
        long rows = DatabaseUtils.queryNumEntries(data.getReadableDatabase(), "mytable");
        data.close();
        return rows;
    }

    int count(int id) {
        return Integer.parseInt(cell("count", id));
    }

    /**
     * Runs main-looper tasks due within the given time and moves the clock on; idle(0) runs only
     * what is due now.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen that this one started last, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An implicit intent has no component, so it is shown as its action and data.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getShortClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Tasks posted by the click run before the test reads the screen.
        idle(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
