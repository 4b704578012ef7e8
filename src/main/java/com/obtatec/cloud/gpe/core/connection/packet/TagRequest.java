/*
 * Tag IQ for one rid: the action goes out as an attribute, and the rid is followed by one tag
 * element per tag. In the answer, each value is sorted by its parent element into the succeeded or
 * failed list, and the getters return these lists as arrays.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Sets (action "set") or deletes (action "del") tags of a rid; the answer lists the tags that
 * succeeded and those that failed.
 */
public class TagRequest extends Component {

    /**
     * Defaults to "set", so a request without a setAction call adds its tags.
     */
    private String action = "set";
    private String rid;
    /**
     * Starts empty, not null, because getContentXML iterates over it; setTags must not be given
     * null.
     */
    private Set<String> tags = Collections.<String>emptySet();
    private final List<String> succeeded = new ArrayList<String>();
    private final List<String> failed = new ArrayList<String>();

    @Override
    public String getName() {
        return "tags";
    }

    @Override
    public String getCode() {
        return "gpe:tags";
    }

    @Override
    String getAttributes() {
        return attr("action", action);
    }

    @Override
    String getContentXML() {
        StringBuilder sb = new StringBuilder(element("rid", rid));
        for (String tag : tags) {
            sb.append(element("tag", tag));
        }
        return sb.toString();
    }

    @Override
    void setField(String parent, String name, String value) {
        // The value is sorted by its parent element, not by its own name, so any child of
        // succeeded counts as a success.
        if ("succeeded".equals(parent)) {
            succeeded.add(value);
        } else if ("failed".equals(parent)) {
            failed.add(value);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
        // Clears the lists from an earlier answer, so a reused request does not report old tags.
        succeeded.clear();
        failed.clear();
    }

    public String[] getSucceededTags() {
        // Returns a new array on each call, in the order the answer listed the tags; duplicates
        // are kept.
        return succeeded.toArray(new String[succeeded.size()]);
    }

    public String[] getFailedTags() {
        return failed.toArray(new String[failed.size()]);
    }
}
