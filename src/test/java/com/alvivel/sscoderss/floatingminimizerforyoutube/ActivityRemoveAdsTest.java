/*
 * Robolectric tests of ActivityRemoveAds against the stub BillingClient, which connects at once,
 * prices the offer at $0.99 and cancels every billing flow, so purchases reach the screen only
 * through deliverPurchase. Checks read the isNoAdsActive flag in the MySharedPref preferences, the
 * latest toast and the BILLING log.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityRemoveAdsTest {

    /**
     * As a field initializer, it runs for every new instance JUnit makes per test method, so each
     * test gets its own set-up activity.
     */
    private final ActivityRemoveAds activity = Robolectric.setupActivity(ActivityRemoveAds.class);

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MySharedPref", ActivityRemoveAds.MODE_PRIVATE);
    }

    // Only a test delivers a purchase, as Play Billing would after a paid flow.
    private void deliverPurchase(boolean acknowledged) {
        // Calls the listener the screen gave its BillingClient with OK and one PURCHASED item;
        // acknowledged picks which branch of the screen's handling runs.
        activity.billingClient.listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                List.of(new Purchase(Purchase.PurchaseState.PURCHASED, acknowledged, "token")));
    }

    @Test
    public void showsPriceAndUnpaidBillingFlowSavesNothing() {
        assertEquals("$0.99 / per Month", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_get_premium).performClick());
        // The stub flow reports USER_CANCELED with no purchase list, so nothing may be saved.
        assertFalse(prefs().contains("isNoAdsActive"));
    }

    @Test
    public void acknowledgedPurchaseSavesPremium() {
        deliverPurchase(true);
        assertEquals(activity.getString(R.string.owned_premium), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("isNoAdsActive", false));
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedAndSavesNothing() {
        deliverPurchase(false);
        assertEquals(activity.getString(R.string.owned_premium), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("BILLING").stream().anyMatch(log -> log.msg.equals("Setup Acknowledge")));
        // The screen toasts and starts acknowledging, yet saves no flag, though the stub's
        // acknowledge answers OK.
        assertFalse(prefs().contains("isNoAdsActive"));
    }

    @Test
    public void rateOfferIsOpenFromJuneFirstToNineteenth() {
        Calendar now = Calendar.getInstance();
        // June 19 counts as open, while June 20 and May 31 do not; the test reads the same clock
        // as the screen, so each run checks only today's case.
        boolean open = now.get(Calendar.MONTH) == Calendar.JUNE && now.get(Calendar.DAY_OF_MONTH) < 20;
        LinearLayout rateLayout = activity.findViewById(R.id.layout_rate_app);
        assertEquals(open, rateLayout.getChildCount() > 0);
        assertEquals(open ? View.GONE : View.VISIBLE, activity.findViewById(R.id.layout_premium).getVisibility());
        if (open) {
            BaseRatingBar ratingBar = activity.findViewById(R.id.rating_bar);
            View rate = activity.findViewById(R.id.btn_rate_app);
            // A 4-star rating keeps the rate button disabled, and 5 stars enables it.
            ratingBar.setRating(4);
            assertFalse(rate.isEnabled());
            ratingBar.setRating(5);
            assertTrue(rate.performClick());
            // The click opens this package's store page, turns on no-ads and toasts
            // ads_remove_info.
            assertEquals("market://details?id=" + activity.getPackageName(),
                    shadowOf(activity).getNextStartedActivity().getDataString());
            assertTrue(prefs().getBoolean("isNoAdsActive", false));
            assertEquals(activity.getString(R.string.ads_remove_info), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backImageClosesScreen() {
        activity.findViewById(R.id.img_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
