/*
 * Shows the tags stored under one category node as a row-flowing list and copies the selected
 * ones, space-separated, to the clipboard. onCreate reads the "Name", "catName" and "Count"
 * extras, points databaseReference two levels below the hashtags root and calls readText, which
 * starts with every tag selected. The select-all icon switches between readTextNoneSelected and
 * readTextAllSelected, each of which swaps in a new listener and adapter. selectedTags is public
 * and static, so it outlives this instance; onCreate and each reload clear it before refilling.
 * The copy button reads selectedTags either at once or after the interstitial ad closes.
 */
package com.velvirix.a3;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvirix.a3.Adapters.HashtagAdapter;
import com.velvirix.a3.Adapters.HashtagAdapter2;
import com.velvirix.a3.Models.Tag;

import java.util.ArrayList;
import java.util.List;

public class ShowHashtagsAcativity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView selectall;
    /**
     * Holds the tags in reverse child order; each reload replaces it with a new list.
     */
    List<Tag> mTag;
    HashtagAdapter hashtagAdapter;
    HashtagAdapter2 hashtagAdapter2;
    TextView cat_name, cat_count, copy;
    DatabaseReference databaseReference;
    /** The one listener attached to databaseReference; each reload replaces it. */
    ValueEventListener valueEventListener;
    private ProgressDialog dialog;
    /**
     * True: selectedTags holds every tag and HashtagAdapter2 is shown. readText()
     * sets up that state at start.
     */
    Boolean allSelected = true;
    private ClipData myClip;
    private ClipboardManager myClipboard;
    public static ArrayList<String> selectedTags = new ArrayList<>();

    private AdView mAdView;

    /**
     * Loaded in onCreate and loaded again after each close, so the copy button can show it
     * repeatedly.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hashtags_acativity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.run_internet));

        init();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Clears tags left in the static list by an earlier instance before anything can be
        // copied.
        selectedTags.clear();
        // Lays the tags out in rows starting from the left edge.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this.getApplicationContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(manager);

        String name = getIntent().getStringExtra("Name");
        String catName = getIntent().getStringExtra("catName");
        String count = getIntent().getStringExtra("Count");

        cat_name.setText(catName);
        cat_count.setText(count);

        String hashtags = getString(R.string.hashtags);
        // The first level is chosen by the "Name" extra and the second by "catName", the same text
        // shown in cat_name.
        databaseReference = FirebaseDatabase.getInstance().getReference(hashtags).child(name).child(catName);
        databaseReference.keepSynced(true);

        readText();

        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If all are selected, switch to HashtagAdapter with selectedTags empty. Otherwise
                // reload with HashtagAdapter2 and refill selectedTags.
                if(allSelected)
                {
                    readTextNoneSelected();
                    selectedTags.clear();
                    // The icon shows what the next tap will do: select all while nothing is
                    // selected.
                    selectall.setImageResource(R.drawable.select_all_ic);
                    allSelected = false;
                }
                else
                {
                    readTextAllSelected();
                    selectall.setImageResource(R.drawable.deselect_all_ic);
                    allSelected = true;
                }
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready, copying is left to onAdClosed; otherwise the tags are
                // copied at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    StringBuilder builder = new StringBuilder();
                    for (String details : selectedTags) {
                        // Each tag is followed by a space: "#a" and "#b" give "#a #b ". An empty
                        // selectedTags gives an empty clip.
                        builder.append(details + " ");
                    }

                    myClip = ClipData.newPlainText("text", builder);
                    myClipboard.setPrimaryClip(myClip);

                    String iscopied = getString(R.string.iscopied);
                    Toast.makeText(getApplicationContext(), iscopied, Toast.LENGTH_SHORT).show();

                }

                // Copy the tags once the interstitial is closed
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // Each tap sets this listener again, replacing the previous one, so one
                        // close copies once.
                        StringBuilder builder = new StringBuilder();
                        for (String details : selectedTags) {
                            builder.append(details + " ");
                        }

                        myClip = ClipData.newPlainText("text", builder);
                        myClipboard.setPrimaryClip(myClip);

                        String iscopied = getString(R.string.iscopied);
                        Toast.makeText(getApplicationContext(), iscopied, Toast.LENGTH_SHORT).show();

                        // Until this new ad has loaded, taps on copy take the immediate path.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removes whichever listener is current, since every reload stores its replacement in
        // valueEventListener.
        databaseReference.removeEventListener(valueEventListener);
        dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows the dialog and attaches the first listener. Every later change to the node refills
     * selectedTags with all tags, which resets any partial selection.
     */
    private void readText() {
        dialog.show();
        // Clearing here also empties the selection during the wait for the first snapshot.
        selectedTags.clear();
        mTag = new ArrayList<>();
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mTag.clear();
                selectedTags.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                   Tag tag = snapshot.getValue(Tag.class);
                   // Inserting at 0 reverses order. Children a, b, c become c, b, a in mTag, while
                   // selectedTags keeps a, b, c.
                   mTag.add(0, tag);

                   // The value from getTag() is the text that ends up on the clipboard.
                   selectedTags.add(tag.getTag());

                }

                // A new adapter is built for each snapshot over the same mTag list.
                hashtagAdapter2 = new HashtagAdapter2(getApplicationContext(), mTag);
                recyclerView.setAdapter(hashtagAdapter2);
                dialog.dismiss();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // No data arrives on error, so only the dialog is closed and the list stays as it
                // was.
                dialog.dismiss();
            }
        });
    }

    /**
     * Reloads into HashtagAdapter and never adds to selectedTags, so nothing is left to copy.
     */
    private void readTextNoneSelected() {
        selectedTags.clear();
        mTag = new ArrayList<>();
        // Detaching first keeps a single listener on the node; the old one would otherwise keep
        // rebuilding HashtagAdapter2 and refilling selectedTags.
        databaseReference.removeEventListener(valueEventListener);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mTag.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Tag tag = snapshot.getValue(Tag.class);
                    mTag.add(0, tag);

                }

                // Using HashtagAdapter rather than HashtagAdapter2 is what marks the none-selected
                // state.
                hashtagAdapter = new HashtagAdapter(getApplicationContext(), mTag);
                recyclerView.setAdapter(hashtagAdapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Like readText() but without the dialog. It refills selectedTags with every tag.
     */
    private void readTextAllSelected() {
        selectedTags.clear();
        mTag = new ArrayList<>();
        // The listener being replaced here is normally the one from readTextNoneSelected, which
        // would otherwise rebuild HashtagAdapter on each change.
        databaseReference.removeEventListener(valueEventListener);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mTag.clear();
                // Cleared on each snapshot so that repeated changes do not add the same tags
                // twice.
                selectedTags.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Tag tag = snapshot.getValue(Tag.class);
                    mTag.add(0, tag);

                    selectedTags.add(tag.getTag());
                }

                hashtagAdapter2 = new HashtagAdapter2(getApplicationContext(), mTag);
                recyclerView.setAdapter(hashtagAdapter2);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Must run before onCreate sets up the list and labels, and before any tap, because the copy
     * code uses myClipboard.
     */
    private void init() {
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        recyclerView = findViewById(R.id.recycler_view);
        cat_name = findViewById(R.id.cat_name);
        cat_count = findViewById(R.id.cat_count);
        selectall = findViewById(R.id.select_deselect);
        copy = findViewById(R.id.copy);
    }

}
