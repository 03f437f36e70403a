/*
 * Shows search results as rows of tag text and category name; a tap opens ShowHashtagsAcativity
 * for that result, possibly after an interstitial ad. Each bind creates and starts loading its own
 * InterstitialAd. The click listener either shows that ad and defers navigation to its close
 * callback, or navigates at once when no ad has loaded. Both paths send the same Name, Count and
 * catName extras from the bound SearchedTag.
 */
package com.velvirix.a3.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velvirix.a3.Models.SearchedTag;
import com.velvirix.a3.R;
import com.velvirix.a3.ShowHashtagsAcativity;

import java.util.List;

public class SearchedHashtagAdapter extends RecyclerView.Adapter<SearchedHashtagAdapter.ViewHolder> {


    private Context mContext;
    private List<SearchedTag> mTag;

    public SearchedHashtagAdapter(Context mContext, List<SearchedTag> mTag) {
        this.mContext = mContext;
        this.mTag = mTag;
    }

    @NonNull
    @Override
    public SearchedHashtagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.searched_hashtag_row,parent,false);
        return new SearchedHashtagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Final so the click listener and the ad callback can capture it; both read this object,
        // not the row's text.
        final SearchedTag searchedTag = mTag.get(position);
        holder.Tagtxt.setText(searchedTag.getTag());
        holder.Tagcat.setText(searchedTag.getCatName());

       // Each bind builds a fresh ad object, and only this one is reachable from the listener set
       // below.
       final InterstitialAd mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When the ad is shown, the activity is not started here; onAdClosed starts it
                // after the user dismisses the ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Intent showhash = new Intent(mContext,ShowHashtagsAcativity.class);
                    // setFlags replaces any existing flags; NEW_TASK is needed when mContext is
                    // not an Activity.
                    showhash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showhash.putExtra("Name",searchedTag.getName());
                    showhash.putExtra("Count",searchedTag.getCount());
                    showhash.putExtra("catName",searchedTag.getCatName());
                    mContext.startActivity(showhash);
                }

                // Attached on every tap, after show(), and replaces any earlier listener on this
                // ad; the close event comes later, so the listener is in place by then.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent showhash = new Intent(mContext,ShowHashtagsAcativity.class);
                        showhash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showhash.putExtra("Name",searchedTag.getName());
                        showhash.putExtra("Count",searchedTag.getCount());
                        showhash.putExtra("catName",searchedTag.getCatName());
                        mContext.startActivity(showhash);
                        // Reloads so a later tap on the same row can show an ad again instead of
                        // going straight to navigation.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTag.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView Tagtxt,Tagcat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            Tagtxt = itemView.findViewById(R.id.txthashtag);
            Tagcat = itemView.findViewById(R.id.txtcat);
        }
    }
}
