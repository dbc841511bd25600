package listeners;

/**
 * Listener of the banner slot.
 */
public interface BannerListener extends AdListener {
}
