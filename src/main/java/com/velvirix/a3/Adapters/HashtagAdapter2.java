/*
 * Renders each Tag as a tappable hashtag_row2 chip whose look mirrors whether its text is in
 * ShowHashtagsAcativity.selectedTags. Binding paints the chip from that shared selection, and each
 * tap flips both the selection and the colours. The selection, not the view, is the state that
 * survives scrolling and rebinding, and positions index straight into the tag list.
 */
package com.velvirix.a3.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.velvirix.a3.Models.Tag;
import com.velvirix.a3.R;
import com.velvirix.a3.ShowHashtagsAcativity;

import java.util.List;

/**
 * Same toggle behaviour as HashtagAdapter but inflates hashtag_row2; both write to the same static
 * ShowHashtagsAcativity.selectedTags, so a selection made in either counts in the other.
 */
public class HashtagAdapter2 extends RecyclerView.Adapter<HashtagAdapter2.ViewHolder> {

    private Context mContext;

    private List<Tag> mTag;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    FirebaseUser user;

    public HashtagAdapter2(Context mContext, List<Tag> mTag) {
        this.mTag = mTag;
        this.mContext = mContext;

    }
    @NonNull
    @Override
    public HashtagAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hashtag_row2,parent,false);
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        return new HashtagAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HashtagAdapter2.ViewHolder holder, int position) {
        // Looked up fresh on each bind, since a recycled holder may have shown a different
        // position.
        final Tag tag = mTag.get(position);
        holder.Tagtxt.setText(tag.getTag());
        // A recycled row keeps old colours, so they are set from selectedTags on every bind.
        boolean selected = ShowHashtagsAcativity.selectedTags.contains(tag.getTag());
        holder.Tagtxt.setBackgroundResource(selected ? R.drawable.hashtag_bg3 : R.drawable.hashtag_bg);
        holder.Tagtxt.setTextColor(Color.parseColor(selected ? "#ffffff" : "#000000"));

        // A new listener replaces the old one on each bind, so the captured tag always matches the
        // row's current position.
        holder.Tagtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggling is decided by selectedTags, not by the row's current colours.
                if (!ShowHashtagsAcativity.selectedTags.contains(tag.getTag())){
                    holder.Tagtxt.setBackgroundResource(R.drawable.hashtag_bg3);
                    holder.Tagtxt.setTextColor(Color.parseColor("#ffffff"));
                    // Adding only when absent means a tap here never puts a second copy of the tag
                    // into selectedTags, so the single remove below clears what this adapter
                    // added.
                    ShowHashtagsAcativity.selectedTags.add(tag.getTag());
                }else if (ShowHashtagsAcativity.selectedTags.contains(tag.getTag())){
                    holder.Tagtxt.setBackgroundResource(R.drawable.hashtag_bg);
                    holder.Tagtxt.setTextColor(Color.parseColor("#000000"));
                    // Example: with "a" and "b" selected, tapping "a" leaves only "b" and returns
                    // this chip to black text on hashtag_bg.
                    ShowHashtagsAcativity.selectedTags.remove(tag.getTag());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mTag.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView Tagtxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Tagtxt = itemView.findViewById(R.id.txthashtag);
        }
    }

}
