package com.brasafen.plugin.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivefen.game.AppActivity;
import org.mivefen.game.GameTestBase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleIABHelpTest extends GameTestBase {

    @Test
    public void purchaseWithoutBillingServiceAnswersUnpaid() throws Exception {
        launch();
        // With no billing service resolvable, initSdk reports failure on iab_init.
        initSdk();
        JSONObject init = lastEvent("iab_init");
        assertEquals("failure", init.getString("result"));
        assertEquals("iab service is not available!", init.getString("msg"));

        // A purchase fails the same way and also shows the message as a toast.
        PluginManager.invokeV("{\"class\":\"GoogleIABHelp\",\"method\":\"purchase\",\"params\":{\"purchase_id\":\"gems_100\"}}");
        idle(0);
        JSONObject purchase = lastEvent("iab_purchase");
        assertEquals("failure", purchase.getString("result"));
        assertEquals("iab service is not available!", purchase.getString("msg"));
        assertEquals("iab service is not available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingCallbacksReachThePurchaseCallback() throws Exception {
        launch();
        initSdk();
        GoogleIABHelp iab = PluginManager.getPlugin(GoogleIABHelp.class);

        String receipt = "{\"productId\":\"gems_100\",\"orderId\":\"o-1\",\"purchaseToken\":\"t\",\"purchaseTime\":0}";
        // On success the receipt JSON is passed as message, together with its signature.
        iab.onProductPurchased("gems_100", new TransactionDetails(new PurchaseInfo(receipt, "sig")));
        idle(0);
        JSONObject bought = lastEvent("iab_purchase");
        assertEquals("successed", bought.getString("result"));
        assertEquals("gems_100", bought.getString("productid"));
        assertEquals(receipt, bought.getString("message"));
        assertEquals("sig", bought.getString("signature"));

        // Error code 1 reports result cancel, not failure.
        iab.onBillingError(1, null);
        idle(0);
        assertEquals("cancel", lastEvent("iab_purchase").getString("result"));

        // Code 3 is reported by name, and the toast adds a "buy failure: " prefix.
        iab.onBillingError(3, null);
        idle(0);
        assertEquals("(3)RESPONSE_RESULT_BILLING_UNAVAILABLE", lastEvent("iab_purchase").getString("reason"));
        assertEquals("buy failure: (3)RESPONSE_RESULT_BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());

        // Unmapped codes such as 42 report failure with UNKNOWN_ERROR.
        iab.onBillingError(42, null);
        idle(0);
        assertEquals("failure", lastEvent("iab_purchase").getString("result"));
        assertEquals("UNKNOWN_ERROR", lastEvent("iab_purchase").getString("reason"));
    }

    @Test
    public void initSdkAnswersSuccessOnceBillingIsAvailableAndInitialized() throws Exception {
        AppActivity activity = launch();
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "InAppBillingService";
        // Makes the billing service resolvable, so the availability check passes.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billing);
        // Initialization is signalled before initSdk, which then answers successed.
        PluginManager.getPlugin(GoogleIABHelp.class).onBillingInitialized();

        initSdk();
        assertEquals("successed", lastEvent("iab_init").getString("result"));
    }
}
