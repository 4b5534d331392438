package gamesdk.internal.core.autologin.auth;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AutoLoginManager;

/** Lazily creates and holds the one-click login {@link AutoLoginManager}. */
public class LazyThemeHolder {
    public AutoLoginManager builder;
    /**
     * Builds the AutoLoginManager on first call and returns that instance afterwards.
     */
    public final AutoLoginManager getController() {
        if (this.builder == null) {
            this.builder = new AutoLoginManager();
        }
        return this.builder;
    }
}
