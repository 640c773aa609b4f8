/*
 * Holds one title string that Gson reads from the JSON "title" key, returned by getTitle.
 */
package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TypesModel implements Serializable {

    @SerializedName("title")
    public String title;

    public String getTitle() {
        return title;
    }
}
