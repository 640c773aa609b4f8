/*
 * Gson maps a JSON links object onto this class; each key becomes a Link holding its href.
 */
package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinksModel implements Serializable {

    @SerializedName("self")
    public Link self;

    @SerializedName("report")
    public Link report;

    @SerializedName("like")
    public Link like;

    @SerializedName("create_favorite")
    public Link create_favorite;

    @SerializedName("install")
    public Link install;

    /**
     * Serializable too, or serializing LinksModel with any non-null link would fail.
     */
    public static class Link implements Serializable{
        @SerializedName("href")
        public String href;
    }
}
