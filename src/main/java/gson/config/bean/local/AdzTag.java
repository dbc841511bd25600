package gson.config.bean.local;

/**
 * One entry of the config's "adzTag" list; indexed by its rotaId.
 */
public class AdzTag {
    private int rotaId;

    public int getRotaId() {
        return rotaId;
    }
}
