/*
 * Lays out a RecyclerView fed by IconViewAdapter with three TextViews, one of which already has
 * another parent. It checks that each position's view sits alone in its own RelativeLayout row.
 * Measuring and laying out by hand at 480 × 800 is what makes the RecyclerView bind rows here, so
 * this is repeated after the list changes.
 */
package com.jh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconViewAdapterTest {

    @Test
    public void eachIconViewIsBoundIntoItsOwnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> icons = new ArrayList<>();
        RelativeLayout oldParent = new RelativeLayout(activity);
        for (int i = 0; i < 3; i++) {
            icons.add(new TextView(activity));
        }
        // A view can have only one parent, so the adapter has to take icon 0 out of oldParent
        // before adding it to a row. The count of 0 below checks this.
        oldParent.addView(icons.get(0));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new IconViewAdapter(icons));
        activity.setContentView(list);
        // Without an explicit measure and layout the RecyclerView creates no rows, and
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals(0, oldParent.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertTrue(row instanceof RelativeLayout);
            assertSame(icons.get(i), ((RelativeLayout) row).getChildAt(0));
        }

        // A view replaced at a position takes the old one's place in its row.
        icons.set(1, new TextView(activity));
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The new view's row holds only one child, so binding removed the old view rather than
        // adding the new one beside it.
        RelativeLayout row = (RelativeLayout) icons.get(1).getParent();
        assertEquals(1, row.getChildCount());
    }
}
