/*
 * Lists the child keys of one database node as a vertical list, each shown with the number of
 * children it holds. onCreate reads the "Name" extra and builds a reference to that child under
 * the root named by the hashtags string resource. It then calls readCategory, whose listener
 * rebuilds catList and a fresh CategoryAdapter on every snapshot. The listener stays attached
 * until onDestroy removes it and closes the progress dialog; the banner ad loads on its own.
 */
package com.velvirix.a3;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvirix.a3.Adapters.CategoryAdapter;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    String name;
    /**
     * The same list object is cleared and refilled on each snapshot, then handed to each new
     * adapter.
     */
    ArrayList<Item> catList;
    DatabaseReference databaseReference;
    CategoryAdapter categoryAdapter;
    ProgressDialog dialog;
    /**
     * Kept so onDestroy can detach the listener that readCategory attached.
     */
    ValueEventListener valueEventListener;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        init();

        // The callback is empty, so the banner request below does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.run_internet));
        // Must be read before the reference is built, because child() is given this name.
        name = getIntent().getStringExtra("Name");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        String hashtags = getString(R.string.hashtags);
        databaseReference = FirebaseDatabase.getInstance().getReference(hashtags).child(name);
        // Keeps a local copy of this node synced, so the listener can be answered from the cache.
        databaseReference.keepSynced(true);

        readCategory();

    }

    @Override
    protected void onDestroy() {
        // Relies on readCategory having set valueEventListener during onCreate; detaching stops
        // snapshots from reaching a destroyed screen.
        databaseReference.removeEventListener(valueEventListener);
        dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows the progress dialog and listens on the node until the screen is destroyed. The listener
     * fires once with the current data and again after every change.
     */
    private void readCategory() {
        dialog.show();
        catList = new ArrayList<Item>();
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Without clearing, each later snapshot would append its rows after the previous
                // ones.
                catList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Example: a child "travel" with 3 children becomes an Item of "travel" and
                    // the string "3".
                    Item item = new Item(snapshot.getKey(), String.valueOf(snapshot.getChildrenCount()));
                    catList.add(item);
                }

                categoryAdapter = new CategoryAdapter(getApplicationContext(), catList, name);
                recyclerView.setAdapter(categoryAdapter);
                dialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On error the list keeps its previous rows, which are none on the first load.
                dialog.dismiss();
            }
        });
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
    }


}
