/*
 * Forwards download operations to one static DownloadService and filters its events for a caller.
 * The service is created by the first instance's constructor, so an instance must be built before
 * the static methods are used. Each instance registers itself as a service listener and keeps a
 * list of group numbers added through addTaskId. It passes on onTaskEvent and onTaskUpdate only
 * for records whose getGroup is in that list, and it uses the same list in getRunningTasks,
 * getAllTasks and findTaskByUri.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.browser.download.service.DownloadService;
import com.uc.browser.download.service.TaskListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadTaskManager implements TaskListener {

public static DownloadService getService() {
return downloadService;
}

public static ArrayList filterTasksByIds(List ids) {
List tasks = downloadService.getActiveTasks();
ArrayList lstResult = new ArrayList();
for (int i = 0; i < tasks.size(); i++) {
DownloadRecord task = (DownloadRecord) tasks.get(i);
// The int group is boxed to an Integer, so ids must hold Integer values for contains to find a
// match.
if (ids.contains(task.getGroup())) {
lstResult.add(task);
}
}
return lstResult;
}

public static ArrayList filterActiveTasksByIds(List ids) {
// This reads the service's inactive tasks, whereas filterTasksByIds reads the active ones.
List tasks = downloadService.getInactiveTasks();
ArrayList lstResult = new ArrayList();
for (int i = 0; i < tasks.size(); i++) {
DownloadRecord task = (DownloadRecord) tasks.get(i);
if (ids.contains(task.getGroup())) {
lstResult.add(task);
}
}
return lstResult;
}

public static void startService() {
downloadService.resumeWaitingTasks();
}

public static void stopService() {
downloadService.pauseWaitingTasks();
}

private static DownloadService downloadService = null;
/**
 * These are group numbers, not task ids: every lookup compares the entries with getGroup().
 */
private List taskIds = new ArrayList();
private TaskListener listener = null;

public DownloadTaskManager(Context context, TaskListener listener) {
this.listener = listener;

// Only the first instance creates the service, using its context; later instances share that
// service, and their contexts are not used here.
if (downloadService == null) {
downloadService = new DownloadService(context);
}

taskIds = new ArrayList();

downloadService.addListener(this);
}

public static void startTasks(List list) {
// A null or empty list does nothing; otherwise the Integers are unboxed into an int array for a
// single service call.
if (list != null && list.size() != 0) {
int[] taskIds = new int[list.size()];
for (int i = 0; i < list.size(); i++) {
taskIds[i] = ((Integer) list.get(i)).intValue();
}
downloadService.deleteTasks(taskIds);
}
}

public static void removeTasks(List list) {
Iterator iterator = list.iterator();
while (iterator.hasNext()) {
downloadService.resumeTask(
((Integer) iterator.next()).intValue(), true);
}
}

public static void pauseAll() {
List tasks = downloadService.getActiveTasks();
// Collects the task id of every active task into one array for a single service call.
int[] taskIds = new int[tasks.size()];
for (int i = 0; i < taskIds.length; i++) {
taskIds[i] = ((DownloadRecord) tasks.get(i)).getTaskId();
}
downloadService.deleteTasks(taskIds);
}

public static void resumeAll() {
downloadService.refreshTasks();
}

public static DownloadRecord getTask(int taskId) {
return downloadService.getTask(taskId);
}

public static boolean isTaskActive(int taskID) {
return DownloadService.isActiveStatus(taskID);
}

public static int addTask(DownloadRecord task) {
// 添加任务,但不启动任务
return downloadService.createTask(task, false);
}

public static int addAndStartTask(DownloadRecord task) {
// 添加任务,然后启动
return downloadService.createTask(task, true);
}

public static int addTaskWithOptions(DownloadRecord downloadTask, boolean createDirectlyIfExists, boolean noWifiNeed) {
	return downloadService.createTask(downloadTask, createDirectlyIfExists, noWifiNeed);
	}

