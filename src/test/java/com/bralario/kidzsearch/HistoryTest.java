/*
 * Tests seed the store through DatabaseHelper, then build HistoryActivity so its list is bound
 * from that data, and read the result through the laid-out rows. Other cases call the store
 * directly to check the 30-day window, the purge, id-based updates and deletes, and date
 * formatting. The static helpers that seed and read are reused by FavouriteTest and ViewerTest.
 */
package com.bralario.kidzsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.PointTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The History screen and the history store under it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /** "yyyy-MM-dd" of the day that is daysAgo days before today. */
    static String day(int daysAgo) {
        // The L suffix keeps the product in long: day(40) needs 3,456,000,000 ms, which is past
        // the int limit of 2,147,483,647.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** Records a visit to url, then sets its stored created_at. */
    static void visit(DatabaseHelper db, String url, String createdAt) {
        // insert stamps the row itself, so the wanted created_at is written afterwards through
        // update_data on the row read back. get(0) relies on the url having exactly one row, which
        // holds because inserting a known url updates that row.
        db.insert(new PointTable(url));
        PointTable row = db.getAllPointse_By_URL(url).get(0);
        row.setDate_main(createdAt);
        db.update_data(row);
    }

    static View row(RecyclerView list, int position) {
        // findViewByPosition returns only views already laid out, which covers the few rows these
        // tests create.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRowsNewestFirstWithOneDateHeaderPerDay() {
        // The expected order, newest first, is c (today), b, a. The date header shows on c, and on
        // b as the first row of yesterday, and is hidden on a, which shares b's day.
        visit(db, "http://a.example/", day(1) + " 10:00:00");
        visit(db, "http://b.example/", day(1) + " 11:00:00");
        visit(db, "http://c.example/", day(0) + " 09:00:00");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rc_history);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        String[] urls = {"http://c.example/", "http://b.example/", "http://a.example/"};
        int[] headers = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            TextView url = row(list, i).findViewById(R.id.tv_history_content);
            assertEquals(urls[i], url.getText().toString());
            assertTrue((url.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
            assertEquals(headers[i], row(list, i).findViewById(R.id.tv_history_date).getVisibility());
        }
        // The header text is the formatted created_at of the first row of that day.
        assertEquals(db.parseDateTo_ddMMyyyy(day(0) + " 09:00:00"), text(row(list, 0), R.id.tv_history_date));

        activity.findViewById(R.id.ks_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyHistoryShowsThePlaceholder() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rc_history).getVisibility());
    }

    @Test
    public void clearDeletesAllRowsAndShowsThePlaceholder() {
        visit(db, "http://a.example/", day(0) + " 09:00:00");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        View clear = activity.findViewById(R.id.tv_clear);
        // tv_clear starts INVISIBLE, yet performClick still fires its listener.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        clear.performClick();

        assertEquals("History deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rc_history).getVisibility());
        assertEquals(0, db.getAllPointsFromTableOne().size());
    }

    @Test
    public void tappingAUrlOpensTheViewerAndFinishes() {
        visit(db, "http://a.example/", day(0) + " 09:00:00");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        row(activity.<RecyclerView>findViewById(R.id.rc_history), 0)
                .findViewById(R.id.tv_history_content).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityHistoryOne.class.getName(), started.getComponent().getClassName());
        assertEquals("http://a.example/", started.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void revisitUpdatesTheRowAndKeepsItsFavouriteFlag() {
        PointTable first = new PointTable("http://a.example/");
        first.setTitle("Old");
        db.insert(first);
        db.update_favourite_by_url("http://a.example/");
        PointTable again = new PointTable("http://a.example/");
        again.setTitle("New");
        // The second insert refreshes the title on the existing row rather than adding one, and
        // keeps the flag set between the two inserts as "1".
        db.insert(again);

        List<PointTable> rows = db.getAllPointse_By_URL("http://a.example/");
        assertEquals(1, rows.size());
        assertEquals("New", rows.get(0).getTitle());
        assertEquals("1", rows.get(0).getFavourite_url());
    }

    @Test
    public void onlyTheLast30DaysAreListedAndThePurgeDropsOlderRows() {
        // Day 40 lies outside the 30-day window and day 29 inside it, so the listing already hides
        // the old row before deletelastdata removes it from the table.
        visit(db, "http://old.example/", day(40) + " 10:00:00");
        visit(db, "http://new.example/", day(29) + " 10:00:00");

        assertEquals(1, db.getAllPointsFromTableOne().size());
        db.deletelastdata();
        assertEquals(0, db.getAllPointse_By_URL("http://old.example/").size());
        assertEquals(1, db.getAllPointse_By_URL("http://new.example/").size());
    }

    @Test
    public void rowsAreUpdatedAndDeletedById() {
        visit(db, "http://a.example/", day(0) + " 09:00:00");
        visit(db, "http://b.example/", day(0) + " 10:00:00");
        PointTable a = db.getAllPointse_By_URL("http://a.example/").get(0);
        PointTable b = db.getAllPointse_By_URL("http://b.example/").get(0);

        a.setPoints("http://c.example/");
        // updatePointTable returns the count of rows changed, 1 here, and finds the row by id,
        // since its url is what is being changed.
        assertEquals(1, db.updatePointTable(a));
        assertEquals(1, db.getAllPointse_By_URL("http://c.example/").size());
        db.deleteStatus(a.getId());
        // deleteFavouriteStatus takes the id as text and removes b's whole row, not just its flag,
        // which is why no rows are left.
        db.deleteFavouriteStatus(String.valueOf(b.getId()));
        assertEquals(0, db.getAllPointsFromTableOne().size());
    }

    @Test
    public void aRowStampedNowIsFoundByItsId() {
        String now;
        List<PointTable> rows;
        // Both rows get the same stamp, so only the id tells them apart. The loop repeats when
        // getDateTime has moved on by the end of an iteration, and repeating adds no rows because
        // visiting a known url updates it.
        do {
            now = db.getDateTime();
            visit(db, "http://a.example/", now);
            visit(db, "http://b.example/", now);
            rows = db.getAllPointsFromTableOne_ById_And_Date(
                    String.valueOf(db.getAllPointse_By_URL("http://b.example/").get(0).getId()));
        } while (!now.equals(db.getDateTime()));

        assertEquals(1, rows.size());
        assertEquals("http://b.example/", rows.get(0).getPoints());
    }

    @Test
    public void datesAreShownAsMonthDayYearAndAnUnparseableOnePassesThrough() {
        // A stored "yyyy-MM-dd HH:mm:ss" value comes back as a three-letter month, two-digit day
        // and four-digit year; text that fails to parse is returned unchanged.
        assertEquals("Mar 05 2024", db.parseDateTo_ddMMyyyy("2024-03-05 10:00:00"));
        assertEquals("yesterday", db.parseDateTo_ddMMyyyy("yesterday"));
    }
}
