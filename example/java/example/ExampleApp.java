package example;

import com.common.common.UserApp;

import gameengine.GameEngine;

/** The example game's Application: it loads the game engine before the SDK starts and calls back. */
public class ExampleApp extends UserApp {
    @Override
    public void onCreate() {
        GameEngine.load();
        super.onCreate();
    }
}
