/*
 * Checks CustomSpinnerAdapter's row views and Util's MD5 and getHost helpers, with no screen of
 * the app involved.
 */
package com.bralario.kidzsearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bralario.kidzsearch.adapter.CustomSpinnerAdapter;
import com.bralario.kidzsearch.helper.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The spinner rows and Util. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void spinnerHidesTheFirstEntryInBothViews() {
        // A bare Activity is enough to supply the context and resources the adapter inflates with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(activity, R.layout.spinner_rows,
                new ArrayList<>(Arrays.asList("Choose", "Games")), activity.getResources());

        // Position 0 is hidden in both the closed spinner and its drop-down, so it can only act as
        // a prompt; later positions show their text in tv_text.
        assertEquals(View.GONE, adapter.getView(0, null, null).getVisibility());
        assertEquals(View.GONE, adapter.getDropDownView(0, null, null).getVisibility());
        View row = adapter.getDropDownView(1, null, null);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Games", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.MD5(""));
        // Bytes such as 00, 04 and 09 in the first digest must keep their leading zero. The second
        // input is non-ASCII, so its digest also fixes which byte encoding is hashed.
        assertEquals("deaf6a1e9612a4d8c221e68ee23d58d2", Util.MD5("\u00e9t\u00e9"));
    }

    @Test
    public void hostOfAUrlAndEmptyForAMalformedOne() {
        assertEquals("www.example.com", Util.getHost("https://www.example.com/a?b=c"));
        assertEquals("", Util.getHost("not a url"));
    }
}
