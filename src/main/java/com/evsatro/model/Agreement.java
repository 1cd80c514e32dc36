/*
 * Holds one agreement's id, type, title and content as text; a key missing from the reply leaves
 * its field null, so the dialog that shows it must cope with a null title or content.
 */
package com.evsatro.model;

/**
 * One agreement of GET_AGREEMENTS (fastjson), shown by DialogUtils.showAgreement.
 */
public class Agreement {
    private String id;
    private String type;
    private String title;
    /**
     * Null when the reply has no content key.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
