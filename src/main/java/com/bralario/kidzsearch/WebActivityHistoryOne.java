/*
 * Shows one web page at a time and keeps the history store in step with it. The WebView client
 * writes a row for every page that finishes loading. The favourite button flags the row of the
 * page now shown, and the other two buttons open the history and favourites lists. The
 * DatabaseHelper is shared by the load callback and the button listeners, so favouriting only
 * works once the callback has written the page's row.
 */
package com.bralario.kidzsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bralario.kidzsearch.comman.CommanClass;
import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.PointTable;

/**
 * The viewer: shows the page of its "url" extra, or the start page, records each page it finishes
 * loading in history, marks the page shown as a favourite and opens History and Favourites.
 */
public class WebActivityHistoryOne extends AppCompatActivity {

    WebView wv_web;
    Button bt_favourite, bt_history, bt_favourites;
    CommanClass cc;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_history_one);

        cc = new CommanClass(this);
        db = new DatabaseHelper(this);

        wv_web = findViewById(R.id.wv_web);
        // With a client set, links open in this WebView rather than in another app.
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PointTable point = new PointTable(url);
                point.setTitle(view.getTitle());
                db.insert(point);
            }
        });
        String url = getIntent().getStringExtra("url");
        // getStringExtra gives null when the extra is absent, which is how a plain launch falls
        // back to the start_url resource.
        wv_web.loadUrl(url == null ? getString(R.string.start_url) : url);

        bt_favourite = findViewById(R.id.bt_favourite);
        bt_history = findViewById(R.id.bt_history);
        bt_favourites = findViewById(R.id.bt_favourites);

        bt_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no history row matched the current url, so a page clicked before its
                // first load finished is not favourited.
                if (db.update_favourite_by_url(wv_web.getUrl()) == -1) {
                    cc.showToast("Page not in history yet, not added to favourites");
                } else {
                    cc.showToast("Added to favourites");
                }
            }
        });
        bt_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebActivityHistoryOne.this, HistoryActivity.class));
            }
        });
        bt_favourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebActivityHistoryOne.this, FavouriteActivity.class));
            }
        });
    }
}
