package listeners;

/**
 * What every slot's listener hears when a load ends in no fill or a show fails.
 */
public interface AdFailListener {
    void onReceiveAdFailed(String error);
}
