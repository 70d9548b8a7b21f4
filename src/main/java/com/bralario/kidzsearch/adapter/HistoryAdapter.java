/*
 * Lists browsing history entries in a RecyclerView, with each row showing a title, an underlined
 * URL taken from the points field, and a date header. onBindViewHolder shows the header only where
 * an entry's date differs from the row before it, so same-day entries must already sit next to
 * each other in the list passed in. Tapping the URL opens WebActivityHistoryOne on it and finishes
 * the current screen.
 */
package com.bralario.kidzsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralario.kidzsearch.R;
import com.bralario.kidzsearch.WebActivityHistoryOne;
import com.bralario.kidzsearch.comman.CommanClass;
import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.PointTable;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Stored by reference; a null list yields zero rows.
     */
    private List<PointTable> memberList;
    /**
     * The screen this adapter was made for; each adapter keeps its own.
     */
    public Context mContext;
    private int rowLayout;
    String statusAll;
    DatabaseHelper db;
    CommanClass cc;

    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView tv_history_content, tv_history_date, tv_history_title;

        public ViewHolder(View v) {
            super(v);
            tv_history_content = v.findViewById(R.id.tv_history_content);
            tv_history_date = v.findViewById(R.id.tv_history_date);
            tv_history_title = v.findViewById(R.id.tv_history_title);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public HistoryAdapter(List<PointTable> memberList, int rowLayout,
                          Context mContext) {
        super();
        this.memberList = memberList;
        this.rowLayout = rowLayout;
        this.mContext = mContext;
        db = new DatabaseHelper(mContext);
        cc = new CommanClass(mContext);
    }

    @Override
    public int getItemCount() {
        return (memberList == null) ? 0 : memberList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final PointTable myItem = memberList.get(i);

        viewHolder.tv_history_title.setText(myItem.getTitle());
        viewHolder.tv_history_content.setText(myItem.getPoints());
        // The date text is set on every bind, even when the header ends up hidden below.
        viewHolder.tv_history_date.setText(myItem.getDate_main());
        viewHolder.tv_history_content.setPaintFlags(viewHolder.tv_history_content.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Show the date header only on the first entry of each day
        if (i == 0) {
            viewHolder.tv_history_date.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because holders are recycled and may carry the previous
            // row's state. With dates Mon, Mon, Tue: row 0 shows Mon, row 1 matches row 0 and
            // hides its header, and row 2 differs and shows Tue. A later Mon after Tue would show
            // a second Mon header. Case is ignored when comparing.
            if (memberList.get(i).getDate_main().equalsIgnoreCase(memberList.get(i - 1).getDate_main())) {
                viewHolder.tv_history_date.setVisibility(View.GONE);
            } else {
                viewHolder.tv_history_date.setVisibility(View.VISIBLE);
            }
        }

        // myItem is captured at bind time, so the tap opens the URL of the entry this row was last
        // bound to.
        viewHolder.tv_history_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivityHistoryOne.class);
                intent.putExtra("url", myItem.getPoints());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP drops activities above an existing WebActivityHistoryOne in the task;
                // the cast below needs mContext to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        // Logs each bound date at error level.
        Log.e("@@@DateTime", myItem.getDate_main());
    }
}
