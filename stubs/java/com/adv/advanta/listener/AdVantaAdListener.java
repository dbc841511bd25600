/*
 * Stand-in for the AdVanta ad SDK, which no registry serves: the listener its ads answer through,
 * with the methods the adapters implement.
 */
package com.adv.advanta.listener;

public interface AdVantaAdListener {
    void onAdClick();

    void onAdClose();

    /** Only videos complete; interstitial listeners need not implement it. */
    default void onAdCompleted() {
    }

    void onAdCreativeId(String advantaOid, String advantaAid);

    void onAdLoadFailure(String msg);

    void onAdLoadSuccess();

    void onAdPlay();

    void onAdShow(boolean canOnlineInstall, String errorMsg);

    void onAdShowFailure(String msg);

    void onFailAdvantaCreativeId(String id);

    void onPlayChallengeStarted();

    void onPlayEndCardShown(boolean win);
}
