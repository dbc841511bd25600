package listeners;

/**
 * Listener of an interstitial slot.
 */
public interface InterstitialListener extends AdListener {
}
