/*
 * Robolectric tests of the main menu, Main2Activity. Each test stores values through setRow before
 * starting the activity. It then checks the fields shown, the screen or link that a click starts
 * as reported by next, and any toasts. The cases are the stored profile and music, every route,
 * the win gate on button8, and a refused purchase.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTestBase {

    @Test
    public void showsStoredProfilePlaysMusicAndBackStopsIt() throws Exception {
        // Rows 1 to 4 feed the four fields asserted below, and row 3 is shown with a percent sign,
        // so 75 becomes "75%".
        setRow(1, 1, "Անի");
        setRow(2, 12, null);
        setRow(3, 75, null);
        setRow(4, 3400, null);
        Main2Activity a = start(Main2Activity.class);
        assertEquals("Անի", text(a, R.id.textView18));
        assertEquals("12", text(a, R.id.textView16));
        assertEquals("75%", text(a, R.id.textView12));
        assertEquals("3400", text(a, R.id.textView14));
        // The player is read from a private field by name, so renaming that field in Main2Activity
        // breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(a, "player");
        assertTrue(player.isPlaying());
        a.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(a.isFinishing());
    }

    @Test
    public void routes() throws Exception {
        setRow(1, 1, "Անի");
        Object[][] routes = {
                {R.id.button10, ".MrcakicActivity"},
                {R.id.imageView9, ".GrancActivity"},
                {R.id.imageView14, "android.intent.action.VIEW market://details?id=com.telronix"},
                {R.id.imageView12, ".AvelacnelActivity"},
                {R.id.imageView11, ".AboutActivity"},
                {R.id.imageView10, ".OpActivity"}};
        for (Object[] route : routes) {
            Main2Activity a = start(Main2Activity.class);
            click(a, (Integer) route[0]);
            assertEquals(route[1], next(a));
        }
    }

    @Test
    public void secondMatchmakingNeedsFiftyWins() throws Exception {
        // 49 is one below the gate and must give the toast and no new screen; 50 is the first
        // count that lets button8 through.
        setRow(2, 49, null);
        Main2Activity a = start(Main2Activity.class);
        click(a, R.id.button8);
        assertEquals("50 հաղթանակի դեպքում", toast());
        assertNull(next(a));
        setRow(2, 50, null);
        a = start(Main2Activity.class);
        click(a, R.id.button8);
        assertEquals(".MrcakicActivity", next(a));
    }

    @Test
    public void purchaseTheStoreRefusesShowsError() throws Exception {
        setRow(1, 1, "Անի");
        Main2Activity a = start(Main2Activity.class);
        // idle(0) runs the pending setup work, so the processor is initialized before the purchase
        // click.
        idle(0);
        assertTrue(((BillingProcessor) ReflectionHelpers.getField(a, "billingProcessor")).isInitialized());
        click(a, R.id.button9);
        assertEquals("Չհաղողվեց", toast());
    }
}
