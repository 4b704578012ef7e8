package com.iflytek.ui.helper;

import static org.junit.Assert.assertEquals;

import com.iflytek.AppConfig;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.NewStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppServerStandIn;
import standin.ServerHost;

@RunWith(RobolectricTestRunner.class)
public class AnalyseEventManagerTest {

    @Test
    public void eventsOfAFailedUploadGoWithTheNext() throws Exception {
        HttpClient.syncMode = true;
        AnalyseEventManager.getInstance().upload(); // what earlier screens left waiting
        AppServerStandIn.EVENTS.clear();
        AppConfig.serviceUrl = ServerHost.baseUrl() + "/nowhere/";
        PageTracker.getInstance().onPageShown(EvtData.PAGE_RANKTOP, EvtData.PAGE_RANKTOP_NAME);
        AnalyseEventManager.getInstance().upload();
        assertEquals(0, AppServerStandIn.EVENTS.size());

        AppConfig.serviceUrl = ServerHost.baseUrl() + AppServerStandIn.PATH;
        AnalyseEventManager.getInstance().addEvent(EvtData.createSingleRingEvent(EvtData.EVT_TYPE_RING, "r1", "晴天",
                null, null, EvtData.OPERATE_TYPE_RING_CLICK_LISTEN));
        AnalyseEventManager.getInstance().upload();
        AnalyseEventManager.getInstance().upload();
        assertEquals(2, AppServerStandIn.EVENTS.size());
        assertEquals(NewStat.OPT_SHOW, AppServerStandIn.EVENTS.get(0).get("evt"));
        assertEquals(EvtData.PAGE_RANKTOP, AppServerStandIn.EVENTS.get(0).get("locid"));
        // The ring event takes the page shown earlier as its pid.
        assertEquals(EvtData.PAGE_RANKTOP, AppServerStandIn.EVENTS.get(1).get("pid"));
        assertEquals("r1", AppServerStandIn.EVENTS.get(1).get("oid"));
    }
}
