package com.common.common.helper;

import java.util.HashMap;

/** The game's state that the ad reports carry: the game entered and its mode level. */
public class AdsManagerHelper {
    private static final AdsManagerHelper instance = new AdsManagerHelper();
    private volatile String gameName;
    private volatile String modeLevel;

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    public void onEnterGame(String gameName) {
        this.gameName = gameName;
    }

    /** eventKey is "game_start" or "game_continue"; both enter the level. */
    public void modeLevel(String eventKey, String level) {
        this.modeLevel = level;
    }

    public HashMap<String, Object> getGameParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (gameName != null) {
            params.put("game_name", gameName);
        }
        if (modeLevel != null) {
            params.put("mode_level", modeLevel);
        }
        return params;
    }
}
