/*
 * Plain holder for what an operation's floating prompt shows. No field is checked or defaulted, so
 * unset strings stay null and unset numbers stay 0.
 */
package com.obtatec.cloud.gpe.core.data.model;

/**
 * What a floating prompt of an operation shows.
 */
public class DialogInfo {
    /**
     * Links the prompt to an operation's action id, the same kind of id that OperationData holds.
     */
    private String actionId;
    /**
     * Stored as given; no range is checked here.
     */
    private int promptIndex;
    private String iconUrl;
    /**
     * Kept beside the icon URL; nothing in this class compares the two.
     */
    private long iconTimestamp;
    private String title;
    private String content;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getPromptIndex() {
        return promptIndex;
    }

    public void setPromptIndex(int promptIndex) {
        this.promptIndex = promptIndex;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getIconTimestamp() {
        return iconTimestamp;
    }

    public void setIconTimestamp(long iconTimestamp) {
        this.iconTimestamp = iconTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
