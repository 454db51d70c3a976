/*
 * Robolectric tests of HistoryActivity, the launcher screen, and of the floating player it drives
 * through MSettings. Rows are inserted into the real tblHistory and read back through the list's
 * adapter. With the overlay permission, a tap starts FloatingPlayerService unless MSettings shows
 * it running, and loads the video into both shared web views; without it, the tap asks for the
 * permission.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.FloatingPlayerService;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.HistoryDB;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.MSettings;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Inserts with bound arguments and no thumbnail URL, on a connection opened and closed per
     * call.
     */
    private static void addHistory(String videoId, String videoTitle) {
        SQLiteDatabase db = new HistoryDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO tblHistory (videoId, videoTitle) VALUES (?, ?)", new Object[]{videoId, videoTitle});
        db.close();
    }

    /**
     * Builds each row through the adapter's getView with no view to reuse, so the texts follow
     * adapter order whether or not the list has laid out children.
     */
    private static List<String> rows(HistoryActivity activity) {
        ListView list = activity.findViewById(R.id.history_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /**
     * Newest first puts Second at position 0 and First at 1, so clicking position 1 picks First,
     * whose id is first1.
     */
    private static HistoryActivity tapSecondOfTwo() {
        addHistory("first1", "First");
        addHistory("second2", "Second");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        ListView list = activity.findViewById(R.id.history_list);
        list.performItemClick(null, 1, 1);
        return activity;
    }

    /**
     * A played video shows twice: the bottom view opens the mobile watch page, and the top view
     * calls the player page's loadVideoById with the id and "small" through a javascript: URL.
     */
    private static void assertVideoLoaded(String videoId) {
        assertEquals("https://m.youtube.com/watch?v=" + videoId,
                shadowOf(MSettings.webViewForFloatingBottom).getLastLoadedUrl());
        assertEquals("javascript:loadVideoById(\"" + videoId + "\",\"small\");",
                shadowOf(MSettings.webViewForFloatingTop).getLastLoadedUrl());
    }

    @Test
    public void launcherOpensHistoryAndAppPreparesPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HistoryActivity.class.getName(), launch.getComponent().getClassName());
        // FloatingApp loaded the player page when Robolectric created the application for this
        // test.
        assertEquals("file:///android_asset/player.html", shadowOf(MSettings.webViewForFloatingTop).getLastLoadedUrl());
        // The page must define the function that assertVideoLoaded expects to be called.
        assertTrue(new String(app.getAssets().open("player.html").readAllBytes()).contains("function loadVideoById("));
    }

    @Test
    public void listsTitlesNewestFirst() {
        addHistory("a", "Oldest");
        addHistory("b", "Middle");
        addHistory("c", "Newest");
        assertEquals(List.of("Newest", "Middle", "Oldest"), rows(Robolectric.setupActivity(HistoryActivity.class)));
    }

    @Test
    public void emptyHistoryListsNothing() {
        assertTrue(rows(Robolectric.setupActivity(HistoryActivity.class)).isEmpty());
    }

    @Test
    public void showsLoadedNativeAd() {
        FrameLayout adLayout = Robolectric.setupActivity(HistoryActivity.class).findViewById(R.id.native_ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // The ad stub reports a load at once, so the slot holds a MaxNativeAdView inflated from
        // the activity's layout, which must contain cta_button.
        assertTrue(adLayout.getChildAt(0) instanceof MaxNativeAdView);
        assertTrue(adLayout.findViewById(R.id.cta_button) != null);
    }

    @Test
    public void tapWithOverlayPermissionStartsPlayerAndLoadsVideo() {
        // Grants the overlay permission that the tap checks.
        ShadowSettings.setCanDrawOverlays(true);
        tapSecondOfTwo();
        // Robolectric records the start request without creating the service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingPlayerService.class.getName(), service.getComponent().getClassName());
        assertVideoLoaded("first1");
    }

    @Test
    public void tapWithoutOverlayPermissionAsksForIt() {
        HistoryActivity activity = tapSecondOfTwo();
        // Without setCanDrawOverlays(true) the permission counts as missing, so the tap opens the
        // system overlay settings for this package and starts no service.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void runningPlayerShowsItsWindowAndTapOnlyLoadsVideo() {
        // create() runs only onCreate; with CheckService set, the tap loads the video without
        // starting a second service.
        ServiceController<FloatingPlayerService> player = Robolectric.buildService(FloatingPlayerService.class).create();
        assertTrue(MSettings.CheckService);
        assertTrue(MSettings.webViewForFloatingTop.isAttachedToWindow());
        tapSecondOfTwo();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertVideoLoaded("first1");
        player.destroy();
        assertFalse(MSettings.CheckService);
        assertFalse(MSettings.webViewForFloatingTop.isAttachedToWindow());
    }
}
