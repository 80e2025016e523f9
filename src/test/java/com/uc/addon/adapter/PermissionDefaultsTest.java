package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.uc.addon.engine.StringEntry;

import java.util.HashMap;

import org.junit.Test;

/** Default permission states an add-on's permission map gets before any check is made. */
public class PermissionDefaultsTest
{
    private static StringEntry entry(String key, String value)
    {
        StringEntry e = new StringEntry();
        e.setKey(key);
        e.setValue(value);
        return e;
    }

    @Test
    public void defaultIsAlwaysAllowedAndOverridesOfDeclaredPermissionsAreProhibited()
    {
        HashMap map = new HashMap();
        map.put("addon.permission.NAVIGATION", entry("addon.permission.NAVIGATION", "allow"));
        new PermissionChecker().initDefaultPermissions(map);
        assertEquals("always_allow", ((StringEntry) map.get("addon.permission.DEFAULT")).getValue());
        assertEquals("prohibit", ((StringEntry) map.get("addon.permission.NAVIGATION_ADD")).getValue());
        assertNull(map.get("addon.permission.HISTORY_DELETE"));
    }

    @Test
    public void statesAlreadyChosenAreKept()
    {
        HashMap map = new HashMap();
        map.put("addon.permission.DEFAULT", entry("addon.permission.DEFAULT", "prohibit"));
        map.put("addon.permission.HISTORY", entry("addon.permission.HISTORY", "allow"));
        map.put("addon.permission.HISTORY_DELETE", entry("addon.permission.HISTORY_DELETE", "always_allow"));
        new PermissionChecker().initDefaultPermissions(map);
        assertEquals("prohibit", ((StringEntry) map.get("addon.permission.DEFAULT")).getValue());
        assertEquals("always_allow", ((StringEntry) map.get("addon.permission.HISTORY_DELETE")).getValue());
        assertEquals(3, map.size());
    }

    @Test
    public void actionsMapToDeclaredAndOverridePermissions()
    {
        assertEquals("addon.permission.HISTORY", PermissionTable.getPermission("action_history_delete"));
        assertEquals("addon.permission.HISTORY_DELETE", PermissionTable.getOverridePermission("action_history_delete"));
        assertNull(PermissionTable.getOverridePermission("action_history_search"));
        assertNull(PermissionTable.getPermission("action_unknown"));
        assertEquals("addon.permission.DOWNLOAD", PermissionTable.getActionCategory("addon.action.EX_DOWNLOAD_EVENT"));
    }
}
