package com.evsatro.center.model;

import java.io.Serializable;

/**
 * A relay site that an order can be delivered to (fastjson).
 */
public class Site implements Serializable {
    private String siteId;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
