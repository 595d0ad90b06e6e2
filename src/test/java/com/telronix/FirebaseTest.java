/*
 * Runs the menu and the game with a signed-in player among twelve other users in the database.
 * Setup stores a local name in row 1, signs in as "me" and writes users u1 to u12. Only u1 to u6
 * get a picture other than "default", and their statuses are kept by name. The tests then check
 * which names the game seats and which status a card shows.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class FirebaseTest extends AppTestBase {

    /**
     * Maps a display name to its status, only for users whose picture is not "default".
     */
    private final Map<String, String> statuses = new HashMap<>();

    @Before
    public void signInAmongOthers() throws Exception {
        // The local name differs from the stored username, so the tests can tell which of the two
        // is shown.
        setRow(1, 1, "Տեղական");
        FirebaseAuth.getInstance().signIn("me");
        user("me", "Ես", "Իմ կարգավիճակը", "file:///nonexistent.png");
        for (int i = 1; i <= 12; i++) {
            // Users who kept the default picture are not seated.
            user("u" + i, "Խաղացող " + i, "Կարգավիճակ " + i, i > 6 ? "default" : "file:///nonexistent.png");
        }
    }

    private void user(String uid, String name, String status, String image) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", uid);
        user.put("username", name);
        user.put("imageURL", image);
        user.put("status", status);
        FirebaseDatabase.getInstance().getReference().child("Users").child(uid).setValue(user);
        if (!image.equals("default")) {
            statuses.put(name, status);
        }
    }

    @Test
    public void menuShowsTheStoredUsername() {
        Main2Activity a = start(Main2Activity.class);
        idle(0);
        assertEquals("Ես", text(a, R.id.textView18));
        // Removing the status leaves the shown name unchanged, so the menu name does not hang on
        // that child.
        FirebaseDatabase.getInstance().getReference().child("Users").child("me").child("status").setValue(null);
        idle(0);
        assertEquals("Ես", text(a, R.id.textView18));
    }

    @Test
    public void gameWithFewerThanSixOtherUsersStartsAndOpensNoCard() {
        // Deleting u1 to u4 leaves only u5 and u6 with a picture.
        for (int i = 1; i <= 4; i++) {
            FirebaseDatabase.getInstance().getReference().child("Users").child("u" + i).setValue(null);
        }
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        // A draw that never ends fails here instead of hanging the run.
        ReflectionHelpers.setField(controller.get(), "rand", new Random() {
            int draws;

            @Override
            public int nextInt(int bound) {
                // The 100,000th draw fails the assertion.
                assertTrue("the draw does not end", ++draws < 100_000);
                return super.nextInt(bound);
            }
        });
        GameActivity g = controller.start().postCreate(null).resume().visible().get();
        idle(0);
        click(g, R.id.imageView6);
        // With too few users, a tap on the first seat opens no card.
        assertEquals(View.INVISIBLE, g.findViewById(R.id.line7).getVisibility());
        idle(10000);
        // Ten seconds later textView holds text, so the game went on.
        assertFalse(text(g, R.id.textView).isEmpty());
    }

    @Test
    public void gameSeatsSixOtherUsersAndShowsTheirCard() {
        GameActivity g = start(GameActivity.class);
        idle(0);
        int[] names = {R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11};
        Set<String> seen = new HashSet<>();
        int players = 0;
        for (int id : names) {
            TextView name = g.findViewById(id);
            String shown = name.getText().toString();
            // The player's name is the only green one; every other name must belong to a user with
            // a picture.
            if (name.getCurrentTextColor() == Color.GREEN) {
                players++;
                assertEquals("Ես", shown);
            } else {
                assertTrue(shown, statuses.containsKey(shown));
                assertNotEquals("Ես", shown);
            }
            seen.add(shown);
        }
        assertEquals(1, players);
        // Six distinct names: the player and five different users, nobody seated twice.
        assertEquals(6, seen.size());
        click(g, R.id.imageView6);
        assertEquals(View.VISIBLE, g.findViewById(R.id.line7).getVisibility());
        // The card opened from seat 1 shows the status of the user named in that seat.
        assertTrue(text(g, R.id.textView30).contains(statuses.get(text(g, R.id.textView6))));
    }
}
