/*
 * Tests the start screen, MainActivity, with and without a stored profile. Once rows 1 and 5 are
 * set, the main button's label changes and its target moves from GrancActivity to Main2Activity,
 * and the avatar stored in row 5 is shown. The other two buttons must open the privacy policy link
 * and FacebookActivity.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartScreenTest extends AppTestBase {

    @Test
    public void newUserCreatesProfileAndReachesPolicyAndSocialPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertEquals("Ստեղծել Պրոֆիլ", text(a, R.id.button6));
        click(a, R.id.button6);
        assertEquals(".GrancActivity", next(a));
        // Stopping the screen, storing the profile and then restarting it checks that the screen
        // reads the profile again when it comes back, not only when first created.
        controller.pause().stop();
        setRow(1, 1, "Անի");
        setRow(5, 7, null);
        controller.restart().resume();
        assertEquals("Խաղալ", text(a, R.id.button6));
        assertEquals(centre(BitmapFactory.decodeResource(a.getResources(), R.drawable.a7)), centre(avatar(a)));
        click(a, R.id.button6);
        assertEquals(".Main2Activity", next(a));
        click(a, R.id.button);
        assertEquals("android.intent.action.VIEW https://app-policy.example/p/privacy-policy_12.html", next(a));
        click(a, R.id.button5);
        assertEquals(".FacebookActivity", next(a));
    }

    @Test
    public void savedProfilePlaysWithItsAvatar() throws Exception {
        setRow(1, 1, "Անի");
        setRow(5, 7, null);
        MainActivity a = start(MainActivity.class);
        assertEquals("Խաղալ", text(a, R.id.button6));
        Resources res = a.getResources();
        Bitmap shown = avatar(a);
        assertEquals(centre(BitmapFactory.decodeResource(res, R.drawable.a7)), centre(shown));
        // Differing from a0 shows that the centre pixel tells avatars apart, so the match with a7
        // is not a coincidence.
        assertNotEquals(centre(BitmapFactory.decodeResource(res, R.drawable.a0)), centre(shown));
        click(a, R.id.button6);
        assertEquals(".Main2Activity", next(a));
    }

    private static Bitmap avatar(MainActivity a) {
        return ((RoundedBitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    /**
     * Integer halving picks the middle pixel; a 101 by 100 bitmap gives (50, 50).
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
