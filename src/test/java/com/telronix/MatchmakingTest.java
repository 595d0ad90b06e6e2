/*
 * Checks the matchmaking screen. Online it counts up, then opens GameActivity and finishes;
 * offline it warns and stays. Its music also plays again after the screen comes back. Each test
 * first copies the shipped base.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class MatchmakingTest extends AppTestBase {

    @Before
    public void copyBase() throws Exception {
        new Data(app).createDataBase();
    }

    @Test
    public void onlineCountsThenOpensTheGame() {
        MrcakicActivity a = start(MrcakicActivity.class);
        // The counter starts at 0 and reaches 1 after about a second.
        assertTrue(text(a, R.id.textView4).matches("Գտնում ենք մրցակիցներ +0\\.\\.\\.5-ից"));
        idle(1100);
        assertTrue(text(a, R.id.textView4).endsWith(" 1...5-ից"));
        assertNull(next(a));
        idle(7000);
        // By about eight seconds the game screen has been started and this one is finishing.
        assertEquals(".GameActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void comingBackPlaysTheMusicAgain() {
        ActivityController<MrcakicActivity> controller = Robolectric.buildActivity(MrcakicActivity.class).setup();
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // As on a device: a call in a state that does not allow it puts the player in its error state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        controller.pause().stop().restart().resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void offlineWarnsAndStays() {
        // A null active network is how the screen sees being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MrcakicActivity a = start(MrcakicActivity.class);
        assertEquals("Ստուգե՛ք ինտերնետ կապը", toast());
        idle(10000);
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }
}
