/*
 * Holds one voice-notice template's id, content text and send flag, filled by fastjson through the
 * setters.
 */
package com.evsatro.model;

/**
 * A voice-notice template (GET_CUSTOMER_NOTIFY_LIST template_data, fastjson).
 */
public class TemplateData {
    private String id;
    private String content;
    /**
     * An int, so an absent key reads as 0, which is not the sendable 1.
     */
    private int scene_status; // 1: the template may be sent

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScene_status() {
        return scene_status;
    }

    public void setScene_status(int scene_status) {
        this.scene_status = scene_status;
    }
}
