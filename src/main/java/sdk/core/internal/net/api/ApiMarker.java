package sdk.core.internal.net.api;

/**
 * Marker interface for API clients.
 */
public interface ApiMarker {
}
