package com.uc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest
{
    @Test
    public void comparesComponentsAsNumbers()
    {
        assertTrue(VersionUtils.compareVersions("1.10", "1.6") > 0);
        assertTrue(VersionUtils.compareVersions("2.3", "2.3.1") < 0);
        assertEquals(0, VersionUtils.compareVersions("1.0", "1.0"));
        assertTrue(VersionUtils.compareVersions(null, "1.0") < 0);
        assertTrue(VersionUtils.compareVersions("1.0", null) > 0);
    }
}
