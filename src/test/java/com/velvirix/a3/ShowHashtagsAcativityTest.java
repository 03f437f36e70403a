package com.velvirix.a3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowHashtagsAcativityTest {

    private ShowHashtagsAcativity activity;

    @Before
    public void openBeach() {
        System.setProperty("firebase.database.file", "src/test/resources/tree.json");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHashtagsAcativity.class)
                .putExtra("Name", "travel").putExtra("catName", "beach").putExtra("Count", "3");
        activity = Robolectric.buildActivity(ShowHashtagsAcativity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String copy() {
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private TextView tag(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getChildAt(position).findViewById(R.id.txthashtag);
    }

    @Test
    public void copiesEveryTagAtFirst() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        assertEquals("#sun", tag(0).getText().toString());

        assertEquals("#sea #sand #sun ", copy());
        assertEquals(activity.getString(R.string.iscopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingATagTogglesItInTheCopy() {
        TextView sand = tag(1);
        sand.performClick();
        assertEquals("#sea #sun ", copy());
        assertEquals(Color.BLACK, sand.getCurrentTextColor());

        sand.performClick();
        assertEquals("#sea #sun #sand ", copy());
        assertEquals(Color.WHITE, sand.getCurrentTextColor());
    }

    @Test
    public void selectDeselectEmptiesAndRefillsTheSelection() {
        ImageView selectDeselect = activity.findViewById(R.id.select_deselect);
        selectDeselect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", copy());
        assertEquals(R.drawable.select_all_ic, shadowOf(selectDeselect.getDrawable()).getCreatedFromResId());

        selectDeselect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#sea #sand #sun ", copy());
        assertEquals(R.drawable.deselect_all_ic, shadowOf(selectDeselect.getDrawable()).getCreatedFromResId());
    }
}
