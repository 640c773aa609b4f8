package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A downloadable file of a game; size is in bytes and name may be null.
 */
public class FileModel implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("size")
    public int size;

    @SerializedName("url")
    public String url;

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
