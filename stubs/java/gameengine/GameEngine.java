/*
 * Stand-in for the C++ game engine that embeds the SDK, which cannot be had here. Its native side
 * (stubs/native/game_engine.c, built by the pom) implements the SDK's native methods by printing
 * what the game would receive and recording each call here.
 */
package gameengine;

import java.util.ArrayList;
import java.util.List;

public class GameEngine {
    private static final List<String> RECEIVED = new ArrayList<>();
    private static boolean loaded;

    /** The game loads its engine library before it calls into the SDK. */
    public static synchronized void load() {
        if (!loaded) {
            System.loadLibrary("gameengine");
            loaded = true;
        }
    }

    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** Called from the native side for each call the game receives. */
    static void record(String line) {
        synchronized (RECEIVED) {
            RECEIVED.add(line);
        }
    }
}
