/*
 * Reflection helpers that read fields and call methods by name. getFieldValue and getIntField open
 * non-public fields with setAccessible and turn any failure into null or 0. invokeMethod lets
 * every exception reach the caller. The two public arrays pair StrictMode policy class names with
 * their setter names by index.
 */
package com.uc.util;

import java.lang.reflect.Field;

public final class ReflectUtil
{
    public static final String[] strictModeClasses = { "android.os.StrictMode$ThreadPolicy", "android.os.StrictMode$VmPolicy" };
    public static final String[] strictModeMethods = { "setThreadPolicy",                    "setVmPolicy" };
    
    public static Object getFieldValue(Object target, String name)
    {
        Object fieldValue = null;
        Class<?> clazz = target.getClass();
        try
        {
            // getDeclaredField sees only fields declared by the runtime class itself, not
            // inherited ones, so a field of a superclass gives null.
            Field nameField = clazz.getDeclaredField(name);
            nameField.setAccessible(true);
            fieldValue = nameField.get(target);
        }
        catch (NoSuchFieldException nsfe)
        {
            fieldValue = null;
        }
        catch (Exception e)
        {
            fieldValue = null;
        }
        return fieldValue;
    }

    public static int getIntField(Class clazz, String fieldName)
    {
        int fieldValue = 0;
        try
        {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // The class object is passed as the target, which works for a static field. For an
            // instance field the call throws, and 0 is returned.
            fieldValue = field.getInt(clazz);
        }
        catch (NoSuchFieldException nsfe)
        {
            fieldValue = 0;
        }
        catch (Exception e)
        {
            fieldValue = 0;
        }
        return fieldValue;
    }

    /**
     * Calls a public method by name on the target; a null types array means no parameters.
     */
    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception
    {
        // getMethod finds public methods, including inherited ones, and needs the exact parameter
        // types.
        return target.getClass().getMethod(name, types).invoke(target, args);
    }
}
