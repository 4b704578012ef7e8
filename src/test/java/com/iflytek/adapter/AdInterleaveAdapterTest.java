/*
 * Tests that AdInterleaveAdapter inserts ad rows at fixed positions when it wraps a plain adapter
 * with a periodic ad strategy. No data row may be lost or reordered, and an ad view added for a
 * row must show inside that row.
 */
package com.iflytek.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInterleaveAdapterTest {

    /** A ring list of numbered rows, with ads placed the periodic way. */
    static class Rings extends WrapperAdapter {
        private final int count;

        Rings(int count) {
            this.count = count;
            setWrapperStrategy(new PeriodicAdStrategy());
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, so the items read back can be compared with 0 to
            // count-1.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
    }

    @Test
    public void adsArePlacedAndEveryDataRowKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Both 24 and 25 rows give ads at 5, 15 and 25. With 24 rows the list has 27 positions:
        // data 0-4, an ad at 5, data 5-13, an ad at 15, data 14-22, an ad at 25, and data 23 last.
        for (int count : new int[] {24, 25}) {
            AdInterleaveAdapter list = new AdInterleaveAdapter(context, new Rings(count));
            List<Integer> adRows = new ArrayList<>();
            List<Object> items = new ArrayList<>();
            List<Object> expected = new ArrayList<>();
            for (int position = 0; position < list.getCount(); position++) {
                // View type 2 marks an ad row; every other position is collected as data.
                if (list.getItemViewType(position) == 2) {
                    adRows.add(position);
                } else {
                    items.add(list.getItem(position));
                }
            }
            for (int i = 0; i < count; i++) {
                expected.add(i);
            }
            assertEquals(Arrays.asList(5, 15, 25), adRows);
            assertEquals(expected, items);

            View adView = new View(context);
            list.addAdView(15, adView, null, "009");
            // The row at 15 is a group whose second child must be the ad view added for it.
            ViewGroup row = (ViewGroup) list.getView(15, null, new FrameLayout(context));
            assertSame(adView, row.getChildAt(1));
        }
    }
}
