package com.telronix;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host fidelity: two places where Robolectric answers otherwise than a device, which the app's screens
 * rely on. Registered for every run (tests and the start) in robolectric.properties.
 */
public final class HostShadows {

    private HostShadows() {
    }

    /** A device's lookup takes a name written as a reference ("@drawable/a3"); Robolectric's keeps the '@'. */
    @Implements(Resources.class)
    public static class ResourceNames extends ShadowResources {

        @RealObject
        private Resources realResources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // Only a leading '@' is dropped: "@drawable/a3" becomes "drawable/a3", and the type is
            // then taken from the name.
            String plain = name.startsWith("@") ? name.substring(1) : name;
            // @Direct calls Robolectric's own lookup rather than this shadow, so the call does not
            // recurse.
            return reflector(ResourcesReflector.class, realResources).getIdentifier(plain, defType, defPackage);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }

    /** On a device decodeResource answers null for an id that names no resource; Robolectric's throws. */
    @Implements(BitmapFactory.class)
    public static class MissingBitmaps extends ShadowBitmapFactory {

        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            try {
                // Only a missing resource becomes null; other failures still throw, and callers
                // must check for null.
                return ShadowBitmapFactory.decodeResource(res, id, options);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
