/*
 * Entry list of the app: it parses the catalog JSON already held by the application object into an
 * ApiResponse, shows its categories through CategoryAdapter, then asks the ad manager for an
 * interstitial. If either the JSON or the ad manager is missing, it hides the list and bottom
 * button, shows the error panel and reports analytics events. retry_click then goes back to the
 * splash screen.
 */
package com.evvatia.amongus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.evvatia.amongus.models.ApiResponse;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ApiResponse apiResponse;
    private LinearLayout error;
    private Button all_categories_button;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        YandexMetrica.reportEvent("Main Activity");
        recyclerView = findViewById(R.id.categoriesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        error = findViewById(R.id.error);
        all_categories_button = findViewById(R.id.all_categories_bottom_button);
        adManager = myApplication.getInstance().adManager;

        String apiResponseJson = myApplication.getInstance().apiResponse;
        // Both must be present: the list is shown only when the ad manager exists too, since
        // showInter is called on it right after.
        if (apiResponseJson != null && adManager != null) {
            apiResponse = new Gson().fromJson(apiResponseJson, ApiResponse.class);
            CategoryAdapter categoryAdapter = new CategoryAdapter(this, apiResponse.getCategories());
            recyclerView.setAdapter(categoryAdapter);
            adManager.showInter(this);
        } else {
            // This event is sent whenever this branch runs, including when only the ad manager is
            // missing; the next line tells the two cases apart.
            YandexMetrica.reportEvent("Main Activity error: apiResponse == null");
            if (adManager == null) YandexMetrica.reportEvent("Main Activity error: adManager == null");
            recyclerView.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
            all_categories_button.setVisibility(View.GONE);
        }
    }

    public void all_categories_bottom_button_click(View view) {
        YandexMetrica.reportEvent("Action","{\"Main Activity\":\"All Categories Bottom\"}");
        Intent intent = new Intent(this, AllCategoriesActivity.class);
        startActivity(intent);
    }

    public void retry_click(View view) {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }
}
