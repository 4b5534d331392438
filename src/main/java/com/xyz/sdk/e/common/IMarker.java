package com.xyz.sdk.e.common;

/**
 * 仅作为一种标识
 */
public interface IMarker {
}
