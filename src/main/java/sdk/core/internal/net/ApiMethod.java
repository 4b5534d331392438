package sdk.core.internal.net;

/**
 * Request kinds of ApiClient.request. ApiClient picks the service call by ordinal, so the order
 * is fixed: GET, POST (form), POST_RAW (body as given), PUT_RAW (body as given), DELETE, UPLOAD.
 */
public enum ApiMethod {
    GET,
    POST,
    POST_RAW,
    PUT_RAW,
    DELETE,
    UPLOAD
}
