package com.telronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.StoreBillingService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Sets the Robolectric host up as a device would be before the app runs: media that plays, Picasso's
 * provider (Robolectric creates no provider from the manifest) and the Play Store's billing service
 * stand-in behind the intent that anjlab's BillingProcessor binds.
 */
final class Host {

    private Host() {
    }

    /**
     * Run before each test; returns the application the tests use.
     */
    static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Every track lasts an hour: Robolectric's player doubles its pending events at each turn of a
        // looping track (GameActivity loops "time"), so no loop may come within a run's time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // BillingProcessor binds this intent, so billing calls reach StoreBillingService within
        // the test.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService());
        return app;
    }
}
