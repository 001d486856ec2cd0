// Stand-in for com.google.android.gms.ads.reward.RewardItem of the Google Mobile Ads SDK (not
// rebuilt): the reward a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
