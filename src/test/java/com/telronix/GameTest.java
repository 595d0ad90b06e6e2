/*
 * Plays GameActivity with nobody signed in, moving Robolectric's main looper clock instead of
 * waiting. startGame builds the activity and may swap its rand field for a seeded Random before
 * start, so the draws repeat. It then finds the player's seat by the green name. myTurn and
 * waitTurn watch the answer clock in that name, and answer reads chtrue to choose a button. Stored
 * results are read back through count on mytable rows.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** GameActivity offline (nobody signed in), the clock moved by the test. */
public class GameTest extends AppTestBase {

    /** Seats 1 to 6: avatars and names. */
    private static final int[] SEATS = {R.id.imageView6, R.id.imageView5, R.id.imageView4, R.id.imageView3, R.id.imageView2, R.id.imageView1};
    /**
     * Same order as SEATS: NAMES[i] is the name under seat i + 1.
     */
    private static final int[] NAMES = {R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11};

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /** The player's seat, 1 to 6, and name view (the green one). */
    private int seat;
    private TextView me;

    private void startGame(long seed) throws Exception {
        controller = Robolectric.buildActivity(GameActivity.class).create();
        game = controller.get();
        // Seed 0 keeps the activity's own Random; any other seed replaces it after create and
        // before start.
        if (seed != 0) {
            field("rand").set(game, new Random(seed));
        }
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 6; i++) {
            if (((TextView) game.findViewById(NAMES[i])).getCurrentTextColor() == Color.GREEN) {
                seat = i + 1;
                me = game.findViewById(NAMES[i]);
            }
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Moves the clock until the player is asked. */
    private boolean waitTurn(long millis) {
        // Checks before each 100 ms step, so an open turn returns at once; 60000 allows 600
        // checks.
        for (long t = 0; t < millis; t += 100) {
            if (myTurn()) {
                return true;
            }
            idle(100);
        }
        return false;
    }

    /** Asked from the question rows only: a question and two answers to show. */
    private void answer(boolean right) throws Exception {
        for (int position : game.numbs) {
            assertTrue(position >= 9);
        }
        assertTrue(!text(game, R.id.textView).isEmpty() && !text(game, R.id.button4).isEmpty() && !text(game, R.id.button2).isEmpty());
        boolean first = field("chtrue").getInt(game) == 1;
        // When chtrue is 1, button4 counts as right. For right = true and chtrue = 2, first is
        // false and differs from right, so button2 is tapped.
        click(game, first == right ? R.id.button4 : R.id.button2);
    }

    private static int pixel(ImageView view) {
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The player is asked: their name shows the answer clock. */
    private boolean myTurn() {
        // While the player is asked, their name view shows a clock starting with "0:" in place of
        // the name.
        return me.getText().toString().startsWith("0:");
    }

    private boolean visible(int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void seatsThePlayerWithTheStoredProfileAndOfflineOpponents() throws Exception {
        // Row 1 gives the player's name and row 5 the number 7, which the player's seat must show
        // as drawable a7.
        setRow(1, 1, "Արամ");
        setRow(5, 7, null);
        startGame(0);
        assertEquals("Արամ", me.getText().toString());
        assertTrue(seat >= 2);
        assertEquals(centre(BitmapFactory.decodeResource(game.getResources(), R.drawable.a7)), pixel(game.findViewById(SEATS[seat - 1])));
        for (int i = 0; i < 6; i++) {
            if (i != seat - 1) {
                assertTrue(Arrays.asList(game.values).contains(text(game, NAMES[i])));
                assertNotNull(((ImageView) game.findViewById(SEATS[i])).getDrawable());
            }
        }
    }

    @Test
    public void rightAnswerGrowsTheChainBankKeepsItAndLeavingStoresIt() throws Exception {
        // Row 4 starts at 500, so after leaving it must hold 500 plus the banked chain.
        setRow(4, 500, null);
        startGame(0);
        int toasts = ShadowToast.shownToastCount();
        click(game, R.id.button4);
        click(game, R.id.imageView30);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        assertTrue(waitTurn(60000));
        int chain = Integer.parseInt(text(game, R.id.textView19));
        answer(true);
        // A right answer adds 1000 to the chain, capped at 5000: 3500 gives 4500, and 4500 gives
        // 5000.
        int banked = Math.min(chain + 1000, 5000);
        assertEquals(banked + "", text(game, R.id.textView19));
        click(game, R.id.imageView30);
        assertEquals(banked + "", text(game, R.id.textView27));
        assertEquals("0", text(game, R.id.textView19));
        // Stopping stores the bank into row 4; for example, banking 1000 leaves 1500 there.
        controller.pause().stop();
        assertEquals(500 + banked, count(4));
    }

    @Test
    public void unansweredTurnLosesTheChainAndThePlayerWithNoRightAnswerIsVotedOut() throws Exception {
        startGame(0);
        assertTrue(waitTurn(60000));
        // 13 seconds with no answer must drop the chain to 0.
        idle(13000);
        assertEquals("0", text(game, R.id.textView19));
        // Waits in 500 ms steps, at most 90 seconds, for the answer buttons to hide.
        for (long t = 0; t < 90000 && visible(R.id.button4); t += 500) {
            idle(500);
        }
        assertTrue(visible(R.id.line));
        assertTrue(!visible(R.id.button4) && !visible(R.id.button2));
        click(game, SEATS[0]);
        assertTrue(visible(R.id.imageView15));
        idle(10000);
        assertTrue(visible(R.id.line) && !visible(R.id.button4));
        // Ten seconds later only the player's seat is hidden: with no right answer, they were
        // voted out.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == seat - 1 ? View.INVISIBLE : View.VISIBLE, game.findViewById(SEATS[i]).getVisibility());
        }
    }

    @Test
    public void leavingMidRoundAndComingBackGoesOn() throws Exception {
        startGame(0);
        // Ten seconds in, the screen stops for two seconds and resumes; the clock in textView5
        // must still move afterwards.
        idle(10000);
        controller.pause().stop();
        idle(2000);
        controller.restart().resume();
        String clock = text(game, R.id.textView5);
        idle(2000);
        assertNotEquals(clock, text(game, R.id.textView5));
    }

    @Test
    public void wholeGameReachesTheFinalAndStoresTheResult() throws Exception {
        setRow(2, 4, null);
        // Seeds 1 to 29 are tried in turn. A game that ends before the final is destroyed and the
        // next seed started.
        for (long seed = 1; ; seed++) {
            assertTrue("no game reached the final", seed < 30);
            startGame(seed);
            int answers = 0;
            int finalAnswers = 0;
            List<Integer> round = null;
            // Each round step answers right on the player's turn. The loop stops when the final
            // panel shows, the player's seat hides, or ten virtual minutes pass.
            for (long t = 0; t < 600_000 && !visible(R.id.linier) && visible(SEATS[seat - 1]); t += 100) {
                round = new ArrayList<>(game.numbs);
                if (myTurn()) {
                    answer(true);
                    answers++;
                }
                idle(100);
            }
            if (!visible(R.id.linier)) {
                controller.pause().stop().destroy();
                continue;
            }
            // The final draws its own questions.
            assertNotEquals(round, game.numbs);
            for (long t = 0; t < 300_000 && field("tiv1").getInt(game) < 5 && field("tiv2").getInt(game) < 5; t += 100) {
                if (myTurn()) {
                    answer(true);
                    answers++;
                    finalAnswers++;
                }
                idle(100);
            }
            boolean won = field("tiv1").getInt(game) == 5;
            assertTrue(won || field("tiv2").getInt(game) == 5);
            // Row 2 started at 4: a won final raises it to 5, and a lost one leaves 4.
            assertEquals(won ? 5 : 4, count(2));
            // Row 3 holds the final's share of all right answers in whole percent: 3 of 8 stores
            // 37.
            assertEquals(finalAnswers * 100 / answers, count(3));
            return;
        }
    }

    @Test
    public void giftGoesToTheTappedPlayerAndOneFewerIsStored() throws Exception {
        startGame(0);
        click(game, R.id.imageView32);
        assertTrue(visible(R.id.line8));
        click(game, R.id.nv1);
        assertTrue(!visible(R.id.line8));
        click(game, SEATS[0]);
        assertTrue(visible(R.id.line7));
        click(game, R.id.button18);
        assertTrue(!visible(R.id.line7));
        // Rows 6 and 7 both start at 3; only row 6 drops by one, and nv1 shows the new count.
        assertEquals(2, count(6));
        assertEquals(3, count(7));
        assertEquals("2", text(game, R.id.nv1));
        idle(2000);
        assertEquals("2", text(game, R.id.textView32));
    }

    @Test
    public void phraseShowsAsAToast() throws Exception {
        startGame(0);
        click(game, SEATS[0]);
        click(game, R.id.asel);
        assertTrue(visible(R.id.line10));
        click(game, R.id.asel3);
        assertEquals(text(game, R.id.asel3), toast());
        assertTrue(!visible(R.id.line10));
    }

    @Test
    public void buyingGiftsAnswersUnpaidUnlessPurchasedThenRefillsThem() throws Exception {
        setRow(6, 0, null);
        setRow(9, 1, null);
        startGame(0);
        // With row 6 at 0, the first tap stores nothing.
        click(game, R.id.button7);
        assertEquals(0, count(6));
        // After purchaseNextFlow, the second tap fills rows 6 to 9 to 3 (row 9 from 1) and the
        // purchase is acknowledged.
        Purchase purchase = BillingClient.purchaseNextFlow();
        click(game, R.id.button7);
        for (int id = 6; id <= 9; id++) {
            assertEquals(3, count(id));
        }
        assertEquals("3", text(game, R.id.nv1));
        assertTrue(purchase.isAcknowledged());
    }
}
