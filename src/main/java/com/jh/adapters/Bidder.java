package com.jh.adapters;

/**
 * Bidding support. BaseAdsAdapter.handleBidder returns a BidResult; no adapter here bids, so the
 * result carries nothing yet.
 */
public class Bidder {
    public static class BidResult {
    }
}
