/*
 * Shows every category in a vertical list, fetched from the back end when the screen is created.
 * An OkHttp request built by the application singleton runs asynchronously. Its callback parses
 * the JSON with Gson and posts a CategoryAdapter to the UI thread. Network errors and non-2xx
 * answers both end in showError, which swaps the list for the error view. Screen opens and fetch
 * failures are reported to Yandex Metrica.
 */
package com.evvatia.amongus;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.evvatia.amongus.models.ApiResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists every category, fetched from the back end; shows the error view when the request fails.
 */
public class AllCategoriesActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private LinearLayout error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        YandexMetrica.reportEvent("All Categories Activity");
        recyclerView = findViewById(R.id.categoriesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        error = findViewById(R.id.error);
        // Called last, because the callbacks touch recyclerView and error, which must already be
        // assigned.
        fetchAllCategories();
    }

    public void fetchAllCategories() {
        OkHttpClient client = new OkHttpClient();
        Request request = myApplication.getInstance().createRequestToAPI(myApplication.getInstance().api_get_all_cats);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("API", "fetch error: " + e.toString());
                YandexMetrica.reportEvent("Fetch all categories failure");
                // OkHttp calls back on its own worker thread, so view changes are posted to the
                // main thread.
                runOnUiThread(() -> showError());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer is closed and routed into onFailure, so it is logged, reported
                // and shown exactly like a network error. A 500, for example, becomes an
                // IOException whose message starts "Server Error:".
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("Server Error: " + response));
                    return;
                }
                // string() reads the whole body and closes it. Gson fills only the keys that
                // ApiResponse maps, so a body without "categories" yields a null list.
                ApiResponse apiResponse = new Gson().fromJson(response.body().string(), ApiResponse.class);
                // A new adapter is set on each successful fetch rather than the old one being
                // updated.
                runOnUiThread(() -> recyclerView.setAdapter(new CategoryAdapter(AllCategoriesActivity.this, apiResponse.getCategories())));
            }
        });
    }

    private void showError() {
        recyclerView.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }
}
