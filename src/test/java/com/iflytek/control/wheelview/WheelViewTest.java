/*
 * Drives a WheelView over a ten-row adapter through measure, layout and drawing onto a bitmap
 * canvas. It then starts animated scrolls and advances the main looper until each scroll settles.
 * The checks are that a plain wheel refuses an index past its last row, and that a cyclic wheel
 * reaches its target by the shorter way round.
 */
package com.iflytek.control.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.control.wheelview.adapter.WheelViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** Ten 40 px rows, "0" to "9". */
    private static class Numbers implements WheelViewAdapter {
        /**
         * Holds the observers the wheel registers. The data never changes, so nothing here
         * notifies them.
         */
        private final DataSetObservable observers = new DataSetObservable();

        public int getItemsCount() {
            return 10;
        }

        public View getItem(int index, View convertView, ViewGroup parent) {
            // Builds every row through getEmptyItem, so filled and empty rows share the same 40 px
            // height that the measured height depends on.
            TextView view = (TextView) getEmptyItem(convertView, parent);
            view.setText(String.valueOf(index));
            return view;
        }

        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            view.setHeight(40);
            view.setText("");
            return view;
        }

        public void registerObserver(DataSetObserver observer) {
            observers.registerObserver(observer);
        }

        public void unregisterObserver(DataSetObserver observer) {
            observers.unregisterObserver(observer);
        }
    }

    @Test
    public void scrollsToAnItemAndTheShortWayRoundWhenCyclic() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new Numbers());
        // The width is fixed at 120 px and the height left unspecified, so the wheel picks its own
        // height. The assertion expects five visible rows of 40 px, which is 200 px.
        wheel.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(5 * 40, wheel.getMeasuredHeight());
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // The bitmap matches the measured 120 by 200 px, so one draw covers the whole wheel.
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888));

        wheel.scrollToItem(3, true);
        wheel.draw(canvas);
        // Two seconds of looper time is enough for the animated scroll to finish on item 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, wheel.getCurrentItem());

        // past the end: refused unless cyclic
        wheel.scrollToItem(12, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Index 12 is past the last row, 9, so a non-cyclic wheel stays on item 3.
        assertEquals(3, wheel.getCurrentItem());

        // 3 to 9 cyclic goes up by 4 (through 0) and not down by 6
        wheel.setCyclic(true);
        wheel.scrollToItem(9, true);
        // After 150 ms the scroll is still under way. A current item below 3, or already 9, shows
        // the wheel moving 3, 2, 1, 0, 9 rather than down through 4 to 8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        wheel.draw(canvas);
        assertTrue(wheel.getCurrentItem() < 3 || wheel.getCurrentItem() == 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds let the cyclic scroll settle exactly on item 9.
        assertEquals(9, wheel.getCurrentItem());
    }
}
