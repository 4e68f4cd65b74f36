/*
 * Holds a share link with its key, URL and the type and id of the shared resource; nothing here
 * derives primKey from the other fields, so callers must build it.
 */
package com.jalnono.eccore.model;

/**
 * Share link of one resource, stored in shareTable under the key "type_id".
 */
public class Share {
    /**
     * By the key format, type "a" and id "12" give "a_12".
     */
    String primKey;
    String url;
    String resourceId;
    String resourceType;

    public Share(String primKey, String url, String resourceId, String resourceType) {
        this.primKey = primKey;
        this.url = url;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    public String getPrimKey() {
        return primKey;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }
}
