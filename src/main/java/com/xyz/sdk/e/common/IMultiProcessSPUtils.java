package com.xyz.sdk.e.common;

/**
 * Registered by CM; nothing calls a member of it.
 */
public interface IMultiProcessSPUtils {
}
