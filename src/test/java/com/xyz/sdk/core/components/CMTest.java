package com.xyz.sdk.core.components;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.xyz.sdk.e.biz.common.RequestLifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CMTest {

    @Test
    public void useOfAMissingKeyThrowsAndRegisterFillsIt() {
        try {
            CM.use(RequestLifecycleObserver.class);
            fail("no component registered");
        } catch (RuntimeException expected) {
        }
        RequestLifecycleObserver observer = triggerId -> { };
        CM.register(RequestLifecycleObserver.class, observer);
        assertSame(observer, CM.use(RequestLifecycleObserver.class));
        CM.components.remove(RequestLifecycleObserver.class);
    }
}
