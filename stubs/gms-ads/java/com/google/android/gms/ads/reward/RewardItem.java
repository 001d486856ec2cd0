// Stand-in for com.google.android.gms.ads.reward.RewardItem of the Google Mobile Ads SDK (not
// rebuilt): the reward a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
