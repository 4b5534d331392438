/*
 * Contract for a random int drawn with the given bound.
 */
package com.xyz.sdk.e.utils;

public interface IRandomUtils {

    int randomInt(int bound);
}
