package listeners;

/**
 * Listener of the cold and hot splash. No splash adapter exists, so a splash only ends in no fill.
 */
public interface SplashListener extends AdFailListener {
}
