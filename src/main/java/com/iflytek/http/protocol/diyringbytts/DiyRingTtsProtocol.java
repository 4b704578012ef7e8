/*
 * Requests a ring built by text-to-speech from a text, an anchor id and an optional background
 * audio URL. Callers create the protocol empty, fill those values and the work id through the
 * setters, and then buildPayload sends them together with a fixed sample rate and channel. Replies
 * go through DiyRingTtsRequest, not a generic cached task.
 */
package com.iflytek.http.protocol.diyringbytts;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.utility.Logger;

public class DiyRingTtsProtocol extends BaseProtocol {

    private String text;
    private String anchorId;
    private String bgAudioUrl;
    private String workId;
    private String sampleRate;
    private String channel;

    public DiyRingTtsProtocol() {
        super();
        requestName = "diy_ring_by_tts";
        type = 113;
        // Sample rate and channel have no setters, so every request sends these two values.
        sampleRate = "44100";
        channel = "1";
    }

    @Override
    public BaseRequest createRequest() {
        return new DiyRingTtsRequest();
    }

    public void setText(String textStr) {
        text = textStr;
    }

    public void setAnchorId(String anchor) {
        anchorId = anchor;
    }

    @Override
    public String buildPayload() {
        ProtocolParams params = new ProtocolParams();
        // The text is always wrapped in a CDATA section, so setText should run first. A null text
        // would be concatenated as the four letters null inside the section.
        params.addStringParam("textcontent", "<![CDATA[" + text + "]]>");
        params.addStringParam("anchorid", anchorId);
        params.addStringParam("bgaudiourl", bgAudioUrl);
        params.addStringParam("id", workId);
        params.addStringParam("samplerate", sampleRate);
        params.addStringParam("channel", channel);

        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        String payload = protocol.build(params);
        Logger.error("devuser",payload);
        return payload;
    }

    public void setBgAudioUrl(String url) {
        bgAudioUrl = url;
    }

    public void setWorkId(String id) {
        workId = id;
    }
}
