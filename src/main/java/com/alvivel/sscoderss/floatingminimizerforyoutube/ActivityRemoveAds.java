/*
 * Offers a paid no-ads subscription through the Play Billing client and, during a limited window,
 * a rate-the-app path that also sets the no-ads flag. onCreate binds the views and calls
 * setupBilling, which builds the client with a purchase listener and then connects. A successful
 * connection queries the subscription's details, shows the first offer's price, and only then
 * wires the buy button to launch the billing flow. Purchase callbacks either acknowledge a new
 * subscription or store the premium flag in shared preferences through savePremiumStatus, which is
 * the same write the rate button makes.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityRemoveAds extends AppCompatActivity {

    /**
     * Price label and buy button are assigned in onCreate before setupBilling, so the billing
     * callbacks that update them later find them set.
     */
    TextView txtPrice;
    Button btnGetPremium;
    /**
     * Built in setupBilling; every billing call in this class goes through this client, so it must
     * exist before any connection, query, purchase launch or acknowledgement.
     */
    BillingClient billingClient;
    /**
     * Created in setupBilling before the client, so it is non-null by the time a purchase callback
     * reaches handleSubsAlreadyPurchased; on success it only logs.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    /**
     * Starts the connection asynchronously; the listener decides what happens next, so nothing
     * here waits for the result.
     */
    private void connectToPlayBilling() {
        Log.e("BILLING", "Connect");
        billingClient.startConnection(
                new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Retries by starting a fresh connection whenever the service drops, with
                        // no attempt limit or delay, so each disconnect leads straight to a new
                        // attempt.
                        connectToPlayBilling();
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        Log.e("BILLING", "Finish");
                        // Only an OK setup moves on to the product query; any other code is just
                        // logged and leaves the price text and buy button as the layout defined
                        // them.
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK) {
                            getSubscriptionDetails();
                        } else {
                            Log.e("BILLING", "Error Code: " + billingResult.getResponseCode());
                        }
                    }
                }
        );
    }

    /**
     * Asks Play for the single subscription whose id comes from the string resource and, on
     * success, fills the price label and attaches the purchase launch to the buy button.
     */
    private void getSubscriptionDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(getResources().getString(R.string.inapp_subscription_id))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         QueryProductDetailsResult queryProductDetailsResult) {

                        // The list is read before the response code is checked; with a non-OK code
                        // it is simply not used.
                        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An empty list means the id matched no product, so nothing is shown
                            // and the buy button gets no purchase listener.
                            if (!productDetailsList.isEmpty()) {
                                ProductDetails productDetails =
                                        productDetailsList.get(0);

                                // The shown price is the first pricing phase of the first offer
                                // returned; for example, offers [A, B] with A's phases [P1, P2]
                                // yield P1's formatted string.
                                String formattedPrice = productDetails.getSubscriptionOfferDetails().get(0)
                                        .getPricingPhases().getPricingPhaseList().get(0)
                                        .getFormattedPrice();

                                // Posts the view work to the UI thread, since views may only be
                                // touched there and this callback is not a UI event.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set only after details exist, so each click reuses this
                                        // productDetails and pairs it with the same first offer's
                                        // token, keeping the offer bought in step with the price
                                        // shown.
                                        btnGetPremium.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                                        new ArrayList<>();
                                                productDetailsParamsList.add(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                .setProductDetails(productDetails)
                                                                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                                .build()
                                                );

                                                BillingFlowParams billingFlowParams =
                                                        BillingFlowParams.newBuilder()
                                                                .setProductDetailsParamsList(productDetailsParamsList)
                                                                .build();

                                                // The returned result is not inspected; the outcome
                                                // of the purchase arrives later through the
                                                // PurchasesUpdatedListener set in setupBilling.
                                                BillingResult billingResult =
                                                        billingClient.launchBillingFlow(ActivityRemoveAds.this, billingFlowParams);
                                            }
                                        });
                                        // For example, a formatted price of "$2.99" is shown as
                                        // "$2.99 / per Month".
                                        txtPrice.setText(formattedPrice + " / per Month");
                                    }
                                });
                            }
                        }
                    }
                }
        );
    }

    /**
     * Called for each purchase reported by onPurchasesUpdated. Pending or other states fall
     * through silently. A purchased but unacknowledged subscription is acknowledged and the flag
     * is not written in that call. An already acknowledged one stores the no-ads flag.
     */
    private void handleSubsAlreadyPurchased(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Toast.makeText(this, getResources().getString(R.string.owned_premium), Toast.LENGTH_LONG).show();
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else {

                // SharedPreferences'e kaydetme
                savePremiumStatus(true);
            }
        }
    }

    /**
     * Stores the flag under key "isNoAdsActive" in the private "MySharedPref" file. apply() queues
     * the disk write and returns at once; an exception while opening or editing the preferences is
     * logged rather than thrown.
     */
    private void savePremiumStatus(boolean isPremium) {
        try {
            SharedPreferences pref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isNoAdsActive", isPremium);
            editor.apply();
            Log.d("Premium", "ActivityRemoveAds: Saved premium status: " + isPremium);
        } catch (Exception e) {
            Log.e("Premium", "ActivityRemoveAds: Error saving premium status: " + e.getMessage());
        }
    }

    /**
     * Order matters: the acknowledge listener is created first, then the client with its purchase
     * listener, and only then is the connection started.
     */
    private void setupBilling() {
        acknowledgePurchaseResponseListener =
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK) {
                            Log.e("BILLING", "Setup Acknowledge");
                        }
                    }
                };

        Log.e("BILLING", "Setup");
        // Pending purchases are enabled for one-time products; the listener receives the results
        // of billing flows launched from the buy button.
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(
                        new PurchasesUpdatedListener() {

                            @Override
                            public void onPurchasesUpdated(BillingResult billingResult,
                                                           @Nullable List<Purchase> purchases) {
                                // Non-OK results, such as a user cancel, and a null list are
                                // ignored; each purchase in an OK list goes through
                                // handleSubsAlreadyPurchased.
                                if (billingResult.getResponseCode() ==
                                        BillingClient.BillingResponseCode.OK &&
                                        purchases != null) {
                                    for (Purchase purchase : purchases) {
                                        handleSubsAlreadyPurchased(purchase);
                                    }
                                }
                            }

                        })

                .build();

        connectToPlayBilling();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_remove_ads);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Button btnRateApp = findViewById(R.id.btn_rate_app);
        final BaseRatingBar ratingBar = findViewById(R.id.rating_bar);
        LinearLayout ratingLayout = findViewById(R.id.layout_rate_app);
        LinearLayout premiumLayout = findViewById(R.id.layout_premium);
        ImageView imgBack = findViewById(R.id.img_back_button);
        TextView txtCounterInfo = findViewById(R.id.txt_ads_info);

        txtPrice = findViewById(R.id.txt_price);
        btnGetPremium = findViewById(R.id.btn_get_premium);

        // Started after the price label and buy button are found, so the asynchronous callbacks
        // never see them null.
        setupBilling();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Days left until the 20th of the month: on the 12th day = 8, on the 20th day = 0, on the
        // 25th day = -5.
        Calendar currentDate = Calendar.getInstance();
        int day = 20 - currentDate.get(Calendar.DAY_OF_MONTH);

        // Date.getMonth is zero-based, so 5 is June. In any other month, or from the 20th on (day
        // <= 0), the rating offer is removed and the premium panel is made visible, so only June
        // 1st through 19th keeps the rating offer.
        if (currentDate.getTime().getMonth() != 5 || day <= 0) {
            ratingLayout.removeAllViews();
            premiumLayout.setVisibility(View.VISIBLE);
        }

        // The countdown is written into both texts even when the rating layout was removed; for
        // example, on June 12th the button reads the rate string, then ". 8 ", then the counter
        // string.
        btnRateApp.setText(this.getResources().getString(R.string.rateApp) +
                ". " + day + " " + this.getResources().getString(R.string.time_counter_text));

        txtCounterInfo.setText(txtCounterInfo.getText().toString() +
                " " + day + " " + this.getResources().getString(R.string.time_counter_text));

        // The rate button is enabled only for a rating strictly above 4; until the bar first
        // changes, it keeps whatever state the layout gave it.
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float rating, boolean fromUser) {
                if (rating > 4) {
                    btnRateApp.setClickable(true);
                    btnRateApp.setEnabled(true);
                } else {
                    btnRateApp.setClickable(false);
                    btnRateApp.setEnabled(false);
                }
            }
        });

        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store page by package name through the market scheme.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store as a separate document in its own task, one that is
                // not kept in the back stack.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // With no market handler installed, falls back to the web store page for the
                    // same package.
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }

                // SharedPreferences'e kaydetme
                savePremiumStatus(true);

                // Reached after either store launch, right after the no-ads flag was stored as
                // true; shows the ads_remove_info message.
                Toast.makeText(ActivityRemoveAds.this, getResources().getString(R.string.ads_remove_info), Toast.LENGTH_LONG).show();
            }
        });
    }
}
