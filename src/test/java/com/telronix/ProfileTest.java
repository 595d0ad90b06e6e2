/*
 * Tests the profile screen, GrancActivity. Picking an avatar, typing a name and pressing button17
 * must store one name row and one avatar row and then open the menu. An empty name only shows a
 * toast and stores nothing.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ProfileTest extends AppTestBase {

    @Test
    public void tappedAvatarAndNameAreSavedAndMenuOpens() {
        GrancActivity a = start(GrancActivity.class);
        // Pending main-thread work runs first, so the recycler has a child at index 1 to click.
        idle(100);
        ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(1).performClick();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) a.findViewById(R.id.circle)).getDrawable();
        assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.a1)));
        ((EditText) a.findViewById(R.id.edittext)).setText("Անի");
        click(a, R.id.button17);
        assertEquals(1, count(1));
        assertEquals("Անի", cell("arc", 1));
        assertEquals(1, count(5));
        assertEquals(".Main2Activity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyNameSavesNothing() {
        GrancActivity a = start(GrancActivity.class);
        click(a, R.id.button17);
        assertEquals("Լրացնել անունը", toast());
        assertEquals(0, count(1));
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }
}