public static void removeTask(DownloadRecord task) {
downloadService.updateTaskData(task);
}

public static void setTaskStatus(int taskId, int state) {
downloadService.setTaskLimit(taskId, state);
}

public static boolean resumeTask(int taskId, boolean set) {
	return downloadService.resumeTask(taskId, set);
}

public static void pauseTask(int taskId) {
downloadService.pauseTask(taskId);
}

public static void deleteTask(int taskId, boolean flag) {
downloadService.setTaskWifiOnly(taskId, flag);
}

public static void renameTask(int taskId, String taskname) {
downloadService.renameTask(taskId, taskname);
}

public static void cancelTask(int taskId) {
downloadService.retryTask(taskId);
}

public static void markTaskOpened(int taskId) {
downloadService.deleteTaskFile(taskId);
}

public static void setSafeLevel(int taskId, int level) {
downloadService.setSafeLevel(taskId, level);
}

public static void clearNotification(int taskId) {
downloadService.setTaskPriority(taskId);
}

public static void setTaskSpeedLimit(int taskId, int limit) {
downloadService.setVideoDuration(taskId, limit);
}

public static void setNotifyEnabled(boolean enabled) {
downloadService.setNetworkState(enabled);
}

public final void addTaskId(int taskID) {
Integer taskid = Integer.valueOf(taskID);

// Keeping entries unique means each matching record reaches the listener at most once in the event
// methods.
if (!taskIds.contains(taskid))
taskIds.add(taskid);
}

public final List getRunningTasks() {
return filterActiveTasksByIds(taskIds);
}

public final List getAllTasks() {
return filterTasksByIds(taskIds);
}

public final DownloadRecord findTaskByUri(String uri) {
DownloadRecord task = null;

// Returns the first active task whose group is listed and whose URI equals uri, or null when uri
// is null or nothing matches.
if (uri != null) {
Iterator iterator = downloadService.getActiveTasks().iterator();
do {
if (!iterator.hasNext())
break;
task = (DownloadRecord) iterator.next();
Iterator iterator1 = taskIds.iterator();
do {
if (!iterator1.hasNext())
break;
if (((Integer) iterator1.next()).intValue() == task.getGroup()
&& uri.equals(task.getTaskUri()))
return task;
} while (true);
} while (true);
iterator = downloadService.getActiveTasks().iterator();
do {
if (!iterator.hasNext())
break;
task = (DownloadRecord) iterator.next();
Iterator iterator2 = taskIds.iterator();
do {
if (!iterator2.hasNext())
break;
if (((Integer) iterator2.next()).intValue() == task.getGroup()
&& uri.equals(task.getTaskUri()))
return task;
} while (true);
} while (true);
task = null;
}
return task;
}

@Override
public final void onTaskEvent(int eventType, Object param) {
// A null param is passed straight through, and a record is passed on only when its group is
// listed; any other param type is forwarded unfiltered.
if (param == null) {
if (listener != null)
listener.onTaskEvent(eventType, null);
} else if (param instanceof DownloadRecord) {
DownloadRecord task = (DownloadRecord) param;
Iterator iterator = taskIds.iterator();
do {
if (!iterator.hasNext())
break;
Integer taskID = (Integer) iterator.next();
if (taskID.intValue() == task.getGroup() && listener != null)
listener.onTaskEvent(eventType, task);
} while (true);
} else {
listener.onTaskEvent(eventType, param);
}
}

@Override
public final void onTaskUpdate(int state, int totalSize,
DownloadRecord task) {
// This applies the same group filter as onTaskEvent, so updates for unlisted groups are dropped.
Iterator iterator = taskIds.iterator();
do {
if (!iterator.hasNext())
break;
Integer taskID = (Integer) iterator.next();
if (taskID.intValue() == task.getGroup() && listener != null)
listener.onTaskUpdate(state, totalSize, task);
} while (true);
}
}
