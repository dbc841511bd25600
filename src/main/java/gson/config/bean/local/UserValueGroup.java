package gson.config.bean.local;

import java.util.List;

/**
 * A zone's "userValueGroup": show limits and the ecpm levels of the user value group.
 */
public class UserValueGroup {
    private int timeLimit;
    private int timesLimit;
    private int resetPeriod;
    private List<String> ecpmLevels;

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getTimesLimit() {
        return timesLimit;
    }

    public int getResetPeriod() {
        return resetPeriod;
    }

    public List<String> getEcpmLevels() {
        return ecpmLevels;
    }
}
