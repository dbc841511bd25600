package com.common.common;

/** Values of the "app_type" setting. */
public class AppType {
    public static final String C_GAME_APP = "c_game_app";
}
