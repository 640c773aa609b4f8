/*
 * Gson target for one category: its title and its list of games, each left null when the JSON
 * lacks the key.
 */
package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    @SerializedName("title")
    public String title;

    @SerializedName("games")
    public List<GameModel> games;

    public String getTitle() {
        return title;
    }

    public List<GameModel> getGames() {
        return games;
    }
}
