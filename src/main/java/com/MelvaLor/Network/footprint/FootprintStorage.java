package com.MelvaLor.Network.footprint;

import com.MelvaLor.utils.NetMediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes objects with Java serialization to fixed files in the data directory, one file per key.
 */
public final class FootprintStorage
{
    
    public static int   footprintKey   = 0;
    public static int   hostKey        = 1;
    public static int   urlKey         = 2;
    public static int   hostPrintKey   = 3;
    public static int   urlPrintKey    = 4;

    private static FootprintStorage instance = null;

    private String basePath = null;
    private Map pathMap = null;

    public FootprintStorage()
    {
        basePath = NetMediaUtils.getDataDir();
        pathMap = new HashMap();
        // Only keys 0 to 4 have paths. Any other key looks up null.
        pathMap.put(footprintKey, basePath + "/footprint");
        pathMap.put(hostKey, basePath + "/host");
        pathMap.put(urlKey, basePath + "/url");
        pathMap.put(hostPrintKey, basePath + "/hostprint");
        pathMap.put(urlPrintKey, basePath + "/urlprint");
    }

    public static synchronized FootprintStorage getInstance()
    {
        // instance is never assigned in this class, so every call returns StorageHolder's shared
        // storage.
        return (instance == null) ? StorageHolder.storage : instance;
    }

    public final Object read(int i)
    {
        Integer intKey = new Integer(i);
        return readFile((String) pathMap.get(intKey));
    }

    /**
     * Returns null when the file is missing, or when it cannot be read or deserialized.
     */
    private static Object readFile(final String path)
    {
        Object result = null;
        File file = new File(path);
        boolean logEnabled = FootprintCollector.logEnabled;
        if (logEnabled)
        {
            String msg = "footprint readDataImpl path=" + path;
        }
        if (! file.exists())
        {
            logEnabled = FootprintCollector.logEnabled;
            return result;
        }

        try
        {
            FileInputStream in = new FileInputStream(file);
            ObjectInputStream is = new ObjectInputStream(in);
            result = is.readObject();

            in.close();
            is.close();
        }
        catch (FileNotFoundException e)
        {
            ;
        }
        catch (IOException | ClassNotFoundException e)
        {
            ;
        }

        return result;
    }

    public final boolean write(int key, Object value)
    {
        boolean result = false;
        Integer intKey = new Integer(key);
        result = writeFile((String) pathMap.get(intKey), value);
        return result;
    }

    /**
     * Overwrites the file with one serialized object. I/O errors are swallowed.
     */
    private static boolean writeFile(final String path, Object value)
    {
        File file = new File(path);
        boolean logEnabled = FootprintCollector.logEnabled;
        if (logEnabled)
        {
            String msg = "footprint storageDataImpl path=" + path;
        }
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(value);
            
            out.close();
            os.close();
        }
        catch (FileNotFoundException e)
        {
            ;
        }
        catch (IOException e)
        {
            ;
        }
        return true;
    }

    public final void delete(int key)
    {
        Integer intKey = new Integer(key);
        new File((String) pathMap.get(intKey)).delete();
    }

}
