// Stand-in for the AdMob SDK's reward item.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here, unlike the SDK's.
 */
public interface RewardItem {
}
