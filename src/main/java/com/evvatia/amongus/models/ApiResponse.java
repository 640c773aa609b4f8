/*
 * Gson target for the whole back-end answer: the "application" config and the "categories" list,
 * each null when its key is absent.
 */
package com.evvatia.amongus.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("application")
    public ApplicationModel application;

    @SerializedName("categories")
    public List<CategoryModel> categories;

    public ApplicationModel getApplication() {
        return application;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }
}
