/*
 * Checks that, once the battery collector is started, the values of an ACTION_BATTERY_CHANGED
 * broadcast come back through SecurityInfoManager's getters, as strings except the integer scale.
 */
package com.cyralin.security;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityInfoManagerTest {

    @Test
    public void batteryCollectorReportsWhatTheDeviceBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so that init and startCollectors set them up again instead
        // of finding them already done by an earlier test.
        com.cyralin.security.battery.BatteryManager.instance = null;
        SecurityInfoManager.initialized = false;
        SecurityInfoManager.init(app, SecurityInfoManager.USE_BATTERY);
        SecurityInfoManager.startCollectors();

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 367));
        // Robolectric runs the registered receiver only when the main looper is idled, so without
        // this step the getters would be read before the broadcast arrives.
        ShadowLooper.idleMainLooper();

        assertEquals("45", SecurityInfoManager.getBatteryLevel());
        assertEquals(100, SecurityInfoManager.getBatteryTotalScale());
        assertEquals("2", SecurityInfoManager.getBatteryStatus());
        // The broadcast gives 367 and the getter gives "36", so the temperature comes back in
        // whole units with the fraction dropped rather than rounded, which would have given 37.
        assertEquals("36", SecurityInfoManager.getBatteryTemper());
        SecurityInfoManager.stop();
    }
}
