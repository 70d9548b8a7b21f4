/*
 * Relies on the package declaring a launcher activity whose layout has a WebView with id wv_web;
 * ViewerTest checks that this is WebActivityHistoryOne.
 */
package com.bralario.kidzsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host (not a test; the README's start command runs it):
 * the activity that the package's launch intent names, with -Durl=... as its "url" extra, then
 * prints which activity started and the url its WebView loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives the intent a home screen would send, so the same entry
        // point starts as on a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("url") != null) {
            launch.putExtra("url", System.getProperty("url"));
        }
        // The class named in the intent's component is loaded by reflection, so whichever activity
        // is declared as launcher gets built. setup() takes it through to resumed.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        System.out.println("Showing " + shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
