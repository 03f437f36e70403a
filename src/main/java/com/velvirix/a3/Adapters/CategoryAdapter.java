/*
 * Lists categories from a list of Item, one cat_item row each showing the item's name and count.
 * Tapping a row opens ShowHashtagsAcativity with the adapter-wide name, plus that row's count and
 * category name, as extras. The list is read by position on each bind and its size is the row
 * count, so it must not change without the adapter being notified.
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

import com.velvirix.a3.Item;
import com.velvirix.a3.R;
import com.velvirix.a3.ShowHashtagsAcativity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same value for every row; it is sent as the "Name" extra whichever row is tapped.
     */
    private String name;
    private List<Item> mItem;

    public CategoryAdapter(Context mContext, List<Item> mItem,String name) {
        this.mContext = mContext;
        this.mItem = mItem;
        this.name = name;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

            TextView itemName,itemCount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.item_name);
            itemCount = itemView.findViewById(R.id.item_count);

        }
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cat_item,parent,false);
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapter.ViewHolder holder, int position) {

        final Item item = mItem.get(position);

        holder.itemName.setText(item.getName());
        holder.itemCount.setText(item.getCount());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent showhash = new Intent(mContext,ShowHashtagsAcativity.class);
                // Needed because mContext may not be an Activity, and starting an activity from
                // such a context requires a new task.
                showhash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showhash.putExtra("Name",name);
                showhash.putExtra("Count",item.getCount());
                // Read from the row text, which onBindViewHolder set to item.getName(), so it
                // carries the category's name.
                showhash.putExtra("catName",holder.itemName.getText().toString());
                mContext.startActivity(showhash);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }
}
