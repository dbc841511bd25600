package stats;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * Name of the video being promoted, kept in the SDK's preferences under "video_promotion_name";
 * "" when no promotion runs.
 */
public class VideoPromotionHelper {
    private static final String KEY_VIDEO_NAME = "video_promotion_name";
    private static volatile VideoPromotionHelper instance;

    public static VideoPromotionHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPromotionHelper.class) {
                if (instance == null) {
                    instance = new VideoPromotionHelper();
                }
            }
        }
        return instance;
    }

    public String getVideoName() {
        String name = SharedPreferencesUtil.getInstance().getString(KEY_VIDEO_NAME, "");
        return name == null ? "" : name;
    }
}
