/*
 * Connects the game's purchase requests to the anjlab BillingProcessor and reports each outcome
 * back through notify, using callback names that initSdk stores. init creates the processor, so
 * purchase, purchasedFinish and onActivityResult all need init to have run first. A purchase
 * starts in purchase, the library finishes it through onActivityResult, and the library then calls
 * onProductPurchased or onBillingError, which report to the purchase callback.
 * onBillingInitialized sets a flag that initSdk reads: success is reported only if billing was
 * already initialized, and otherwise initSdk sends nothing.
 */
package com.brasafen.plugin.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginPurchaseListener;
import org.mivefen.game.GameActivity;

/**
 * Helper class to handle in-app purchases
 */
public class GoogleIABHelp extends PluginListener implements PluginPurchaseListener,BillingProcessor.IBillingHandler {
    /**
     * Static, so every instance shares both callback names; they stay empty until initSdk reads
     * them, and notify is called with whatever they hold.
     */
    static String mPurchaseCallfunc = "";
    static String mInitProductCallfunc = "";
    private static String TAG = "[GoogleIABHelp]";
    private String mLicenseKey;
    private BillingProcessor bp;
    private boolean mIsInitialized = false;
    /**
     * Turns library error codes into labels for the toast and failure report in onBillingError; it
     * is filled once in the constructor and only read afterwards.
     */
    private HashMap<Integer,String> mErrorCodeReason;
    public GoogleIABHelp(String licenseKey) {
        mLicenseKey = licenseKey;

        // Double-brace initialization: an anonymous HashMap subclass whose instance initializer
        // runs the put calls.
        mErrorCodeReason = new HashMap<Integer, String>(){{
            put(0,"(0)RESPONSE_RESULT_OK");
            put(1,"(1)RESPONSE_RESULT_USER_CANCELED");
            put(2,"(2)RESPONSE_RESULT_SERVICE_UNAVAILABLE");
            put(3,"(3)RESPONSE_RESULT_BILLING_UNAVAILABLE");
            put(4,"(4)RESPONSE_RESULT_ITEM_UNAVAILABLE");
            put(5,"(5)RESPONSE_RESULT_DEVELOPER_ERROR");
            put(6,"(6)RESPONSE_RESULT_ERROR");
            put(7,"(7)RESPONSE_RESULT_ITEM_ALREADY_OWNED");
            put(8,"(8)RESPONSE_RESULT_ITEM_NOT_OWNED");

            put(100,"(100)ERROR_FAILED_LOAD_PURCHASES");
            put(101,"(101)ERROR_FAILED_TO_INITIALIZE_PURCHASE");
            put(102,"(102)ERROR_INVALID_SIGNATURE");
            put(103,"(103)ERROR_LOST_CONTEXT");
            put(104,"(104)ERROR_INVALID_MERCHANT_ID");
            put(110,"(110)ERROR_OTHER_ERROR");
            put(111,"(111)ERROR_CONSUME_FAILED");
            put(112,"(112)ERROR_SKUDETAILS_FAILED");
        }};

    }

    @Override
	public void init(GameActivity activity, Context context, Bundle savedInstanceState)
	{
		super.init(activity, context, savedInstanceState);

		// This instance is passed as the billing handler, so the library's callbacks come back to
		// the methods below.
		bp = new BillingProcessor(mActivity, mLicenseKey, this);
	}

    @Override
    public void initSdk(JSONObject params){
        Log.d(TAG, "initProducts params:" + params);
        // Without a config block there is no callback name to answer.
        if (params == null) {
            return;
        }

        try {
            // org.json getString throws when a key is missing; if init_callfunc is absent,
            // purchase_callfunc is not read either, and both keep their earlier values.
            mInitProductCallfunc =  params.getString("init_callfunc");
            mPurchaseCallfunc =  params.getString("purchase_callfunc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isAvailable = BillingProcessor.isIabServiceAvailable(mContext);
        if (!isAvailable) {
            this.showToast("iab service is not available!");
            notify(mInitProductCallfunc,new HashMap<String,String>(){{
                put("msg","iab service is not available!");
                put(ApiResult.kResult,ApiResult.failure);
            }});
            return;
        }

        // If onBillingInitialized has not run yet, no reply goes to the init callback from this
        // call.
        if(mIsInitialized) {
            notify(mInitProductCallfunc,new HashMap<String,String>(){{
                put(ApiResult.kResult,ApiResult.successed);
            }});
        }
    }

    @Override
    public void purchase(JSONObject params){
        Log.d(TAG, "purchase params:" + params);
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(mContext);
        if (!isAvailable) {
            this.showToast("iab service is not available!");
            notify(mPurchaseCallfunc,new HashMap<String,String>(){{
                put("msg","iab service is not available!");
                put(ApiResult.kResult,ApiResult.failure);
            }});

        }
        else{
            try {
                // A missing purchase_id is only printed: no purchase starts and no callback is
                // notified.
                String purchase_id = params.getString("purchase_id");
                bp.purchase(mActivity, purchase_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
	public void purchasedFinish(JSONObject params)
	{
        try {
            String purchase_id = params.getString("purchase_id");
            // Consuming removes ownership of the product, so the same product id can be bought
            // again.
            bp.consumePurchase(purchase_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onDestroy() {
        if (bp != null){
            bp.release();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // The billing library needs this result to finish the purchase flow that bp.purchase
        // started; bp is null if init has not run.
        bp.handleActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void onProductPurchased(@NonNull final String productId, @Nullable final TransactionDetails details) {
        // Sends the raw purchase data and its signature together with the product id to the
        // purchase callback.
        notify(mPurchaseCallfunc,new HashMap<String,String>(){{
            put("result",ApiResult.successed);
            put("message",details.purchaseInfo.responseData);
            put("signature",details.purchaseInfo.signature);
            put("productid",productId);
        }});
    }


    @Override
    public void onPurchaseHistoryRestored() {

        // Only logs the owned products and subscriptions; nothing is reported to the game.
        for (String sku : bp.listOwnedProducts()) {
            Log.d(TAG, "Owned Managed Product: " + sku);
        }
        for (String sku : bp.listOwnedSubscriptions()) {
            Log.d(TAG, "Owned Subscription: " + sku);
        }

    }


    @Override
    public void onBillingError(int errorCode, @Nullable Throwable  error) {
        // Code 1 is the user-cancel code in the table above; it is reported as cancel, with no
        // toast and no reason.
        if(errorCode == 1){
            notify(mPurchaseCallfunc,new HashMap<String,String>(){{
                put("result",ApiResult.cancel);
            }});
        }
        else{
            // Codes not in the table fall back to this label; for example, 102 gives
            // "(102)ERROR_INVALID_SIGNATURE", while 9 gives "UNKNOWN_ERROR".
            String reason = "UNKNOWN_ERROR";
            if(mErrorCodeReason.containsKey(errorCode)){
                reason = mErrorCodeReason.get(errorCode);
            }
            this.showToast("buy failure: " + reason);
            // The anonymous map below can capture only final or effectively final locals, and
            // reason is assigned twice.
            final String finalReason = reason;
            notify(mPurchaseCallfunc,new HashMap<String,String>(){{
                put("result",ApiResult.failure);
                put("reason",finalReason);
            }});
        }
    }


    @Override
    public void onBillingInitialized() {
        // Read by initSdk; nothing here sends a callback when the flag is set.
        mIsInitialized = true;
    }
}
