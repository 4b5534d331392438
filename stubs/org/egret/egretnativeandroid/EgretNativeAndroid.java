// Stand-in for the Egret native engine (a game engine, not rebuilt here). It draws nothing and
// runs no game: it keeps the interfaces the app registers, hands a call from the game's side to
// the one registered under its name on the main thread, gives a root layout, and passes what the
// app sends back with callExternalInterface on to whoever plays the game's part (Game).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    /** The game's side: gets every call the app makes to the game. */
    public interface Game {
        void onCall(String name, String value);
    }

    public static Game game;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    public final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    public String url;
    private final FrameLayout root;
    private final Handler main = new Handler(Looper.getMainLooper());

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
    }

    /** This engine renders nothing with OpenGL ES, so every device can run it. */
    public boolean checkGlEsVersion() {
        return true;
    }

    /** Loads the game at url: the engine reports starting, then running, as the runtime does. */
    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        callFromGame("@onState", "{\"state\":\"starting\"}");
        callFromGame("@onState", "{\"state\":\"running\"}");
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        interfaces.put(name, handler);
    }

    public void callExternalInterface(String name, String value) {
        Game g = game;
        if (g != null) {
            g.onCall(name, value);
        }
    }

    /** A call from the game's JS: runs the handler registered under name on the main thread. */
    public void callFromGame(final String name, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                INativePlayer.INativeInterface handler = interfaces.get(name);
                if (handler != null) {
                    handler.callback(message);
                }
            }
        });
    }

    /** No game runs, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }
}
