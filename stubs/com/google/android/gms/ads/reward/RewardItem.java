// Stand-in for Google Mobile Ads' reward; with no ad network none is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
