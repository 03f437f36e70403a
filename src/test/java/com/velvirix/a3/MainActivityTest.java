/*
 * Runs MainActivity in Robolectric over src/test/resources/tree.json. One test checks the group
 * list and the intent a tapped group starts; the other checks the search results and the intent a
 * tapped result starts.
 */
package com.velvirix.a3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void openLauncher() {
        // Must be set before the activity is built, since the database reference reads it when it
        // is made.
        System.setProperty("firebase.database.file", "src/test/resources/tree.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the first onDataChange, which fills the group list and binds the search button;
        // the search test depends on both.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheGroupsAndOpensOne() {
        ListView groups = activity.findViewById(R.id.group_list);
        // The tree's top level holds exactly food and travel. Non-integer keys sort as text, so
        // food comes first.
        assertEquals(2, groups.getCount());
        assertEquals("food", groups.getItemAtPosition(0));
        assertEquals("travel", groups.getItemAtPosition(1));

        shadowOf(groups).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("travel", started.getStringExtra("Name"));
    }

    @Test
    public void searchListsMatchingTagsAndOpensOne() {
        ((EditText) activity.findViewById(R.id.search_text)).setText("sun");
        // search() runs synchronously within the click; the idle that follows lets the
        // RecyclerView lay out its rows.
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView results = activity.findViewById(R.id.searched_list);
        // "sun" matches #sun in beach and #sunset in city. beach is walked before city, so #sun is
        // the first row.
        assertEquals(2, results.getChildCount());
        assertEquals("#sun", ((TextView) results.getChildAt(0).findViewById(R.id.txthashtag)).getText().toString());
        assertEquals("beach", ((TextView) results.getChildAt(0).findViewById(R.id.txtcat)).getText().toString());
        assertEquals("#sunset", ((TextView) results.getChildAt(1).findViewById(R.id.txthashtag)).getText().toString());
        assertEquals("city", ((TextView) results.getChildAt(1).findViewById(R.id.txtcat)).getText().toString());

        results.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowHashtagsAcativity.class.getName(), started.getComponent().getClassName());
        assertEquals("travel", started.getStringExtra("Name"));
        // "2" is city's number of tags, taken from the search result, not the number of matches.
        assertEquals("2", started.getStringExtra("Count"));
        assertEquals("city", started.getStringExtra("catName"));
    }
}
