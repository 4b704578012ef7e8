/*
 * Base for event-upload protocols. It keeps a list of pending events for subclasses to serialize,
 * and addEvents appends a batch to it.
 */
package com.iflytek.http.protocol.evtstat;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.ui.helper.AnalyseEventManager;

import java.util.ArrayList;
import java.util.List;

public abstract class EvtStatBaseProtocol extends BaseProtocol {

	public List<AnalyseEventManager.BaseEvtData> events = new ArrayList<AnalyseEventManager.BaseEvtData>();

	public void addEvents(List<AnalyseEventManager.BaseEvtData> events) {
		// A null batch is ignored; duplicate events are kept.
		if (events != null) {
			this.events.addAll(events);
		}
	}
}
