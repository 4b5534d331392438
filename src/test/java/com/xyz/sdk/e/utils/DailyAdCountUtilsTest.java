/*
 * Checks the daily ad counter against a limit of 3. The process-wide core shadow is pointed at the
 * test application, and the custom-params component is registered if it is missing. Three
 * increments each pass the limit check, then the count reads 3 and the check fails. The finally
 * block puts back the previous shadow and removes the component only if this test added it.
 */
package com.xyz.sdk.e.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.CustomParamsWrapper;
import com.xyz.sdk.core.ICoreShadow;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.core.components.CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyAdCountUtilsTest {

    @Test
    public void theDayStopsAtTheLimit() {
        final Application app = RuntimeEnvironment.getApplication();
        ICoreShadow before = CoreShadow.sInstance;
        CoreShadow.sInstance = () -> app;
        boolean hadParams = CM.components.containsKey(IFullCustomParams.class);
        if (!hadParams) {
            CM.register(IFullCustomParams.class, new CustomParamsWrapper(app, new ClientCustomParams()));
        }
        try {
            for (int i = 0; i < 3; i++) {
                // With the count expected to start at 0, the checks run at 0, 1 and 2, all under
                // 3; the third increment brings it to 3.
                assertTrue(DailyAdCountUtils.isUnderDailyLimit(3));
                DailyAdCountUtils.incrementDailyCount();
            }
            assertEquals(3, DailyAdCountUtils.getDailyCount());
            assertFalse(DailyAdCountUtils.isUnderDailyLimit(3));
        } finally {
            CoreShadow.sInstance = before;
            if (!hadParams) {
                CM.components.remove(IFullCustomParams.class);
            }
        }
    }
}
