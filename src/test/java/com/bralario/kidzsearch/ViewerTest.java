/*
 * Checks WebActivityHistoryOne against the real DatabaseHelper. It covers the url the viewer
 * loads, the history row written when a load finishes, the favourite button with and without that
 * row, and the screens its buttons ask for. Robolectric's WebView records loadUrl calls but
 * fetches nothing, so a finished load is simulated by calling the client the activity registered.
 */
package com.bralario.kidzsearch;

import static com.bralario.kidzsearch.HistoryTest.row;
import static com.bralario.kidzsearch.HistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.PointTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The viewer. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    static final String URL = "https://example.com/page";
    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    WebActivityHistoryOne start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityHistoryOne.class);
        // A null url leaves the intent without the extra, which is the case that falls back to the
        // start page.
        return Robolectric.buildActivity(WebActivityHistoryOne.class, url == null ? intent : intent.putExtra("url", url))
                .setup().get();
    }

    static void finishLoading(WebActivityHistoryOne viewer, String url) {
        WebView web = viewer.findViewById(R.id.wv_web);
        // Calls onPageFinished on the client set in onCreate, which is what writes the history
        // row.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** Starts the screen that the viewer asked for, as Android would, and returns its list. */
    static RecyclerView openList(WebActivityHistoryOne viewer, Class<? extends Activity> screen, int list) {
        // getNextStartedActivity pops the intent the viewer passed to startActivity. The screen is
        // then built from that intent, because Robolectric does not start it on its own.
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get().findViewById(list);
    }

    @Test
    public void recordsTheFinishedPageMarksItAndOpensBothLists() {
        WebActivityHistoryOne viewer = start(URL);
        assertEquals(URL, shadowOf((WebView) viewer.findViewById(R.id.wv_web)).getLastLoadedUrl());

        finishLoading(viewer, URL);
        viewer.findViewById(R.id.bt_favourite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // A second finish of the same url must leave a single row whose favourite flag survives.
        finishLoading(viewer, URL);

        List<PointTable> rows = db.getAllPointse_By_URL(URL);
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getFavourite_url());
        assertEquals(URL, db.getAllPointsFromTableOne().get(0).getPoints());
        assertEquals(URL, db.getFavouritelist().get(0).getPoints());

        viewer.findViewById(R.id.bt_history).performClick();
        View row = row(openList(viewer, HistoryActivity.class, R.id.rc_history), 0);
        assertEquals(URL, text(row, R.id.tv_history_content));
        // The header shows today, formatted from the current time.
        assertEquals(db.parseDateTo_ddMMyyyy(db.getDateTime()), text(row, R.id.tv_history_date));

        viewer.findViewById(R.id.bt_favourites).performClick();
        row = row(openList(viewer, FavouriteActivity.class, R.id.rc_bookmark), 0);
        assertEquals(URL, text(row, R.id.tv_history_content));
    }

    @Test
    public void withoutAUrlItLoadsTheStartPage() {
        WebActivityHistoryOne viewer = start(null);

        // This is the value of the start_url resource that the viewer falls back to.
        assertEquals("https://www.google.com/",
                shadowOf((WebView) viewer.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void favouriteOfAPageNotInHistoryChangesNothing() {
        WebActivityHistoryOne viewer = start(URL);

        // No load has finished, so there is no history row for the favourite to flag.
        viewer.findViewById(R.id.bt_favourite).performClick();

        assertEquals("Page not in history yet, not added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getFavouritelist().size());
        assertEquals(0, db.getAllPointsFromTableOne().size());
    }

    @Test
    public void isTheLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bralario.kidzsearch");
        assertEquals(WebActivityHistoryOne.class.getName(), launch.getComponent().getClassName());
    }
}
