/*
 * Runs the app inside Robolectric and prints what happens. It starts whatever activity the
 * manifest marks as the launcher and prints the application, activity and first content view. It
 * then buys each item from the items system property, prints the toast each leaves, and presses
 * back.
 */
package com.briribex.peoplewar.bd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the app as a phone would. Run with
 * {@code mvn -q test -Dtest=Launch -Ditems=1,4}; the items are the game's purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's MAIN/LAUNCHER entry; with no such entry this is null and
        // the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // Handing the launch intent over makes getIntent() inside the activity return what a
        // launcher would send.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        // With no property the default is the empty string, which splits into one empty entry and
        // is skipped. With -Ditems=1,4 the loop runs for 1 and then 4.
        for (String item : System.getProperty("items", "").split(",")) {
            if (item.isEmpty()) {
                continue;
            }
            ((Fuckjapan) Fuckjapan.getActivity()).pay(Integer.parseInt(item.trim()));
            // Lets posted work run before the toast is read. If a purchase shows no toast, the
            // line repeats the previous one.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("pay(" + item + "): " + ShadowToast.getTextOfLatestToast());
        }

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The looper is not advanced after this, so the delayed kill that FuckjapanTest waits for
        // never runs here.
        System.out.println("back: " + ShadowToast.getTextOfLatestToast() + ", finishing: " + activity.isFinishing());
    }
}
