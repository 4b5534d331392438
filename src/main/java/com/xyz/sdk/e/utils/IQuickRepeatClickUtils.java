package com.xyz.sdk.e.utils;

/**
 * Registered by CM; nothing calls a member of it.
 */
public interface IQuickRepeatClickUtils {
}
