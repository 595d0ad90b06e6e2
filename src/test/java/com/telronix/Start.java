/*
 * Mirrors Android's back stack with a deque of activity controllers. open pauses and stops the
 * screen below and pushes a newly set-up one. After each command, run idles the main looper and
 * calls follow, which destroys a finishing top, pushes what it started or restarts the screen
 * below, and show prints the top's visible views and any new toast. An intent with no component is
 * printed, not opened.
 */
package com.telronix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app as Android starts it, the manifest's launcher activity on the Robolectric
 * host, and prints what the screen shows. Each line read from standard input acts on the screen on
 * top: "click ID" (a list: "click ID ROW"), "type ID TEXT", "wait SECONDS", "back". Without input it
 * prints the first screen and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The toast last printed, kept so that it is not printed again on each later screen.
     */
    private Toast shownToast;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = Host.setUp();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            // The split gives at most three parts, so the text for type keeps its spaces: "type
            // edittext a b" gives type, edittext and "a b".
            String[] word = line.trim().split(" +", 3);
            Activity screen = screens.peek().get();
            // An unknown id name resolves to 0, which matches no view, so view is null and click
            // or type falls through to the help line.
            View view = word.length > 1 ? screen.findViewById(screen.getResources().getIdentifier(word[1], "id", screen.getPackageName())) : null;
            // A numeric third word picks that child of a list, so "click recycler 1" clicks the
            // second laid-out row; an index past the last child gives null.
            if (view instanceof ViewGroup && word.length > 2 && word[2].matches("\\d+")) {
                view = ((ViewGroup) view).getChildAt(Integer.parseInt(word[2]));
            }
            if (word[0].equals("click") && view != null) {
                view.performClick();
            } else if (word[0].equals("type") && view instanceof EditText) {
                ((EditText) view).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("wait") && word.length > 1) {
                // Moves the main looper's clock on, running delayed posts that fall due in that
                // time; a non-numeric count throws and ends the run as a failure.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(word[1])));
            } else if (word[0].equals("back")) {
                screen.onBackPressed();
            } else {
                System.out.println("? click ID [ROW] | type ID TEXT | wait SECONDS | back");
                continue;
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    /** Moves to the screen that the top one started, or back to the one below when it closed. */
    private void follow() throws ClassNotFoundException {
        ActivityController<? extends Activity> top = screens.peek();
        Intent next = shadowOf(top.get()).getNextStartedActivity();
        // A finishing top is destroyed before any screen it started is pushed, so a screen that
        // closes as it opens the next leaves the new one right above the screen below it.
        if (top.get().isFinishing()) {
            screens.pop().pause().stop().destroy();
        }
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (next != null) {
            System.out.println("-> " + next.getAction() + " " + next.getData());
            show();
        } else if (top.get().isFinishing() && !screens.isEmpty()) {
            // Only a close that started nothing brings the screen below back, through restart and
            // resume.
            screens.peek().restart().resume();
            show();
        } else if (!screens.isEmpty()) {
            show();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
            screens.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        show();
    }

    private void show() {
        Activity screen = screens.peek().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // Robolectric keeps reporting the latest toast, so the identity check prints each toast
        // once.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof EditText || view instanceof Button) {
            // Inputs and buttons are tested before plain text because both extend TextView; they
            // print their id for use in commands, and an input is marked with ____.
            System.out.println(id + (view instanceof EditText ? "____ " : "") + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(id + "(image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
