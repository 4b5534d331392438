package gamesdk.internal.core.autologin.auth;

/** Lazily creates and holds a {@link ThemeBuilder}. */
public class LazyThemeHolder {
    public ThemeBuilder builder;
    /**
     * Builds the ThemeBuilder on first call and returns that instance afterwards.
     */
    public final ThemeBuilder getBuilder() {
        if (this.builder == null) {
            this.builder = new ThemeBuilder();
        }
        return this.builder;
    }
}
