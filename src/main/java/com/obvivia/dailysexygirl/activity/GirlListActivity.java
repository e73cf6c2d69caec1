/*
 * Lists the codes whose dates fall within the last seven days in a two-column grid and opens
 * GirlInfoActivity for a tapped entry. Each onResume rebuilds the code list by matching the keys
 * of Constants.accessRawdata against Constants.getLastSevenDays. A tap passes FROM "Recent" and
 * the code at that position, which makes GirlInfoActivity skip its date lookup.
 */
package com.obvivia.dailysexygirl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.adapter.GirlListAdapter;
import com.obvivia.dailysexygirl.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GirlListActivity extends AppCompatActivity {

    public static String ADS_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitialAd;

    ImageView iv_back;
    RecyclerView rv_recent_girl_list;
    ProgressDialog progressDialog;
    GirlListAdapter girlListAdapter;
    String todayCode="";
    GridLayoutManager gridLayoutManager;
    ArrayList<String> recentCodeList=new ArrayList<>();
    ArrayList<String> recentDateList=new ArrayList<>();
    HashMap<String,String> codeHashmap=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_list);
        setupIds();
    }

    private void setupIds() {
        recentCodeList.clear();
        iv_back=findViewById(R.id.iv_back);
        rv_recent_girl_list=findViewById(R.id.rv_recent_girl_list);
        gridLayoutManager= new GridLayoutManager(GirlListActivity.this,2);
        rv_recent_girl_list.setHasFixedSize(true);
        rv_recent_girl_list.setLayoutManager(gridLayoutManager);
        rv_recent_girl_list.setNestedScrollingEnabled(false);
        // The dialog is shown here and handed to the adapter; this activity itself never dismisses
        // it.
        progressDialog=new ProgressDialog(GirlListActivity.this);
        progressDialog.setMessage("Loading.......");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The adapter receives recentCodeList while it is still empty; onResume clears and refills
        // that same list object rather than replacing it.
        girlListAdapter=new GirlListAdapter(GirlListActivity.this,
                recentCodeList,progressDialog);
        rv_recent_girl_list.setAdapter(girlListAdapter);
        girlListAdapter.setOnItemClickListener(new GirlListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                
                Intent intent=new Intent(GirlListActivity.this,GirlInfoActivity.class);
                intent.putExtra("FROM","Recent");
                // position indexes recentCodeList, so the adapter's item order must match this
                // list.
                intent.putExtra("CODE",recentCodeList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        recentCodeList.clear();
        accessRecentDate();
        super.onResume();
    }

    /**
     * Keeps each map value whose key equals, case-sensitively, one of the last seven dates. The
     * order follows HashMap iteration, not date order, and a date with no map entry adds nothing.
     * Example: with entries for today and for ten days ago, only today's code is added.
     */
    public void accessRecentDate()
    {
        recentDateList.clear();
        recentCodeList.clear();
        codeHashmap.clear();
        codeHashmap= Constants.accessRawdata(GirlListActivity.this);
        // The reassignment takes the returned list, so the clear above only emptied the previous
        // one.
        recentDateList=Constants.getLastSevenDays();
        Set set = codeHashmap.keySet();
        Iterator itr = set.iterator();
        while(itr.hasNext()){
            String key = String.valueOf(itr.next());
            String value = codeHashmap.get(key);
            for (int i=0;i<recentDateList.size();i++)
            {
                if (key.equals(recentDateList.get(i)))
                {
                    // todayCode ends up holding the value of the last match found.
                    todayCode=value;
                    recentCodeList.add(value);
                }

            }

        }
        
    }
}
