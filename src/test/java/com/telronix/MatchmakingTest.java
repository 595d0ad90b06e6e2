package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;

public class MatchmakingTest extends AppTestBase {

    @Before
    public void copyBase() throws Exception {
        new Data(app).createDataBase();
    }

    @Test
    public void onlineCountsThenOpensTheGame() {
        MrcakicActivity a = start(MrcakicActivity.class);
        assertTrue(text(a, R.id.textView4).matches("Գտնում ենք մրցակիցներ +0\\.\\.\\.5-ից"));
        idle(1100);
        assertTrue(text(a, R.id.textView4).endsWith(" 1...5-ից"));
        assertNull(next(a));
        idle(7000);
        assertEquals(".GameActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineWarnsAndStays() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MrcakicActivity a = start(MrcakicActivity.class);
        assertEquals("Ստուգե՛ք ինտերնետ կապը", toast());
        idle(10000);
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }
}
