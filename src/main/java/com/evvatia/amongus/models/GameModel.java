/*
 * One game of the catalogue, filled by Gson from keys of the same names. It is Serializable so it
 * can travel whole in Intent extras. Serializing it also serializes file, files, type and links,
 * so their classes must be serializable too. Rating and install amount are kept as strings, and
 * they are the only fields with setters.
 */
package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A game (add-on) of the catalogue. file is the main file, files all of them; description is HTML.
 */
public class GameModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("logo")
    public String logo;

    @SerializedName("description")
    public String description;

    @SerializedName("rating")
    public String rating;

    /**
     * The snake_case JSON key is exposed through the camelCase getInstallAmount and
     * setInstallAmount.
     */
    @SerializedName("install_amount")
    public String install_amount;

    @SerializedName("file")
    public FileModel file;

    @SerializedName("files")
    public List<FileModel> files;

    @SerializedName("type")
    public TypesModel type;

    @SerializedName("links")
    public LinksModel links;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public List<FileModel> getFiles() {
        return files;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getInstallAmount() {
        return install_amount;
    }

    public void setInstallAmount(String install_amount) {
        this.install_amount = install_amount;
    }
}
