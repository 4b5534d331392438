/*
 * Draws ints from 0 up to, but not including, the bound, using one shared Random; nextInt throws
 * if the bound is not positive.
 */
package com.xyz.sdk.e.components.device;

import com.xyz.sdk.e.utils.IRandomUtils;

import java.util.Random;

public class RandomUtilsImpl implements IRandomUtils {
    private final Random random = new Random();

    @Override
    public int randomInt(int bound) {
        return random.nextInt(bound);
    }
}
