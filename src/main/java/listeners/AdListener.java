package listeners;

/**
 * What a slot's controller tells the game about its ads: a fill or no fill, then the show, click
 * and close of the ad that was shown.
 */
public interface AdListener extends AdFailListener {
    void onReceiveAdSuccess();


    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
