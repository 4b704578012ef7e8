/*
 * Checks PushStore and ServiceHandler. PushStore keeps app registrations, tags, message dbids and
 * server addresses; the store test puts each kind through save, replace and age-based purge. The
 * handler test first learns which looper runs the handler's tasks by posting one that reports
 * Looper.myLooper(). It then advances that looper's clock under Robolectric to see which timed
 * posts fire.
 */
package com.obtatec.cloud.gpe.impl.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.model.DbidRecord;
import com.obtatec.cloud.gpe.core.platform.model.PushState;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every tag belongs to "com.a", so getTags and removeTags act on all of them together.
     */
    private static AppTag tag(String name, int state) {
        AppTag t = new AppTag();
        t.setPackageName("com.a");
        t.setName(name);
        t.setState(state);
        return t;
    }

    @Test
    public void storeKeepsRegistrationsTagsDbidsAndAddresses() {
        PushStore store = new PushStore(context);
        AppRegister r = new AppRegister();
        r.setPackageName("com.a");
        r.setRid("rid1");
        r.setState(3);
        store.addRegister(r);
        assertEquals("com.a", store.findByRid("rid1").getPackageName());
        assertEquals(1, store.count());

        // Saving a stored tag again changes its state instead of failing on the key.
        store.saveTags(Arrays.asList(tag("x", 1), tag("y", 1)));
        // Updates x to state 2; removeTags("com.a", 2) then drops only x, and y keeps state 1.
        store.saveTags(Arrays.asList(tag("x", 2)));
        store.removeTags("com.a", 2);
        List<AppTag> tags = store.getTags("com.a");
        assertEquals(1, tags.size());
        assertEquals("y", tags.get(0).getName());

        // A redelivered message's dbid is caught until it is purged by age.
        store.add(new DbidRecord("d1", 1000));
        assertTrue(store.containsDbid("d1"));
        // 1000 < 1001, so d1 is purged.
        store.removeOlderThan(1001);
        assertFalse(store.containsDbid("d1"));

        store.saveAddresses(Arrays.asList(new ConnectInfo("10.0.0.1", 5222, 1, 1000),
                new ConnectInfo("10.0.0.2", 5222, 1, 1000)));
        store.saveAddresses(Arrays.asList(new ConnectInfo("10.0.0.1", 5222, 1, 5000)));
        store.removeAddressesBefore(2000);
        List<ConnectInfo> left = store.loadAddresses();
        assertEquals(1, left.size());
        assertEquals("10.0.0.1", left.get(0).getIp());

        // Without the system's switch provider the app has never been asked.
        assertEquals(PushState.FIRST_TIME, store.getPushState("com.a"));
        assertFalse(store.isGlobalOpen());
    }

    @Test
    public void handlerTimeoutRunsUnlessCancelledById() throws Exception {
        ServiceHandler handler = new ServiceHandler(context, new ComponentName(context, "x.Service"));
        final BlockingQueue<Looper> looper = new ArrayBlockingQueue<Looper>(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                looper.add(Looper.myLooper());
            }
        });
        // Waits up to 5 seconds for the posted task to report its looper.
        Looper push = looper.poll(5, TimeUnit.SECONDS);
        final AtomicInteger fired = new AtomicInteger();
        Runnable count = new Runnable() {
            @Override
            public void run() {
                fired.incrementAndGet();
            }
        };
        // Both posts have 5000 ms timeouts and share one counter.
        handler.postWithTimeout("id1", 5000, count);
        handler.postWithTimeout("id2", 5000, count);
        // The answer's id is an equal string, not the same object.
        handler.cancel(new String("id1"));
        // At 4000 ms neither timeout is due yet.
        shadowOf(push).idleFor(Duration.ofMillis(4000));
        assertEquals(0, fired.get());
        // At 5000 ms in all, only id2 fires, because id1 was cancelled, so the count is 1.
        shadowOf(push).idleFor(Duration.ofMillis(1000));
        assertEquals(1, fired.get());
    }
}
