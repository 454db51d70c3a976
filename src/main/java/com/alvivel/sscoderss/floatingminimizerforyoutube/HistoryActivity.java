/*
 * Lists previously watched videos from the local history database, ordered by descending id, and
 * loads a tapped entry into the two web views shared through MSettings. Each tap first makes sure
 * the floating service is started, sending the user to the overlay permission screen when that
 * permission is missing. A native ad is requested into a frame that stays hidden until an ad
 * arrives, and onDestroy releases the current ad and then the loader.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.HistoryDB;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.List.Adapter.HistoryAdapter;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.List.Item.HistoryItem;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.MSettings;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

public class HistoryActivity extends AppCompatActivity {

    public static final int PERMISSION_REQUEST_CODE = NPFog.decode(31529712);

    private ListView historyList;
    /**
     * Rebuilt on every loadHistoryList call; the click handler indexes into it by list position,
     * so it must stay in the same order as the adapter.
     */
    private List<HistoryItem> historyDataList;
    private HistoryAdapter historyAdapter;

    /**
     * The loader and the currently shown ad are kept so that a replaced ad, and in onDestroy the
     * last ad, can be destroyed.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;
    private FrameLayout nativeAdLayout;

    /**
     * Reads every row of tblHistory with higher ids first. Columns are looked up by name, so the
     * table must have videoId, videoTitle and videoThumbUrl columns.
     */
    private void loadHistoryList() {
        HistoryDB historyDB = new HistoryDB(getApplicationContext());
        SQLiteDatabase historyDatabase = historyDB.getReadableDatabase();
        Cursor historyCursor = historyDatabase.rawQuery("SELECT * FROM tblHistory order by id desc", null);
        try {
            historyDataList = new ArrayList<>();
            historyDataList.clear();
            // Detaches the old adapter first; if reading rows throws, the exception is swallowed
            // and the list stays without an adapter.
            historyList.setAdapter(null);
            // moveToFirst returns false for an empty table, leaving an empty list and an adapter
            // with no rows.
            if (historyCursor != null && historyCursor.moveToFirst()) {
                do {
                    HistoryItem historyItem = new HistoryItem();
                    historyItem.setVideoId(historyCursor.getString(historyCursor.getColumnIndex("videoId")));
                    historyItem.setVideoTitle(historyCursor.getString(historyCursor.getColumnIndex("videoTitle")));
                    historyItem.setVideoThumbUrl(historyCursor.getString(historyCursor.getColumnIndex("videoThumbUrl")));
                    historyDataList.add(historyItem);
                } while (historyCursor.moveToNext());
            }
            historyAdapter = new HistoryAdapter(HistoryActivity.this, historyDataList);
            historyList.setAdapter(historyAdapter);
        } catch (Exception ignored) {
        } finally {
            // Cursor and helper are closed on every path, including after a swallowed exception.
            historyCursor.close();
            historyDB.close();
        }
    }

    private void loadNativeAds() {
        nativeAdLayout = findViewById(R.id.native_ad_layout);
        // Hidden until an ad actually loads, so a failed request leaves no empty frame.
        nativeAdLayout.setVisibility(View.GONE);

        // Maps the ids in the native_ad layout onto the ad's title, body, advertiser, icon, media,
        // options, rating and call-to-action slots.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        nativeAdView = new MaxNativeAdView(binder, this);

        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID");
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdViewInstance, final MaxAd ad) {
                Log.d("NativeAd", "Ad loaded: " + ad.getAdUnitId());

                // A newly loaded ad replaces the previous one, which is destroyed first so only
                // one ad is held at a time.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                nativeAd = ad;

                // Clearing first avoids stacking a second view when another ad loads.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdViewInstance);
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.e("NativeAd", "Failed to load ad: " + error.getMessage());
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.d("NativeAd", "Ad clicked: " + ad.getAdUnitId());
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad) {
                Log.d("NativeAd", "Ad expired: " + ad.getAdUnitId());
             }
        });

        // Loads into the prebuilt view; the outcome arrives through the listener above.
        nativeAdLoader.loadAd(nativeAdView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        historyList = findViewById(R.id.history_list);
        loadHistoryList();

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // When MSettings.CheckService is false, the service is started first, subject to
                // the overlay permission.
                if (!MSettings.CheckService) {
                    // Android 6.0 and later need the overlay permission checked before starting the service
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        @SuppressLint("NewApi")
                        boolean canDraw = Settings.canDrawOverlays(HistoryActivity.this);
                        // Without overlay permission, the settings screen for this package opens
                        // with request code 16 and the service is not started on this tap; the
                        // video is still loaded below.
                        if (!canDraw) {
                            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(myIntent, 16);
                        } else
                        {
                            if (MSettings.floaty != null) {
                                MSettings.floaty.startService();
                            }
                        }
                    } else if (MSettings.floaty != null) {
                        // Before Android 6.0 there is no runtime overlay check, so the service is
                        // started directly.
                        MSettings.floaty.startService();
                    }
                }
                try {
                    // Guards against a null or empty list and an out-of-range position; any other
                    // exception while loading is ignored.
                    if (!(historyDataList == null || historyDataList.isEmpty())) {
                        if (position < historyDataList.size()) {
                            if (MSettings.webViewForFloatingBottom != null) {
                                // The bottom view gets an ordinary watch page URL for the id.
                                MSettings.webViewForFloatingBottom.loadUrl("https://m.youtube.com/watch?v=" + historyDataList.get(position).getVideoId());
                            }

                            if (MSettings.webViewForFloatingTop != null) {
                                // The top view runs a script call instead; for example, id abc
                                // gives javascript:loadVideoById("abc","small");.
                                MSettings.webViewForFloatingTop.loadUrl(String.format("javascript:loadVideoById(\"%s\",\"small\");", historyDataList.get(position).getVideoId()));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Requested after the list is set up, so the history shows without waiting for the ad.
        loadNativeAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the last displayed ad, then the loader itself; loadNativeAds in onCreate
        // created the loader before this can run.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
    }
}
