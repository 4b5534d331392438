package com.cyvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyvonoHelperTest {

    /** The native library is not in the tree: ep and dr take their own catch paths. */
    @Test
    public void withoutTheNativeLibraryEpGivesNoFieldsAndDrPassesPlainJson() {
        assertTrue(CyvonoHelper.ep("{\"a\":\"1\"}").isEmpty());
        assertEquals("{\"status\":\"0\"}", CyvonoHelper.dr("{\"status\":\"0\"}"));
    }
}
