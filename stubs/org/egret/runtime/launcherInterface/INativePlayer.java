// Stand-in for the Egret native runtime's player interface (engine, not served): only the
// interface a game-callable handler implements.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
