/*
 * Tests two small screens. The social screen must load FacebookActivity.PAGE_URL into its WebView.
 * The add-question screen must refuse incomplete input, and must append a complete question as the
 * last row and then close.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;

public class ScreensTest extends AppTestBase {

    @Test
    public void socialScreenLoadsTheGamePage() {
        FacebookActivity a = start(FacebookActivity.class);
        assertEquals(FacebookActivity.PAGE_URL, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void addQuestionNeedsAllFieldsThenAppendsIt() throws Exception {
        new Data(app).createDataBase();
        long rows = rows();
        AvelacnelActivity a = start(AvelacnelActivity.class);
        // The third field holds only a space, which must count as empty: nothing is added and the
        // screen stays open.
        type(a, "Հարց", "Այո", " ");
        click(a, R.id.button_add);
        assertEquals("Լրացրեք բոլոր դաշտերը", toast());
        assertEquals(rows, rows());
        assertFalse(a.isFinishing());
        type(a, "Հարց", "Այո", "Ոչ");
        click(a, R.id.button_add);
        assertEquals("Հարցն ավելացվեց", toast());
        assertEquals(rows + 1, rows());
        // The new question is read back by an id equal to the new row count, so it must be the
        // last row.
        int last = (int) rows();
        assertEquals("Հարց Այո Ոչ", cell("arc", last) + " " + cell("pat1", last) + " " + cell("pat2", last));
        assertTrue(a.isFinishing());
    }

    private static void type(AvelacnelActivity a, String arc, String pat1, String pat2) {
        ((EditText) a.findViewById(R.id.edit_arc)).setText(arc);
        ((EditText) a.findViewById(R.id.edit_pat1)).setText(pat1);
        ((EditText) a.findViewById(R.id.edit_pat2)).setText(pat2);
    }
}
