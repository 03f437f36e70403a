/*
 * Runs ShowHashtagsAcativity for travel/beach in Robolectric over a fresh copy of the test tree
 * for each test. The tests check the text that the copy button puts on the clipboard, tapping a
 * tag to toggle it, the select/deselect button and its icon, rows rebound to another tag, writes
 * to the database while the screen is open, and destroying the activity before data arrives. Every
 * tag starts selected; selected tags are drawn white and deselected ones black.
 */
package com.velvirix.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShowHashtagsAcativityTest {

    /**
     * A new folder for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Intent intent;
    private ShowHashtagsAcativity activity;

    @Before
    public void openBeach() throws IOException {
        File tree = new File(folder.getRoot(), "tree.json");
        // setValue writes to the file the property names, so working on a copy keeps the shared
        // tree.json unchanged for later tests.
        Files.copy(Paths.get("src/test/resources/tree.json"), tree.toPath());
        System.setProperty("firebase.database.file", tree.getPath());
        // The same extras that CategoryActivity sends for beach, whose count is 3.
        intent = new Intent(RuntimeEnvironment.getApplication(), ShowHashtagsAcativity.class)
                .putExtra("Name", "travel").putExtra("catName", "beach").putExtra("Count", "3");
        activity = Robolectric.buildActivity(ShowHashtagsAcativity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String copy() {
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is each selected tag followed by one space, as the expected strings
        // show.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private TextView tag(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // position counts laid-out rows, not adapter positions.
        return list.getChildAt(position).findViewById(R.id.txthashtag);
    }

    @Test
    public void copiesEveryTagAtFirst() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        // The list shows #sun first while the copy begins with #sea, so row order and copy order
        // differ.
        assertEquals("#sun", tag(0).getText().toString());

        assertEquals("#sea #sand #sun ", copy());
        assertEquals(activity.getString(R.string.iscopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingATagTogglesItInTheCopy() {
        // Row 1 holds #sand.
        TextView sand = tag(1);
        sand.performClick();
        assertEquals("#sea #sun ", copy());
        assertEquals(Color.BLACK, sand.getCurrentTextColor());

        sand.performClick();
        // A tag selected again goes to the end of the copy: "#sea #sun #sand ".
        assertEquals("#sea #sun #sand ", copy());
        assertEquals(Color.WHITE, sand.getCurrentTextColor());
    }

    @Test
    public void selectDeselectEmptiesAndRefillsTheSelection() {
        ImageView selectDeselect = activity.findViewById(R.id.select_deselect);
        selectDeselect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deselecting all copies the empty string, not a separator.
        assertEquals("", copy());
        // The icon shows select-all after everything is deselected, and deselect-all again after
        // everything is reselected.
        assertEquals(R.drawable.select_all_ic, shadowOf(selectDeselect.getDrawable()).getCreatedFromResId());

        selectDeselect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#sea #sand #sun ", copy());
        assertEquals(R.drawable.deselect_all_ic, shadowOf(selectDeselect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecycledRowShowsTheSelectionOfItsNewTag() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        tag(1).performClick();
        // Rebinds the holder that showed the deselected #sand to position 0, #sun, which is still
        // selected. The row must turn white rather than keep #sand's black.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        assertEquals(Color.WHITE, tag(1).getCurrentTextColor());

        activity.findViewById(R.id.select_deselect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tag(1).performClick();
        // The reverse case: after deselect-all, row 1's #sand is selected, and rebinding the
        // holder to the deselected #sun must draw it black.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        assertEquals(Color.BLACK, tag(1).getCurrentTextColor());
    }

    @Test
    public void aChangeInTheDatabaseKeepsTheSelectionState() {
        // Made after setup, so it uses the copied file. Writing below travel/beach calls back the
        // activity's listener on that node.
        DatabaseReference beach = FirebaseDatabase.getInstance().getReference("hashtags").child("travel").child("beach");
        beach.child("11").child("tag").setValue("#shell");
        shadowOf(Looper.getMainLooper()).idle();
        // A tag added while all tags are selected joins the selection at the end.
        assertEquals("#sea #sand #sun #shell ", copy());

        activity.findViewById(R.id.select_deselect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        beach.child("12").child("tag").setValue("#wave");
        shadowOf(Looper.getMainLooper()).idle();
        // After deselect-all, a newly added #wave stays deselected, so the copy remains empty.
        assertEquals("", copy());
    }

    @Test
    public void leavingBeforeTheDataArrivesClosesTheDialog() {
        ActivityController<ShowHashtagsAcativity> controller =
                Robolectric.buildActivity(ShowHashtagsAcativity.class, intent).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog Robolectric recorded must not be showing after destroy.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter());
    }
}
