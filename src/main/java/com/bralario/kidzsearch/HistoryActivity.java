/*
 * Lists stored history rows and offers a way to clear them. onCreate calls init once to bind views
 * and listeners. setHistoryAdaptor re-reads every row and installs a fresh HistoryAdapter. It runs
 * from onResume, so the list refreshes each time the screen returns to the foreground, and again
 * after a clear. When the table has no rows, an empty-state text is shown in place of the list.
 */
package com.bralario.kidzsearch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.kidzsearch.adapter.HistoryAdapter;
import com.bralario.kidzsearch.comman.CommanClass;
import com.bralario.kidzsearch.helper.DatabaseHelper;
import com.bralario.kidzsearch.model.HaptoData;
import com.bralario.kidzsearch.model.PointTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryActivity extends AppCompatActivity {

    RecyclerView rc_history;
    ImageView ks_iv_back;
    HistoryAdapter fAdapter;
    ArrayList<HaptoData> history_list;
    ArrayList<HaptoData> history_list2;
    CommanClass cc;
    DatabaseHelper db;
    TextView tv_clear, tv_history;
    Set<HaptoData> set;
    String dateMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.history_activity);

        init();
    }

    private void init() {
        cc = new CommanClass(this);
        db = new DatabaseHelper(this);

        ks_iv_back = findViewById(R.id.ks_iv_back);
        tv_clear = findViewById(R.id.tv_clear);
        // The clear control starts hidden, and nothing in this class shows it again.
        tv_clear.setVisibility(View.INVISIBLE);
        tv_history = findViewById(R.id.tv_history);

        ks_iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rc_history = findViewById(R.id.rc_history);
        rc_history.setLayoutManager(new LinearLayoutManager(this));
        rc_history.setItemAnimator(new DefaultItemAnimator());

        history_list = new ArrayList<>();
        history_list2 = new ArrayList<>();



        // Deletes every row through removeAll, then reloads so the empty-state text replaces the
        // list at once.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                db.removeAll();
                cc.showToast("History deleted successfully");
                setHistoryAdaptor();
            }
        });



    }

    private void setHistoryAdaptor() {

        history_list = new ArrayList<>();
        List<PointTable> list = db.getAllPointsFromTableOne();
        // Empty table: show the empty-state text and set the list to GONE so it takes no layout
        // space. Otherwise the reverse, so exactly one of the two is visible.
        if(list.size()==0){
            tv_history.setVisibility(View.VISIBLE);
            rc_history.setVisibility(View.GONE);
        }else{
            tv_history.setVisibility(View.GONE);
            rc_history.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on each call instead of updating the old one, so the view always
        // matches the current table contents.
        fAdapter = new HistoryAdapter(list, R.layout.rc_history_item, HistoryActivity.this);
        rc_history.setAdapter(fAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();



        // onResume also runs right after onCreate on first start, so this is where the first load
        // happens; init does not load data.
        setHistoryAdaptor();





    }
}
