/*
 * Shows one game's details: it reads the game id, view count, rating and links from the launching
 * intent, fetches the full game from its self link, and fills the title, stats, description, image
 * slider and one button per file on the UI thread. Each file button either opens an already
 * downloaded copy or opens an install popup whose button starts DownloadActivity with the game and
 * the chosen file URL. A loading overlay stays up until a polling timer sees the game loaded and
 * the native ads ready, or five seconds pass. Native ads are placed both in the page and in the
 * install popup, and a report dialog posts user text to the game's report link.
 */
package com.evvatia.amongus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.kobakei.ratethisapp.RateThisApp;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.yandex.metrica.YandexMetrica;
import com.evvatia.amongus.models.FileModel;
import com.evvatia.amongus.models.GameModel;
import com.evvatia.amongus.models.LinksModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DetailActivity extends AppCompatActivity {
    private static final String TAG = "MEOW";
    public TextView description, views, rating, size, name;
    public ImageView thumbnail;
    public int game_id;
    public String game_views, game_rating;
    /**
     * Null until getGame's response is parsed; it is assigned on OkHttp's background thread and
     * then read by the UI-thread code that follows.
     */
    public GameModel game;
    Button delete_button;
    private Button button, rate_btn, rate_popup_btn;
    /**
     * Set by the file button last clicked and read by onPopupButtonClick, so the popup always
     * downloads the file whose button opened it.
     */
    private String file_url;
    private RatingBar ratingBar;
    private List<SliderItem> appList = new ArrayList<>();
    private List<SliderItem> sliderItemList = new ArrayList<>();
    private Dialog installPopUp, ratePopUp;
    private SliderItem app;
    /**
     * The adapter keeps a reference to sliderItemList, so items added later in getGame are what
     * the slider shows once the adapter is attached.
     */
    private GalleryAdapter galleryAdapter = new GalleryAdapter(this, sliderItemList);
    private String gameSelfLink;
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    LinksModel gameLinks;
    /**
     * Ad placeholders in the page and in the install popup, assigned in setInstallPopUp;
     * showNativeAds must run after that call.
     */
    FrameLayout frameLayout, frameLayoutPopUp;
    View maxNativeAdView;
    View maxNativeAdViewPopUp;
    private RecyclerView similarRecyclerView;
    private AdManager adManager;
    private View loadingLayout;
    /**
     * Set on the UI thread as the last step of filling the views; startCounter reads it on each
     * tick to decide when the overlay can go.
     */
    boolean gameLoaded;
    /**
     * Set in onDestroy so the next timer tick cancels the countdown.
     */
    boolean destroyTimer;
    String lang;
    NativeAdView nativeAdView, nativeAdViewPopUp;
    SliderView sliderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
//      Init data
        adManager = myApplication.getInstance().getAdManager();
        // The intent must carry extras and a LinksModel under "game_links", or these reads fail
        // before any view is set up.
        game_id = getIntent().getExtras().getInt("game_id");
        game_views = getIntent().getExtras().getString("game_views");
        game_rating = getIntent().getExtras().getString("game_rating");
        gameLinks = (LinksModel) getIntent().getSerializableExtra("game_links");
        // Kept so getGame can request the full game record from this link.
        gameSelfLink = gameLinks.self.href;

        loadingLayout = findViewById(R.id.loading_layout);
        showLoading(true);
//      Find views
        name = findViewById(R.id.title);
        description = findViewById(R.id.description);
        views = findViewById(R.id.views);
        rating = findViewById(R.id.rating);
        size = findViewById(R.id.size);

        thumbnail = findViewById(R.id.thumbnail);

        delete_button = findViewById(R.id.delete_button);


//      Initialise variables and showing first ads
        setInstallPopUp();
        setRatePopUp();
        setSimilar();
        setImageSlider();

//        FILL GAME WITH DATA
        getGame();

// Start counting (5 s), if all's loaded - cancel
        startCounter();

        // If the manager is available now, ads are requested here and the timer's own request
        // branch never fires, because it only runs while adManager is null.
        if (adManager != null) {
            showNativeAds();
            adManager.showInter(this);
        }

        YandexMetrica.reportEvent("Detail activity");
    }

    private void showNativeAds() {
        // Reset so the counter only counts ads from this screen; startCounter waits for 2, the
        // number of loadNativeAd calls below.
        adManager.nativeAdsLoaded = 0;
        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_bold, null);
        maxNativeAdView = getLayoutInflater().inflate(R.layout.ad_unified_max_bold, null);
        adManager.loadNativeAd(frameLayout, nativeAdView, maxNativeAdView);

        nativeAdViewPopUp = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        maxNativeAdViewPopUp = getLayoutInflater().inflate(R.layout.ad_unified_max, null);
        adManager.loadNativeAd(frameLayoutPopUp, nativeAdViewPopUp, maxNativeAdViewPopUp);
    }

    public void startCounter() {
        // Ticks every 500 ms for 5 s, about ten checks; cancel() stops later ticks and also skips
        // onFinish, so the overlay is hidden by the cancelling tick itself.
        new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long l) {
                if (destroyTimer) {
                    cancel();
                    return;
                }
                if (adManager != null)
                    Log.e("ADS", "Native ads loaded: " + adManager.nativeAdsLoaded);
                // Late pick-up of the ad manager: the first tick that finds it set requests ads
                // and an interstitial, after which adManager is non-null and this branch is
                // skipped.
                if (myApplication.getInstance().adManager != null && adManager == null) {
                    adManager = myApplication.getInstance().adManager;
                    showNativeAds();
                    adManager.showInter(DetailActivity.this);
                }
                if (gameLoaded) {
                    Log.e("ADS", "Detail Activity: " + "game loaded");
                    // Example: the game loads at 1.2 s, one ad is counted at 1.5 s and the second
                    // at 2.0 s, so the overlay goes at the 2.0 s tick; with ads inactive it goes
                    // on the first tick after loading.
                    if (adManager != null && (!adManager.applicationConfig.isActive_ad() || adManager.nativeAdsLoaded >= 2)) {
                        showLoading(false);
                        cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Fallback when the game or ads never arrive, including a failed request: the
                // overlay is removed after 5 s anyway.
                showLoading(false);
            }
        }.start();
    }


    private void setSimilar() {
        similarRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        similarRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Appends one styled button per file to buttonsContainer; it runs from getGame's UI callback,
     * where game is already set.
     */
    private void displayButtonsForFiles(List<FileModel> files) {
        Log.e("Detail Activity", "Files size: " + files.size());
        String filePath = null;

        LinearLayout buttonsContainer = findViewById(R.id.buttonsContainer);

        for (FileModel file : files) {
            // A non-null path means a local copy already exists, which decides both the label and
            // the click action.
            filePath = doesFileExist(game, file);
            // A copy the anonymous listener can capture, since filePath is reassigned on each
            // pass.
            String finalFilePath = filePath;
            // The ContextThemeWrapper applies the button style, as the Button constructor is given
            // no style attribute.
            Button button = new Button(new ContextThemeWrapper(this, R.style.AppTheme_BtnFile), null, 0);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Leaves a 30 px gap below each stacked button.
            marginLayoutParams.setMargins(0, 0, 0, 30);
            button.setLayoutParams(marginLayoutParams);

            if (filePath != null) {
                button.setText(R.string.open);
            } else {
                SpannableString buttonText;
                if (file.getName() != null) {
                    // Label is the file name followed by its size in parentheses; files without a
                    // name fall back to the generic install text.
                    String text = file.getName() + " (" + myApplication.getInstance().fileSizeInMb(file.getSize()) + ")";
                    buttonText = new SpannableString("  " + text);
                } else {
                    buttonText = new SpannableString("  " + getString(R.string.install_map));
                }
                // The first of the two leading spaces is replaced by the plus icon, vertically
                // centred (ALIGN_CENTER). The second space separates the icon from the label.
                buttonText.setSpan(new ImageSpan(this, R.drawable.plus, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                button.setText(buttonText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored for onPopupButtonClick, which runs later from the popup's own button.
                    file_url = file.getUrl();
                    // No local copy: ask the user through the install popup; otherwise hand the
                    // saved path to openInMinecraft.
                    if (finalFilePath == null)
                        installPopUp.show();
                    else
                        myApplication.getInstance().openInMinecraft(finalFilePath, DetailActivity.this);

                    // Log NATIVE AD SHOWN
                    YandexMetrica.reportEvent("Popup with native");
                }
            });
            buttonsContainer.addView(button);
        }
    }

    //    INIT POP-UPS
    private void setInstallPopUp() {
        // Built once and reused for every file button; the transparent background lets the
        // layout's own shape show, and the width fills the screen.
        installPopUp = new Dialog(this);
        installPopUp.setContentView(R.layout.popup_window);
        installPopUp.setCanceledOnTouchOutside(true);
        installPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        installPopUp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both placeholders share an id but are looked up in different view trees, the activity
        // and the dialog.
        frameLayout = findViewById(R.id.fl_adplaceholder);
        frameLayoutPopUp = installPopUp.findViewById(R.id.fl_adplaceholder);
    }

    private void setImageSlider() {
        // The slider starts empty and cycles every 3 s once getGame adds the logo item and
        // attaches the adapter.
        sliderView = findViewById(R.id.imageSlider);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

    }

    /**
     * Prepares the rating dialog shown by onRateButtonClick, hides the page's rate button, and
     * runs RateThisApp's launch check.
     */
    private void setRatePopUp() {
        ratePopUp = new Dialog(this);
        ratePopUp.setContentView(R.layout.rate_popup_window);
        ratePopUp.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));

        rate_btn = findViewById(R.id.rate_btn);
        rate_btn.setVisibility(View.GONE);
        rate_popup_btn = ratePopUp.findViewById(R.id.rate_popup_btn);

        ratingBar = ratePopUp.findViewById(R.id.ratingBar);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });

        RateThisApp.Config config = new RateThisApp.Config(1, 1);
        config.setTitle(R.string.rate_title);
        config.setMessage(R.string.rate_message);
        config.setYesButtonText(R.string.rate_rate);
        config.setNoButtonText(R.string.rate_thanks);
        config.setCancelButtonText(R.string.rate_cancel);
        // RateThisApp.onCreate records this launch, and showRateDialogIfNeeded shows its dialog
        // only when the configured criteria are met.
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    public void report_button_click(View view) {
        showReportDialog();
    }

    /**
     * Builds a report dialog with a three-line text box inside a padded vertical container.
     */
    public void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.report_title);
        final EditText input = new EditText(this);
        input.setHint(R.string.type_text_here);
        input.setBackground(ContextCompat.getDrawable(this, R.drawable.native_border));
        input.setPadding(15, 15, 15, 15);
        input.setLines(3);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(50, 16, 50, 16);
        container.addView(input);
        builder.setView(container);

        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Get the text from the EditText widget and send it if not empty
                String reportText = input.getText().toString().trim();
                // After trimming, blank input shows a toast and sends nothing; the dialog closes
                // either way.
                if (reportText.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.empty_report, Toast.LENGTH_SHORT).show();
                } else {
                    sendReport(reportText);
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Posts the report as a form with the text and a fixed version field; the request runs
     * asynchronously and only a toast reports the outcome.
     */
    public void sendReport(String reportText) {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("report_text", reportText)
                .add("minecraft_version", "v1.12")
                .build();

        Request request = new Request.Builder()
                // The intent's links serve until the game itself has loaded.
                .url((game != null ? game.links : gameLinks).report.href)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.error_content, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing releases the connection; isSuccessful only reads the status code, so it
                // still works. Non-2xx responses show nothing.
                response.close();
                if (response.isSuccessful()) {
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), R.string.report_success, Toast.LENGTH_SHORT).show();

                    });
                }
            }
        });
    }

    private void showLoading(boolean enabled) {
        // GONE rather than INVISIBLE, so the overlay stops taking space and touches once hidden.
        loadingLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the path of a downloaded copy at downloads/<game id>/<last URL segment>, or null if
     * there is none or game is null.
     */
    public String doesFileExist(GameModel game, FileModel file) {
        if (game == null) {
            return null;
        }

        String gameId = String.valueOf(game.getId());
        // Example: game id 42 and URL a/b/map.zip give the file 42/map.zip under the app's
        // downloads directory; a URL with no '/' uses the whole URL as the name.
        String fileName = file.getUrl().substring(file.getUrl().lastIndexOf('/') + 1);

        File gameDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), gameId);
        File localFile = new File(gameDir, fileName);

        if (localFile.exists()) {
            return localFile.getPath();
        } else {
            return null;
        }
    }

    /**
     * Closes the install popup and starts DownloadActivity with the loaded game and the URL stored
     * by the last file button.
     */
    public void onPopupButtonClick(View view) {
        if (installPopUp.isShowing())
            installPopUp.dismiss();

        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("file_url", file_url);
        startActivity(intent);
    }

    public void onRateButtonClick(View view) {
        // The width is set after show(), each time the popup opens.
        ratePopUp.show();
        ratePopUp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void changeInstallButton() {
    }

    /**
     * Fetches the full game asynchronously; on failure only an analytics event is sent, and the
     * timer's onFinish still removes the overlay.
     */
    public void getGame() {
        OkHttpClient client = new OkHttpClient();
        Request request = myApplication.getInstance().createRequestToAPI(this.gameSelfLink);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YandexMetrica.reportEvent("Detail Activity API request failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Handle the response
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }

                // string() reads the whole body and closes it, so this path needs no explicit
                // close.
                String responseData = response.body().string();
                Gson gson = new Gson();
                game = gson.fromJson(responseData, GameModel.class);
                // The rating and view count from the intent replace whatever the API returned.
                game.setRating(game_rating);
                game.setInstallAmount(game_views);
                // Update views on the UI thread
                DetailActivity.this.runOnUiThread(() -> {
                    name.setText(game.getTitle());
                    views.setText(game.getInstallAmount());
                    // A rating whose text is exactly "null" is shown as the no-rating message
                    // instead.
                    if ("null".equals(game.getRating()))
                        rating.setText(getString(R.string.no_rating));
                    else
                        rating.setText(game.getRating());
                    size.setText(" " + myApplication.getInstance().fileSizeInMb(game.file.getSize()));
                    if (game.getDescription() != null) {
                        // The paragraph-separator flag needs API 24; older devices use the
                        // single-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            description.setText(Html.fromHtml(game.getDescription(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
                        } else {
                            description.setText(Html.fromHtml(game.getDescription()));
                        }
                    }
                    // The slider holds only the logo, and the adapter is attached after the item
                    // is added.
                    SliderItem sliderItem = new SliderItem();
                    sliderItem.setImageUrl(game.getLogo());
                    sliderItemList.add(sliderItem);
                    sliderView.setSliderAdapter(galleryAdapter);
                    displayButtonsForFiles(game.getFiles());
                    // Set last, so the timer never hides the overlay before these views are
                    // filled.
                    gameLoaded = true;
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer sees this on its next tick, at most 500 ms later, and cancels itself without
        // touching the views again.
        destroyTimer = true;
    }
}
