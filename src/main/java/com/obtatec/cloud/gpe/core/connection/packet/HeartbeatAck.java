package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * The heartbeat: sent empty; the server answers it with an empty result, or, to keep the client
 * away for a while, with a heartbeat carrying that time in seconds.
 */
public class HeartbeatAck extends Component {

    /**
     * Stays 0 unless the answer carried a timestamp field, so 0 marks a plain empty result;
     * otherwise it holds the seconds parsed by toLong.
     */
    private long timestamp;

    @Override
    public String getName() {
        return "heartbeat";
    }

    @Override
    public String getCode() {
        return "gpe:heartbeat";
    }

    @Override
    String getContentXML() {
        return "";
    }

    @Override
    void setField(String parent, String name, String value) {
        if ("timestamp".equals(name)) {
            timestamp = toLong(value);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }
}
