package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.colltolistenring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomBaseActivityTest {

    static class Screen extends CustomBaseActivity {
        int rightClicks;

        @Override
        public void onRightButtonClick() {
            rightClicks++;
        }
    }

    @Test
    public void headerRightButtonReachesTheScreenAndBackFinishesIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.setRightButtonType(0);
        assertTrue(screen.findViewById(R.id.title_header_right).performClick());
        assertEquals(1, screen.rightClicks);
        screen.findViewById(R.id.title_header_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
