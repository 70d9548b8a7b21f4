/*
 * Shows the saved favourites in a vertical list. onCreate inflates the layout, makes the back
 * arrow behave like the system back button, reads the favourite rows once from DatabaseHelper and
 * passes them, with the row layout, to a BookmarkAdapter. The list is read only in onCreate, so
 * favourites changed elsewhere appear only after this screen is recreated.
 */
package com.bralario.kidzsearch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bralario.kidzsearch.adapter.BookmarkAdapter;
import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.PointTable;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {

    RecyclerView rc_bookmark;
    ImageView ks_iv_back;
    BookmarkAdapter bookmarkAdapter;
    DatabaseHelper databaseHelper;
    /**
     * Holds this same activity and serves as the Context for the layout manager and the adapter.
     */
    Activity activity=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        rc_bookmark=findViewById(R.id.rc_bookmark);
        ks_iv_back=findViewById(R.id.ks_iv_back);

        ks_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rc_bookmark.setLayoutManager(new LinearLayoutManager(activity));
        rc_bookmark.setItemAnimator(new DefaultItemAnimator());

        databaseHelper=new DatabaseHelper(this);
        // Read synchronously on the main thread before the adapter exists, so the first frame
        // already has the data.
        ArrayList<PointTable> favouriteList=databaseHelper.getFavouritelist();

        bookmarkAdapter=new BookmarkAdapter(favouriteList,R.layout.rc_bookmark_item,activity);

        rc_bookmark.setAdapter(bookmarkAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
