package attribution;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The install attribution's source message ("|"-separated fields), kept in the SDK's preferences
 * under "attribution_source_message"; "" when none was kept.
 */
public class AttributionHelper {
    private static final String KEY_SOURCE_MESSAGE = "attribution_source_message";
    private static volatile AttributionHelper instance;

    public static AttributionHelper getInstance() {
        if (instance == null) {
            synchronized (AttributionHelper.class) {
                if (instance == null) {
                    instance = new AttributionHelper();
                }
            }
        }
        return instance;
    }

    public String getSourceMessage() {
        String msg = SharedPreferencesUtil.getInstance().getString(KEY_SOURCE_MESSAGE, "");
        return msg == null ? "" : msg;
    }
}
