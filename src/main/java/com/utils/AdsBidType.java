package com.utils;

/**
 * How an adapter's price is set. WTF is the plain waterfall (configured price); BaseAdsAdapter
 * counts any other type as bidding.
 */
public enum AdsBidType {
    WTF
}
