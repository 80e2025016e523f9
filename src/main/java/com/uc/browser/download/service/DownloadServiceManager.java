/*
 * Drives download tasks through a named action service and keeps their records in a local table
 * store. Each command checks that "service_download" is available, writes its inputs as named
 * parameters into the service, then invokes one named action and returns its boolean result.
 * Parameters are staged in shared service state, so each run of setParam calls has to come right
 * before its invokeAction. Queries walk the rows of the "data_downlaod" table by position, read
 * each row's task id, and filter on the stored download_state code, the URI, the path or the name.
 * A single lazily built instance opens both tables once.
 */
package com.uc.browser.download.service;

import android.os.Bundle;

import com.config.store.DataStore;
import com.uc.browser.download.DownloadRecord;
import com.uc.data.service.ServiceActionManager;
import com.uc.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadServiceManager
{
    private static final String TAG = DownloadServiceManager.class.getSimpleName();
    /**
     * Built by the first getInstance call and returned by every later call.
     */
    private static DownloadServiceManager instance = null;
    private final ServiceActionManager serviceData = com.uc.data.service.ServiceActionManager.getInstance();
    private final DataStore cacheStore = DataStore.getInstance();

    /**
     * Opens the task table and the stats table before any read or write goes to them.
     */
    private DownloadServiceManager()
    {
        cacheStore.openTable("data_downlaod");
        cacheStore.openTable("data_dl_stats");
    }

	public static DownloadServiceManager getInstance()
    {
        if(instance == null)
            instance = new DownloadServiceManager();
        return instance;
    }

	/**
	 * When the service is absent this returns true, so callers go on as if initialization were
	 * enabled. Otherwise the result of the init action is returned.
	 */
	public final boolean isDownloadInitEnabled()
    {
        if(serviceData.isAvailable("service_download"))
            return serviceData.invokeAction("service_download", "download_act_init");
        else
            return true;
    }

	/**
	 * Returns the id that the service reports in last_created_taskid. That value is read whether
	 * or not the create action ran, so when the service is absent the caller gets whatever the
	 * service last held.
	 */
	public final int createTask(DownloadRecord downloadtask)
    {
        Object obj = downloadtask.getTaskPath();
        // A trailing "/" is added so that the stored path plus the task name forms a full file
        // path, which findTaskIdsByPath depends on. For example "/sdcard/dl" is stored as
        // "/sdcard/dl/".
        if(!((String) (obj)).endsWith("/"))
        {
            obj = (new StringBuilder()).append(((String) (obj))).append("/").toString();
        }
        String taskName = downloadtask.getTaskName();
        String referUrl = downloadtask.getReferUrl();
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskuri", downloadtask.getTaskUri());
            serviceData.setParam("service_download", "download_taskrefuri", referUrl);
            serviceData.setParam("service_download", "download_taskname", taskName);
            serviceData.setParam("service_download", "download_title", downloadtask.getTitle());
            serviceData.setParam("service_download", "download_taskpath", ((String) (obj)));
            serviceData.setParam("service_download", "download_cookies", downloadtask.getCookies());
            // Boolean fields are sent as 1 or 0 because the service takes int parameters for
            // flags.
            serviceData.setParam("service_download", "download_is_post", ((downloadtask.isPost()) ? 1 : 0));
            serviceData.setParam("service_download", "download_is_multipart", ((downloadtask.isMultipart()) ? 1 : 0));
            serviceData.setParam("service_download", "download_post_body", downloadtask.getPostBody());
            serviceData.setParam("service_download", "download_partial", ((downloadtask.isPartial()) ? 1 : 0));
            serviceData.setParam("service_download", "download_type", downloadtask.getType());
            serviceData.setParam("service_download", "download_group", downloadtask.getGroup());
            serviceData.setParam("service_download", "download_size", (int)downloadtask.getSize());
            serviceData.setParam("service_download", "download_product_name", downloadtask.getProductName());
            serviceData.setParam("service_download", "download_external_map", downloadtask.serializeExtraInfo());
            // The create action reads all the parameters staged above, so it must run after them.
            serviceData.invokeAction("service_download", "download_act_create_task");
        }
        return serviceData.getIntValue("service_download", "last_created_taskid");
    }

	/**
	 * Like the other task commands, this returns false without touching the service when it is
	 * absent.
	 */
	public final boolean startTask(int i)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            flag = serviceData.invokeAction("service_download", "download_act_start_task");
        }
        return flag;
    }

	public final boolean pauseTask(int i)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            flag = serviceData.invokeAction("service_download", "download_act_pause_task");
        }
        return flag;
    }

	/**
	 * The flag, sent as 1 or 0, tells the service whether the downloaded file is removed as well
	 * as the task.
	 */
	public final boolean deleteTask(int i, boolean flag)
    {
        boolean deleted = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            serviceData.setParam("service_download", "download_delete_file", ((flag) ? 1 : 0));
            deleted = serviceData.invokeAction("service_download", "download_act_delete_task");
        }
        return deleted;
    }

	/**
	 * The new name is passed through as given; whether it is free is not checked here (see
	 * makeUniqueFileName).
	 */
	public final boolean renameTask(int i, String s)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            serviceData.setParam("service_download", "download_rename_new_name", s);
            flag = serviceData.invokeAction("service_download", "download_act_rename_task");
        }
        return flag;
    }

	/**
	 * The second argument is sent as the task's new file safe level.
	 */
	public final boolean updateSafeLevel(int i, int j)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            serviceData.setParam("service_download", "download_update_file_safe_level", j);
            flag = serviceData.invokeAction("service_download", "download_act_update_task_safe_level");
        }
        return flag;
    }

	public final boolean restartTask(int i)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            flag = serviceData.invokeAction("service_download", "download_act_restart_task");
        }
        return flag;
    }

	public final boolean continueCreate(int i)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_taskid", i);
            flag = serviceData.invokeAction("service_download", "download_act_continue_create");
        }
        return flag;
    }

	/**
	 * The arguments map to these parameters: i is the international version flag, j the number of
	 * concurrent tasks, k the threads per task, s the version string and l the retry setting. They
	 * are staged in a different order from the signature.
	 */
	public final boolean setSystemInfo(int i, int j, int k, String s, int l)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_concurrent_task", j);
            serviceData.setParam("service_download", "download_concurrent_task_thread", k);
            serviceData.setParam("service_download", "download_sys_version", s);
            serviceData.setParam("service_download", "download_retry_if_dl_fail", l);
            serviceData.setParam("service_download", "download_sys_is_intl_version", i);
            flag = serviceData.invokeAction("service_download", "download_act_set_systeminfo");
        }
        return flag;
    }

	public final boolean setUserAgent(boolean flag, String userAgent)
    {
        boolean accepted = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "download_x_browser_ua_swtich", ((flag) ? 1 : 0));
            // The agent string is written only when the switch is on. When it is off, only the 0
            // switch is sent.
            if(flag)
                serviceData.setParam("service_download", "download_x_browser_ua", userAgent);
            accepted = serviceData.invokeAction("service_download", "download_act_set_ua");
        }
        return accepted;
    }

	/**
	 * The key is staged as stats_key for the add action. The sync, clear and load actions below
	 * take no parameters.
	 */
	public final boolean addStats(String s)
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
        {
            serviceData.setParam("service_download", "stats_key", s);
            flag = serviceData.invokeAction("service_download", "download_act_add_stats");
        }
        return flag;
    }

	public final boolean syncStats()
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
            flag = serviceData.invokeAction("service_download", "download_act_sync_stats");
        return flag;
    }

	public final boolean clearStats()
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
            flag = serviceData.invokeAction("service_download", "download_act_clear_stats");
        return flag;
    }

	public final boolean loadStats()
    {
        boolean flag = false;
        if(serviceData.isAvailable("service_download"))
            flag = serviceData.invokeAction("service_download", "download_act_load_stats");
        return flag;
    }

	/**
	 * Rebuilds a record from the row for task i. Text keys are read first, then int keys, and both
	 * go into one Bundle that is handed to DownloadRecord.fromBundle.
	 */
	public final DownloadRecord getTaskInfo(int i)
    {
        Bundle bundle = new Bundle();
        String as[] = DownloadRecord.TEXT_KEYS;
        int j = 0;
        do
        {
            DownloadRecord downloadtask;
            // Once every text key has been read, the same index is reset and the loop moves on to
            // the int keys.
            if(j >= as.length)
            {
                as = DownloadRecord.INT_KEYS;
                j = 0;
                do
                {
                    if(j >= as.length)
                    {
                        downloadtask = DownloadRecord.fromBundle(bundle);
                        downloadtask.setTaskId(i);
                        // The extra map is kept in its own column and parsed into the record after
                        // the Bundle fields. An empty value leaves the extras untouched.
                        String extraMapStr = cacheStore.getString("data_downlaod", "download_external_map", i, "");
                        String s1 = TAG;
                        new StringBuilder("externalMapStr ==> ").append(extraMapStr).toString();
                        if(!StringUtils.isEmpty(extraMapStr))
                            downloadtask.parseExtraInfo(extraMapStr);
                        return downloadtask;
                    }
                    String intKey = as[j];
                    int k = cacheStore.getInt("data_downlaod", intKey, i, -1);
                    // -1 is the default for a missing column, so it is treated as absent and left
                    // out of the Bundle. A stored value of -1 is dropped in the same way.
                    if(k != -1)
                        bundle.putInt(intKey, k);
                    j++;
                } while(true);
            }
            String textKey = as[j];
            String textValue = cacheStore.getString("data_downlaod", textKey, i, "");
            // Empty strings are left out, so fromBundle sees the key as missing rather than as an
            // empty value.
            if(!StringUtils.isEmpty(textValue))
                bundle.putString(textKey, textValue);
            j++;
        } while(true);
    }

	// Records whose task was never created are removed; the ids of the others are returned.
	public final int[] getValidTaskIds()
    {
        // arraylist collects the ids to keep and arraylist1 the ids to delete.
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        int i = cacheStore.getCount("data_downlaod");
        int j = 0;
        int k;
        do
        {
            if(j >= i)
                break;
            int l = cacheStore.getRowAt("data_downlaod", j);
            // A row with no state defaults to 1000. Codes 1000 and 1001 mark a row for removal,
            // and every other code keeps it.
            switch(cacheStore.getInt("data_downlaod", "download_state", l, 1000))
            {
            case 1000: 
            case 1001: 
                arraylist1.add(Integer.valueOf(l));
                break;

            default:
                arraylist.add(Integer.valueOf(l));
                break;
            }
            j++;
        } while(true);
        // Deletion waits until the scan is done, so the table does not change while it is walked
        // by position against the count taken at the start.
        Iterator iterator = arraylist1.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            k = ((Integer)iterator.next()).intValue();
            new StringBuilder("remove record").append(k);
            cacheStore.deleteRow("data_downlaod", k);
        } while(true);
        k = arraylist.size();
        int ai[] = new int[k];
        for(int i1 = 0; i1 < k; i1++)
            ai[i1] = ((Integer)arraylist.get(i1)).intValue();

        return ai;
    }

	/**
	 * Returns the ids whose state is 1002, 1003 or 1007. A row with no state defaults to 1000 and
	 * is left out.
	 */
	public final int[] getActiveTaskIds()
    {
        ArrayList arraylist = new ArrayList();
        int i = cacheStore.getCount("data_downlaod");
        for(int j = 0; j < i; j++)
        {
            int k = cacheStore.getRowAt("data_downlaod", j);
            switch(cacheStore.getInt("data_downlaod", "download_state", k, 1000))
            {
            default:
                break;

            case 1002: 
            case 1003: 
            case 1007: 
                arraylist.add(Integer.valueOf(k));
                break;
            }
        }

        int ai[] = new int[arraylist.size()];
        for(int l = 0; l < ai.length; l++)
            ai[l] = ((Integer)arraylist.get(l)).intValue();

        return ai;
    }

	/**
	 * Returns only state 1007, so every id returned here also appears in getActiveTaskIds.
	 */
	public final int[] getCompletedTaskIds()
    {
        ArrayList arraylist = new ArrayList();
        int i = cacheStore.getCount("data_downlaod");
        for(int j = 0; j < i; j++)
        {
            int k = cacheStore.getRowAt("data_downlaod", j);
            switch(cacheStore.getInt("data_downlaod", "download_state", k, 1000))
            {
            case 1007: 
                arraylist.add(Integer.valueOf(k));
                break;
            }
        }

        int ai[] = new int[arraylist.size()];
        for(int l = 0; l < ai.length; l++)
            ai[l] = ((Integer)arraylist.get(l)).intValue();

        return ai;
    }

	/**
	 * Store reads take (table, key, id, default), while the writes below take (table, key, value,
	 * id); the id and value swap places.
	 */
	private String getTaskString(int i, String s, String s1)
    {
        return cacheStore.getString("data_downlaod", s, i, s1);
    }

	public final int getTaskInt(int i, String s, int j)
    {
        return cacheStore.getInt("data_downlaod", s, i, j);
    }

	/**
	 * Writes a single column of task i directly to the store. The service is not told.
	 */
	public final boolean setTaskString(int i, String s, String s1)
    {
        return cacheStore.putString("data_downlaod", s, s1, i);
    }

	public final boolean setTaskInt(int i, String s, int j)
    {
        return cacheStore.putInt("data_downlaod", s, j, i);
    }

	/**
	 * Counts the same three states as getActiveTaskIds but skips row ids of zero or below, so the
	 * two results can differ when such rows exist.
	 */
	public final int countActiveTasks()
    {
        int i = cacheStore.getCount("data_downlaod");
        int j = 0;
        for(int k = 0; k < i; k++)
        {
            int l = cacheStore.getRowAt("data_downlaod", k);
            if(l <= 0)
                continue;
            // A missing state defaults to -1 here, which matches none of the counted codes.
            int state = cacheStore.getInt("data_downlaod", "download_state", l, -1);
            if(1003 == state || 1002 == state || 1007 == state)
                j++;
        }

        return j;
    }

	/**
	 * Returns the ids of other tasks whose stored URI exactly equals task i's URI. The list is
	 * empty when i is not positive or task i has no URI.
	 */
	public final List getDuplicateTaskIds(int i)
    {
        ArrayList arraylist = new ArrayList();
        if(i > 0)
        {
            String taskUri = getTaskString(i, "download_taskuri", "");
            if(!StringUtils.isEmpty(taskUri))
            {
                int j = cacheStore.getCount("data_downlaod");
                for(int l = 0; l < j; l++)
                {
                    int otherId = cacheStore.getRowAt("data_downlaod", l);
                    // Row ids of zero or below and task i itself are excluded, so a task never
                    // counts as its own duplicate.
                    if(otherId != i && otherId > 0 && cacheStore.getString("data_downlaod", "download_taskuri", otherId, "").equals(taskUri))
                        arraylist.add(Integer.valueOf(otherId));
                }

            }
        }
        return ((List) (arraylist));
    }

	/**
	 * Returns the ids whose stored path plus name equals the given path and file name. The list is
	 * empty when either argument is empty.
	 */
	public final List findTaskIdsByPath(String path, String fileName)
    {
        ArrayList arraylist = new ArrayList();
        if(!StringUtils.isEmpty(path) && !StringUtils.isEmpty(fileName))
        {
            // A "/" is added when missing, matching the form createTask stores. For example
            // "/sdcard/dl" with "a.apk" becomes "/sdcard/dl/a.apk".
            if(!path.endsWith("/"))
            {
                path = (new StringBuilder()).append(path).append("/").toString();
            }
            path = (new StringBuilder()).append(path).append(fileName).toString();
            int i = cacheStore.getCount("data_downlaod");
            for(int j = 0; j < i; j++)
            {
                int k = cacheStore.getRowAt("data_downlaod", j);
                if(k > 0)
                {
                    // The stored path and name are joined without a separator, relying on the
                    // stored path already ending in "/".
                    String storedPath = (new StringBuilder()).append(cacheStore.getString("data_downlaod", "download_taskpath", k, "")).append(cacheStore.getString("data_downlaod", "download_taskname", k, "")).toString();
                    if(path.equals(storedPath))
                        arraylist.add(Integer.valueOf(k));
                }
            }

        }
        return ((List) (arraylist));
    }

	// Appends "(n)" before the extension until the name is free on disk and among other tasks.
	public final String makeUniqueFileName(int i)
    {
        String filePath = getTaskString(i, "download_taskpath", "");
        String fileName = getTaskString(i, "download_taskname", "");
        String s3 = TAG;
        new StringBuilder("filePath = ").append(filePath).append(" fileName = ").append(fileName).toString();
        // The stored name is returned unchanged when the path or name is empty or the name is
        // already free. Only a name is returned; the record is not updated here.
        if(StringUtils.isEmpty(filePath) || StringUtils.isEmpty(fileName) || isFileNameAvailable(filePath, fileName, i))
            return fileName;
        // The extension starts at the last dot, so "movie.tar.gz" gives base "movie.tar" and
        // extension ".gz", and the first candidate is "movie.tar(1).gz". With no dot, "README"
        // becomes "README(1)".
        int j = fileName.lastIndexOf(".");
        int k = fileName.length();
        String extension = "";
        if(j != -1)
            extension = fileName.substring(j, k);
        else
            j = k;
        String baseName = fileName.substring(0, j);
        int l = 1;
        String candidate;
        // Counters go up from 1 until isFileNameAvailable accepts one. The loop has no upper
        // bound.
        do
        {
            candidate = (new StringBuilder()).append(baseName).append("(").append(l).append(")").append(extension).toString();
            if(isFileNameAvailable(filePath, candidate, i))
            {
                String s6 = TAG;
                new StringBuilder("filePath = ").append(filePath).append(" fileName = ").append(candidate).toString();
                return candidate;
            }
            l++;
        } while(true);
    }

	/**
	 * Returns true only when no file exists at path/fileName and no other task with a positive id
	 * uses the same name.
	 */
	private boolean isFileNameAvailable(String path, String fileName, int i)
    {
        boolean flag = false;
        File file = new File(path, fileName);
        if(!file.exists())
        {
            int j = cacheStore.getCount("data_downlaod");
            for(int k = 0; k < j; k++)
            {
                int l = cacheStore.getRowAt("data_downlaod", k);
                // Other tasks are compared by name only, not by path, so a task with the same name
                // in another directory still makes the name unavailable.
                if(l != i && l > 0 && cacheStore.getString("data_downlaod", "download_taskname", l, "").equals(fileName))
                    return flag;
            }
            flag = true;
        }
        return flag;
    }

	public final List getIncrementPackageTaskIds()
    {
        ArrayList arraylist = new ArrayList();
        int i = cacheStore.getCount("data_downlaod");
        for(int j = 0; j < i; j++)
        {
            int k = cacheStore.getRowAt("data_downlaod", j);
            // Selects tasks whose product name is exactly "increment_package", the same value
            // createTask stores from getProductName.
            if(k > 0 && "increment_package".equals(cacheStore.getString("data_downlaod", "download_product_name", k, "")))
                arraylist.add(Integer.valueOf(k));
        }

        return arraylist;
    }

	/**
	 * Rebuilds the record, sets extra key s to value s1, and writes back only the serialized extra
	 * map column. Other fields in the rebuilt record are not saved.
	 */
	public final boolean updateTaskExtra(int i, String s, String s1)
    {
        boolean flag = false;
        DownloadRecord downloadtask = getTaskInfo(i);
        if(downloadtask != null)
        {
            downloadtask.setExtra(s, s1);
            cacheStore.putString("data_downlaod", "download_external_map", downloadtask.serializeExtraInfo(), i);
            flag = true;
        }
        return flag;
    }

	/**
	 * Removes every row of the task table. The stats table is left as it is, and the service is
	 * not told.
	 */
	public final void clearAllTasks()
    {
        cacheStore.clearTable("data_downlaod");
    }
}
