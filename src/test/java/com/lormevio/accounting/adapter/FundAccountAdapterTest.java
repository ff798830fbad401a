/*
 * Checks under Robolectric how FundAccountAdapter draws an ExpandableListView with groups A, B and
 * C. A has two children, B none and C one. Each test idles the main Looper and then reads the
 * laid-out rows, comparing names, the resource each icon was created from, and the visibility of
 * dividers and the expand indicator.
 */
package com.lormevio.accounting.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.FundAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FundAccountAdapterTest {
    private ExpandableListView list;
    private FundAccountAdapter adapter;
    private final List<FundAccount> groups = Arrays.asList(new FundAccount("A", "ic_wallet"),
            new FundAccount("B", "ic_activity"), new FundAccount("C", "ic_topic"));
    /**
     * Keyed by group position; group 1 has no entry, and the adapter shows it as a group without
     * children.
     */
    private final Map<Integer, List<FundAccount>> children = new HashMap<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ExpandableListView(activity);
        activity.setContentView(list);
        adapter = new FundAccountAdapter(activity);
        list.setAdapter(adapter);
        children.put(0, Arrays.asList(new FundAccount("a1", "ic_wish_def"), new FundAccount("a2", "ic_fankui_def")));
        children.put(2, Collections.singletonList(new FundAccount("c1", "ic_pifu_def")));
        adapter.setData(groups, children);
        // Runs the queued layout pass so that list.getChildAt finds rows.
        idle();
    }

    @After
    public void removeSkin() {
        // Passes null to the same call the skin test uses for its colour map, so a map set there
        // does not reach later tests.
        com.h.a.d_2.a().a(null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private int image(int row, int id) {
        return shadowOf(((ImageView) view(row, id)).getDrawable()).getCreatedFromResId();
    }

    private void assertRow(int row, String name, int icon, int bottomDiv) {
        assertEquals(name, ((TextView) view(row, R.id.fund_name)).getText().toString());
        assertEquals(icon, image(row, R.id.fund_ic));
        assertEquals(bottomDiv, view(row, R.id.bottom_div).getVisibility());
    }

    @Test
    public void groupRowsShowNamesChildrenIndicatorAndDividers() {
        assertRow(0, "A", R.drawable.ic_wallet, View.VISIBLE);
        // A's children are joined with 、 on its own row; B has none, so its children text and its
        // indicator are gone.
        assertEquals("a1、a2", ((TextView) view(0, R.id.tv_children)).getText().toString());
        assertEquals(R.drawable.ic_triangle_down, image(0, R.id.indicator));
        assertEquals(View.VISIBLE, view(0, R.id.top_div).getVisibility());
        assertRow(1, "B", R.drawable.ic_activity, View.VISIBLE);
        assertEquals(View.GONE, view(1, R.id.tv_children).getVisibility());
        assertEquals(View.GONE, view(1, R.id.indicator).getVisibility());
        // The top divider shows only on the first group, and INVISIBLE on the others keeps its
        // space. The bottom divider is hidden on the last group and, once A is expanded, on A.
        assertEquals(View.INVISIBLE, view(1, R.id.top_div).getVisibility());
        assertRow(2, "C", R.drawable.ic_topic, View.INVISIBLE);

        list.expandGroup(0);
        idle();
        assertEquals(R.drawable.ic_triangle_up, image(0, R.id.indicator));
        assertEquals(View.INVISIBLE, view(0, R.id.bottom_div).getVisibility());
    }

    @Test
    public void expandedGroupShowsChildrenWithoutDividerUnderTheLast() {
        list.expandGroup(0);
        idle();
        // With A expanded, its children take rows 1 and 2 and B moves to row 3; the last child's
        // bottom divider is GONE.
        assertRow(1, "a1", R.drawable.ic_wish_def, View.VISIBLE);
        assertRow(2, "a2", R.drawable.ic_fankui_def, View.GONE);
        assertRow(3, "B", R.drawable.ic_activity, View.VISIBLE);
    }

    @Test
    public void appliedSkinTintsGroupAndChildIconsAndRemovedSkinShowsPlainOnes() {
        // Maps skin_color_text_second to red; group and child icons then carry a red SRC_IN filter
        // while still showing their own drawables.
        com.h.a.d_2.a().a(Collections.singletonMap("skin_color_text_second", Color.RED));
        list.expandGroup(0);
        idle();
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        assertEquals(red, ((ImageView) view(0, R.id.fund_ic)).getColorFilter());
        assertEquals(red, ((ImageView) view(1, R.id.fund_ic)).getColorFilter());
        assertRow(1, "a1", R.drawable.ic_wish_def, View.VISIBLE);

        com.h.a.d_2.a().a(null);
        // notifyDataSetChanged rebinds the visible rows, and that rebind is what clears the
        // filters.
        adapter.notifyDataSetChanged();
        idle();
        assertNull(((ImageView) view(0, R.id.fund_ic)).getColorFilter());
        assertNull(((ImageView) view(1, R.id.fund_ic)).getColorFilter());
        assertRow(0, "A", R.drawable.ic_wallet, View.INVISIBLE);
    }

    @Test
    public void setDataCopiesWhileGettersReturnLiveCollections() {
        List<FundAccount> given = new ArrayList<>(groups);
        // setData copies the groups it is given, so clearing the caller's list afterwards still
        // leaves three groups.
        adapter.setData(given, children);
        given.clear();
        assertEquals(3, adapter.getGroupCount());
        // getAccounts and getChildrenMap return the adapter's own collections, so removing through
        // them changes the counts.
        adapter.getAccounts().remove(2);
        adapter.getChildrenMap().remove(0);
        assertEquals(2, adapter.getGroupCount());
        assertEquals(0, adapter.getChildrenCount(0));
        // Gives 204 for a child position that does not exist, so the id is computed from the two
        // positions without looking up a child.
        assertEquals(204, adapter.getChildId(2, 3));
    }
}
