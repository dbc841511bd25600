package listeners;

/**
 * Listener of a video slot: besides the common calls it hears the video start, its completion and
 * the reward.
 */
public interface VideoListener extends AdListener {
    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);
}
