/*
 * Drives the search tab of HomeActivity through four stages: the hot keyword list shown first,
 * suggestions while typing, a search from a tapped suggestion with its stat report, and the return
 * to hot keywords for a blank keyword. Rows are read through RingTabsTest helpers.
 */
package com.iflytek.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.querysearchmatchword.SearchKey;
import com.iflytek.ui.HomeActivity;
import com.iflytek.ui.HomeActivityTest;
import com.iflytek.ui.fragment.RingTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StatServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class TextSearchLabelFragmentTest {

    @Test
    public void hotKeywordsSuggestionsResultsAndEmptyKeyword() throws Exception {
        HttpClient.syncMode = true;
        HomeActivityTest.bindPlayerService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 4 is the page holding search_input and ring_list; idle() runs what the tab
        // switch posted.
        home.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        View page = HomeActivityTest.shown(home).getView();
        ListView list = page.findViewById(R.id.ring_list);
        EditText input = page.findViewById(R.id.search_input);
        List<Object> hot = RingTabsTest.rows(list);
        // Rows 1 to 5 are the hot keywords; row 0 is left out of the comparison.
        assertEquals(List.of("小幸运", "告白气球", "演员", "成都", "周杰伦"), hot.subList(1, 6));

        // typing brings suggestions (through Volley); a tapped one is searched
        input.setText("王菲");
        // Suggestions arrive on another thread, so this polls up to 100 times at 50 ms each, about
        // five seconds, until row 0 is a SearchKey.
        for (int i = 0; i < 100 && !(list.getItemAtPosition(0) instanceof SearchKey); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, list.getCount());
        assertEquals("铃声1", ((SearchKey) list.getItemAtPosition(0)).keyword);
        RingTabsTest.tap(list, 1);
        assertEquals("铃声5", input.getText().toString());
        assertEquals(List.of("铃声5"), RingTabsTest.rows(list));
        // The newest stat record must be the search for the tapped keyword.
        Map<String, String> stat = StatServerStandIn.RECEIVED.get(StatServerStandIn.RECEIVED.size() - 1);
        assertEquals(List.of("70009", "铃声5"), List.of(stat.get("type"), stat.get("ikey")));

        // an empty keyword shows the hot keywords again
        input.setText(" ");
        // A lone space counts as empty: the hot rows return and the status view stays hidden.
        page.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hot, RingTabsTest.rows(list));
        assertTrue(page.findViewById(R.id.ring_list_status).getVisibility() == View.GONE);
    }
}
