package com.iflytek.ui.helper;

import java.io.Serializable;

/**
 * Analytics events of the app, sent to the server with the evtstat request.
 */
public class AnalyseEventManager {

    /** Base of an event: its public fields are what is sent. */
    public static class BaseEvtData implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
