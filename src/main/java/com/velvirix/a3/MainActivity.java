/*
 * Shows the keys under the database node named by the hashtags string resource as a list, and
 * tapping a key starts CategoryActivity with that key as the "Name" extra. Each delivery of the
 * node's data rebuilds the list and binds the search button to that delivery's snapshot, so a
 * search always walks the tree that arrived last. Until the first delivery, the button has no
 * click listener and does nothing. search() walks three levels, group, category and tag, and fills
 * the RecyclerView with the matches.
 */
package com.velvirix.a3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvirix.a3.Adapters.SearchedHashtagAdapter;
import com.velvirix.a3.Models.SearchedTag;
import com.velvirix.a3.Models.Tag;

import java.util.ArrayList;

/**
 * The launcher: lists the groups under the "hashtags" node, each opening CategoryActivity, and
 * searches the tags of every group and category.
 */
public class MainActivity extends AppCompatActivity {

    ListView groupList;
    EditText searchText;
    Button search;
    RecyclerView searchedList;
    /**
     * Shared by the row click listener and onDataChange: a clicked position indexes this list,
     * which the ArrayAdapter shows in the same order.
     */
    ArrayList<String> groups = new ArrayList<>();
    DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        groupList = findViewById(R.id.group_list);
        searchText = findViewById(R.id.search_text);
        search = findViewById(R.id.search);
        searchedList = findViewById(R.id.searched_list);
        searchedList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent category = new Intent(MainActivity.this, CategoryActivity.class);
                category.putExtra("Name", groups.get(position));
                startActivity(category);
            }
        });

        String hashtags = getString(R.string.hashtags);
        databaseReference = FirebaseDatabase.getInstance().getReference(hashtags);
        // The listener is called back on the main looper each time the node's data arrives or
        // changes, each time with the whole node rather than the difference.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                // Cleared first because each call delivers every group again; without this the
                // keys would repeat after each change.
                groups.clear();
                for (DataSnapshot group : dataSnapshot.getChildren()) {
                    groups.add(group.getKey());
                }
                // A new adapter on each delivery, so the rows follow the current contents of
                // groups.
                groupList.setAdapter(new ArrayAdapter<>(MainActivity.this,
                        android.R.layout.simple_list_item_1, groups));

                // The search walks the tree that arrived last.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(dataSnapshot, searchText.getText().toString());
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Lists every tag whose text contains the given text, with its category, its group and its
     * category's number of tags.
     */
    private void search(DataSnapshot hashtags, String text) {
        // Built fresh on each search. String.contains("") is true, so an empty search text matches
        // every tag in the tree.
        ArrayList<SearchedTag> found = new ArrayList<>();
        for (DataSnapshot group : hashtags.getChildren()) {
            for (DataSnapshot category : group.getChildren()) {
                for (DataSnapshot snapshot : category.getChildren()) {
                    Tag tag = snapshot.getValue(Tag.class);
                    // The match is case-sensitive and may fall anywhere in the tag: "sun" matches
                    // both "#sun" and "#sunset".
                    if (tag.getTag().contains(text)) {
                        // The count is the number of children of the whole category, not the
                        // number of matches: a hit in a category holding three tags carries "3".
                        // Results follow the key order of the traversal.
                        found.add(new SearchedTag(tag.getTag(), category.getKey(), group.getKey(),
                                String.valueOf(category.getChildrenCount())));
                    }
                }
            }
        }
        // Replaces the previous results even when found is empty, so a search with no match clears
        // the list.
        searchedList.setAdapter(new SearchedHashtagAdapter(getApplicationContext(), found));
    }
}
