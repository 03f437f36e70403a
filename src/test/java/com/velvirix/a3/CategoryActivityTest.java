/*
 * Runs CategoryActivity in Robolectric for the group "travel" over src/test/resources/tree.json.
 * The tests check the category rows and their tag counts, the intent that a tapped row starts, and
 * that destroying the activity before the data arrives leaves no dialog showing and no adapter.
 * Database callbacks are posted to the main looper, so the tests idle it before reading any view.
 */
package com.velvirix.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void useTestTree() {
        // A DatabaseReference reads this property when it is made, so it must be set before the
        // activity is built.
        System.setProperty("firebase.database.file", "src/test/resources/tree.json");
    }

    /**
     * Only builds the controller, leaving each test to choose setup() or a partial lifecycle.
     */
    private static ActivityController<CategoryActivity> travel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("Name", "travel");
        return Robolectric.buildActivity(CategoryActivity.class, intent);
    }

    private CategoryActivity open() {
        CategoryActivity activity = travel().setup().get();
        // Runs the posted onDataChange; without this the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachCategoryWithItsTagCount() {
        CategoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // travel holds exactly two categories in the test tree: beach with 3 tags, then city with
        // 2, in key order.
        assertEquals(2, list.getChildCount());
        assertEquals("beach", text(list.getChildAt(0), R.id.item_name));
        assertEquals("3", text(list.getChildAt(0), R.id.item_count));
        assertEquals("city", text(list.getChildAt(1), R.id.item_name));
        assertEquals("2", text(list.getChildAt(1), R.id.item_count));
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void tappingACategoryOpensItsTags() {
        RecyclerView list = open().findViewById(R.id.recyclerView);
        // Row 1 is city, so the extras must carry city and its count "2" along with the group
        // name.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowHashtagsAcativity.class.getName(), started.getComponent().getClassName());
        assertEquals("travel", started.getStringExtra("Name"));
        assertEquals("2", started.getStringExtra("Count"));
        assertEquals("city", started.getStringExtra("catName"));

        // Feeds the started intent to a real ShowHashtagsAcativity to check that its header shows
        // the catName and Count extras.
        ShowHashtagsAcativity tags = Robolectric.buildActivity(ShowHashtagsAcativity.class, started).setup().get();
        assertEquals("city", ((TextView) tags.findViewById(R.id.cat_name)).getText().toString());
        assertEquals("2", ((TextView) tags.findViewById(R.id.cat_count)).getText().toString());
    }

    @Test
    public void leavingBeforeTheDataArrivesClosesTheDialog() {
        // Destroyed before the looper idles, so the posted callback comes after destroy. It runs
        // only for a listener still attached, so a null adapter shows that nothing was delivered
        // afterwards.
        CategoryActivity activity = travel().create().destroy().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.dialog.isShowing());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
