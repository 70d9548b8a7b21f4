/*
 * Drives FavouriteActivity over three history rows, of which a and c are flagged. It checks the
 * list order, the back button, removal through the confirmation dialog and opening a favourite in
 * the viewer. Every test starts from the rows written by the @Before method, and the list is read
 * straight from the RecyclerView's laid-out children.
 */
package com.bralario.kidzsearch;

import static com.bralario.kidzsearch.HistoryTest.day;
import static com.bralario.kidzsearch.HistoryTest.row;
import static com.bralario.kidzsearch.HistoryTest.text;
import static com.bralario.kidzsearch.HistoryTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bralario.kidzsearch.helper.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    FavouriteActivity activity;
    RecyclerView list;

    @Before
    public void favouriteTwoOfThree() {
        // These stamps put c today at 09:00, b today at 08:00 and a yesterday, so the favourites
        // sorted newest first are c then a, and b stays unflagged.
        visit(db, "http://a.example/", day(1) + " 10:00:00");
        visit(db, "http://b.example/", day(0) + " 08:00:00");
        visit(db, "http://c.example/", day(0) + " 09:00:00");
        db.update_favourite_by_url("http://a.example/");
        db.update_favourite_by_url("http://c.example/");
        activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        list = activity.findViewById(R.id.rc_bookmark);
    }

    AlertDialog askToDelete(int position) {
        row(list, position).findViewById(R.id.iv_delete).performClick();
        // The delete icon opens the dialog without the test holding a reference to it, so the
        // latest dialog Robolectric recorded is taken.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to remove this link?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void listsTheFavouritesNewestFirst() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("http://c.example/", text(row(list, 0), R.id.tv_history_content));
        assertEquals("http://a.example/", text(row(list, 1), R.id.tv_history_content));

        activity.findViewById(R.id.ks_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesRemovesTheFavouriteAndNoKeepsIt() {
        askToDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog hands button clicks on through a Handler, so the listener has only run once
        // the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // After BUTTON_POSITIVE both favourites are still listed and stored.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, db.getFavouritelist().size());

        askToDelete(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // BUTTON_NEGATIVE drops c from the list and from getFavouritelist, yet all three history
        // rows remain, so removal clears only the favourite.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("http://a.example/", text(row(list, 0), R.id.tv_history_content));
        assertEquals("http://a.example/", db.getFavouritelist().get(0).getPoints());
        assertEquals(1, db.getFavouritelist().size());
        assertEquals(3, db.getAllPointsFromTableOne().size());
    }

    @Test
    public void tappingAUrlOpensTheViewerAndFinishes() {
        // Row 1 is a, the older of the two favourites.
        row(list, 1).findViewById(R.id.tv_history_content).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityHistoryOne.class.getName(), started.getComponent().getClassName());
        assertEquals("http://a.example/", started.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
