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
 * Shows tags as toggles; tapping adds or removes the tag text in the static
 * ShowHashtagsAcativity.selectedTags.
 */
public class HashtagAdapter extends RecyclerView.Adapter<HashtagAdapter.ViewHolder> {

    private Context mContext;

    private List<Tag> mTag;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    FirebaseUser user;


    public HashtagAdapter(Context mContext, List<Tag> mTag) {
        this.mTag = mTag;
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hashtag_row,parent,false);
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final Tag tag = mTag.get(position);
        holder.Tagtxt.setText(tag.getTag());
        // A recycled row keeps old colours, so they are set from selectedTags on every bind.
        boolean selected = ShowHashtagsAcativity.selectedTags.contains(tag.getTag());
        holder.Tagtxt.setBackgroundResource(selected ? R.drawable.hashtag_bg3 : R.drawable.hashtag_bg);
        holder.Tagtxt.setTextColor(Color.parseColor(selected ? "#ffffff" : "#000000"));

        holder.Tagtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked at click time, so a tag already in selectedTags from another row
                // or from HashtagAdapter2 is deselected on the first tap.
                if (!ShowHashtagsAcativity.selectedTags.contains(tag.getTag())){
                    holder.Tagtxt.setBackgroundResource(R.drawable.hashtag_bg3);
                    holder.Tagtxt.setTextColor(Color.parseColor("#ffffff"));
                    // Adding only when absent keeps selectedTags free of duplicates here, so
                    // the single remove below clears the tag fully.
                    ShowHashtagsAcativity.selectedTags.add(tag.getTag());
                }else if (ShowHashtagsAcativity.selectedTags.contains(tag.getTag())){
                    // Unselected look is hashtag_bg with black text; selected is hashtag_bg3 with
                    // white text.
                    holder.Tagtxt.setBackgroundResource(R.drawable.hashtag_bg);
                    holder.Tagtxt.setTextColor(Color.parseColor("#000000"));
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
