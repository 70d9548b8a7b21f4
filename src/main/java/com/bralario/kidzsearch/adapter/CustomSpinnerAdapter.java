/*
 * Renders a spinner from a list of strings using the spinner_rows layout. getView and
 * getDropDownView both hand off to getCustomView, so the closed spinner and its drop-down share
 * one look, and the first entry is hidden in both.
 */
package com.bralario.kidzsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.kidzsearch.R;
import com.bralario.kidzsearch.model.PointTable;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    PointTable tempValues = null;
    private Activity activity;
    /**
     * Raw list; every element must be a String, or getCustomView fails with a ClassCastException.
     */
    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    public CustomSpinnerAdapter(Activity activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so the visibility
        // set for position 0 cannot carry over to other rows.
        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        TextView label = row.findViewById(R.id.tv_text);
        LinearLayout mainLayout = (LinearLayout) row;

        tempValues = null;
        String strName = (String) data.get(position);

        // The first entry acts as a hidden placeholder
        if (position == 0) {
            // Because getView also comes through here, the closed spinner shows an empty row while
            // position 0 is selected.
            mainLayout.setVisibility(View.GONE);
            mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }
        label.setText(strName);

        return row;
    }
}
