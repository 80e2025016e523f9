/*
 * Each code reads arg1, arg2 or the data Bundle, changes RemoteDownloadService fields or calls its
 * taskManager, and then often replies with the affected task's bundle. 1006 adds the sender's
 * replyTo to service.clients and 1007 removes it. Several requests reply only on success, so a
 * failed request produces no message back. Task-creating codes answer with 1012, echoing the
 * caller's id in arg1 where the request supplies one.
 */
package com.uc.browser.download.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.browser.download.DownloadRecord;
import com.uc.browser.traffic.StatsType;
import com.uc.browser.traffic.TrafficStatsManager;

import java.util.Iterator;
import java.util.List;

/**
 * Dispatches client messages by what, and sends replies through sendMessageToClients. It runs on the looper
 * it was created with.
 */
final class ServiceMessageHandler extends Handler {
	/**
	 * The service whose fields, taskManager and clients the cases read and change.
	 */
	final RemoteDownloadService service;
	ServiceMessageHandler(RemoteDownloadService downloadService) {
		service = downloadService;
	}

	/**
	 * The byte argument is ignored.
	 */
	ServiceMessageHandler(RemoteDownloadService downloadService, byte b) {
		this(downloadService);
	}

	@Override
	public final void handleMessage(Message msg) {
		String msg1 = "ServiceIncomingHandler " + msg.what;
		switch (msg.what) {
		// Missing keys fall back: version and bseq to "unknown", concurrency values to -1 and
		// retry to 0; retryIfFail and intlVersion become true only for exactly 1, and intlVersion
		// is passed on as 0 or 1.
		case 1000: {
			Bundle bundle = msg.getData();
			int is_intl_version = bundle.getBoolean(
					"sys_info_is_intl_version", false) ? 1 : 0;
			String temp_version = bundle
					.getString("version");
			if (temp_version == null) {
				temp_version = "unknown";
			}
			String temp_bseq = bundle.getString("bseq");
			if (temp_bseq == null) {
				temp_bseq = "unknown";
			}
			int temp_concurrent_task = bundle.getInt("download_concurrent_task", -1);
			int temp_concurrent_task_thread = bundle.getInt("download_concurrent_task_thread", -1);
			int temp_retry_if_fail = bundle.getInt("download_retry_if_dl_fail", 0);
			
			// handleWifiOnlyTask sees the whole bundle before retryIfFail and intlVersion are
			// updated.
			service.handleWifiOnlyTask(bundle);
			service.retryIfFail = 1 == temp_retry_if_fail ? true : false;
			service.intlVersion = 1 == is_intl_version ? true : false;
			String msg2 = "set systminfo version[" + temp_version + "], bseq[" + temp_bseq + "], concurrentTask[" + temp_concurrent_task + "], concurrentTaskThread[" + temp_concurrent_task_thread + ", version[" + temp_version
					+ "], retryIfFail [" + temp_retry_if_fail + "]";
			
            service.taskManager.setSystemInfo(is_intl_version, temp_concurrent_task, temp_concurrent_task_thread, temp_version, temp_retry_if_fail);
            // Each key in DownloadStrings.stringKeys is copied into notificationHelper, with null
            // for keys absent from the bundle; temp_bseq is reused here, so after the loop it no
            // longer holds the bseq value.
            String[] string_array = DownloadStrings.stringKeys;
            int j = 0;
            for (int k = string_array.length; j < k; j++) {
                String key = string_array[j];
                temp_bseq = bundle.getString(key);

                String msg3 = "put NotificationString " + key + " = " + temp_bseq;
                service.notificationHelper.putString(key, temp_bseq);
            }

            // resetState runs only when service.running is set.
            if (service.running) {
            	service.resetState();
            }
            break;
		}
		case 1001: {
			Bundle bundle = msg.getData();
			// arg1 is echoed as arg1 of the 1012 reply, and any nonzero arg2 asks for
			// notifications; a null bundle ends the case with no reply.
			int task_id = msg.arg1;
			boolean show_notification = (0 != msg.arg2);
			// Read from the message before the task exists; the result decides whether the new id
			// goes to addPendingTask.
			boolean should_wait_for_wifi = service.shouldWaitForWifi(msg);
			if (bundle != null) {
				DownloadRecord temp_task = DownloadRecord.fromBundle(bundle);
				// For an "increment_package" product, earlier increment tasks are deleted first. With
				// notifications, each such id goes through deleteTask with true. Without them,
				// the client gets 1038 with the original bundle and task id, and this task is not
				// created.
				if ("increment_package".equals(temp_task
						.getProductName())) {
					List pending = service.taskManager.getIncrementPackageTaskIds();
					if (pending.size() > 0) {
						if (show_notification) {
							for (Iterator iterator5 = pending.iterator(); iterator5
									.hasNext(); service.deleteTask(((Integer) iterator5.next()).intValue(),
									true))
								;
						} else {
							Message msg_pause_ucm_start_notifify = Message
									.obtain(null, 1038);
							msg_pause_ucm_start_notifify.arg1 = task_id;
							msg_pause_ucm_start_notifify.setData(bundle);
							service.sendMessageToClients(
									msg_pause_ucm_start_notifify);
							// Leaves the switch, so no task is created and no 1012 is sent.
							break;
						}
					}
				}
				int temp_task_id = service.taskManager.createTask(temp_task);
				
				if (should_wait_for_wifi) {
					service.addPendingTask(temp_task_id);
				}

				// 1012 goes out for every created request but carries the task bundle only for a
				// positive id; a result of 0 gives a 1012 with only arg1 set.
				Message msg_create_task_result = Message.obtain(null, 1012);
				msg_create_task_result.arg1 = task_id;

				if (temp_task_id > 0) {
					DownloadRecord temp_task_result = service.taskManager
							.getTaskInfo(temp_task_id);
					Bundle bundle_data = temp_task_result.getBundle();
					msg_create_task_result.setData(bundle_data);
				}
				service.sendMessageToClients(
						msg_create_task_result);
			}
			break;
		}
		// Same calls as notification button 1002: the id leaves the pending list before
		// notifyTaskUpdate(id, false).
		case 1002: {
			int task_id = msg.arg1;
			service.removePendingTask(task_id);
			service.notifyTaskUpdate(task_id, false);
			break;
		}
		case 1003: {
			int task_id = msg.arg1;
			// Zero or negative ids are ignored.
			if (task_id > 0) {
				service.removeTask(task_id);
			}
			break;
		}
		case 1004: {
			int task_id = msg.arg1;
			// Only arg2 equal to 1 shows a notification; 2 counts as false.
			boolean show_notification = msg.arg2 == 1;
			if (task_id > 0) {
				service.deleteTask(task_id, show_notification);
			}
			break;
		}
		// Accepted and ignored, so it never reaches the default branch.
		case 1005: {
			break;
		}
		case 1006: {
			// ServiceConnectionCallback sends this on each successful bind.
			service.clients.add(msg.replyTo);
			service.state = ServiceState.SERVICE_FORGROUND;
			break;
		}
		case 1007: {
			// The sender is removed first, then tasks stop with nonzero arg1 as the forced flag,
			// as set by RemoteServiceClient.disconnect.
			service.clients.remove(msg.replyTo);
			boolean is_forced = 0 != msg.arg1;
			service.stopTasks(is_forced);
			break;
		}
		case 1008: {
			int save_ucm_start_notify = msg.arg1;
			// Positive ids get a 1009 reply with the task bundle and no arg1; others get nothing.
			if (save_ucm_start_notify > 0) {
				DownloadRecord task = service.taskManager
						.getTaskInfo(save_ucm_start_notify);
				Message msg_task_data = Message.obtain(null, 1009);
				msg_task_data.setData(task.getBundle());
				service.sendMessageToClients(msg_task_data);
			}
			break;
		}
		case 1010: {
			Bundle refresh_task_data = new Bundle();
			// Replies 1011 with the ids under "download_taskid_array", the key that 1036 also
			// reads.
			int[] refresh_task_ids = service.taskManager.getValidTaskIds();
			refresh_task_data.putIntArray("download_taskid_array",
					refresh_task_ids);
			Message msg_refresh_task = Message.obtain(null, 1011);
			msg_refresh_task.setData(refresh_task_data);
			service.sendMessageToClients(msg_refresh_task);
			break;
		}
		case 1015: {
			int pause_task_id = msg.arg1;
			if (pause_task_id > 0) {
				// 1018 is sent only when restartTask succeeds. The notification is redrawn only for
				// groups outside 1 to 4.
				if (true == service.taskManager.restartTask(pause_task_id)) {
					DownloadRecord temp_task = service.taskManager
							.getTaskInfo(pause_task_id);
					if (TaskStateUtil.isNotFinished(temp_task.getGroup())) {
						// The notification is prepared before notifyTask draws it from the
						// restarted record.
						service.notificationHelper.prepareNotification(pause_task_id);
						service.notificationHelper.notifyTask(temp_task);
					}
					Message msg_pause_result = Message.obtain(null, 1018);
					msg_pause_result.setData(temp_task.getBundle());
					service.sendMessageToClients(msg_pause_result);
				}
			}
			break;
		}
		case 1013: {
			int rename_task_id = msg.arg1;
			boolean success = false;
			// A non-positive id, missing data or a failed rename all leave success false, and then
			// no 1014 is sent.
			if (rename_task_id > 0) {
				Bundle bundle_data = msg.getData();
				if (bundle_data != null) {
					String rename_name = bundle_data.getString("download_rename_new_name");
					success = service.taskManager.renameTask(rename_task_id, rename_name);
				}
			}
			
			if (success) {
				Message msg_rename_result = Message.obtain(null, 1014);
				msg_rename_result.setData(service.taskManager.getTaskInfo(rename_task_id).getBundle());
				service.sendMessageToClients(msg_rename_result);
			}
			break;
		}
		case 1030: {
			int update_safelevel_task_id = msg.arg1;
			boolean success = false;
			if (update_safelevel_task_id > 0) {
                Bundle bundle_data = msg.getData();
                if (bundle_data != null) {
                    // A missing level reads as 0 from Bundle.getInt; 1031 follows only when
                    // updateSafeLevel succeeds.
                    int safe_level = bundle_data.getInt("download_update_file_safe_level");
                    success = service.taskManager.updateSafeLevel(update_safelevel_task_id, safe_level);
                }
			}
			
			if (success) {
				Message msg_update_safelevel_result = Message.obtain(null, 1031);
				msg_update_safelevel_result.setData(
						service.taskManager.getTaskInfo(update_safelevel_task_id).getBundle());
				service.sendMessageToClients(msg_update_safelevel_result);
			}
			break;
		}
		
		case 1039: {
			int save_ucm_start_notify = msg.arg1;
			if (save_ucm_start_notify > 0) {
				Bundle bundle_data = msg.getData();
				boolean success = false;
				if (bundle_data != null) {
					int duration = bundle_data.getInt("video_duration");
					// The duration is stored as a decimal string, so 95 becomes "95" and a missing
					// key stores "0"; 1040 follows only on success.
					success = service.taskManager.updateTaskExtra(save_ucm_start_notify, "video_duration", "" + duration);
				}
				
				if (success) {
					Message msg_update_video_duration_result = Message.obtain(null, 1040);
					msg_update_video_duration_result.setData(
							service.taskManager.getTaskInfo(save_ucm_start_notify).getBundle());
					service.sendMessageToClients(msg_update_video_duration_result);
				}
			}
			break;
		}
		case 1037: {
			// The same flush ConnectivityReceiver runs on reaching Wi-Fi without intlVersion.
			service.flushPendingTasks();
			break;
		}
		case 1036: {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int[] task_ids_array = bundle.getIntArray("download_taskid_array");
				// Ids are passed to removeTask as given, without the positive check used by 1003.
				if (task_ids_array != null && task_ids_array.length != 0) {
					int len = task_ids_array.length;
					for ( int i = 0; i < len; i ++) {
						int task_id = task_ids_array[i];
						service.removeTask(task_id); 
					}
				}
			}
			break;
		}
		case 1022: {
			Bundle temp_headers = msg.getData();
			// A missing switch reads as false; the user agent is read only when the switch is on,
			// otherwise null is passed.
			boolean temp_ua_switch = temp_headers.getBoolean("download_x_browser_ua_swtich");
			String temp_ua = temp_ua_switch ? temp_headers.getString("download_x_browser_ua") : null;
			service.taskManager.setUserAgent(temp_ua_switch, temp_ua);
			break;
		}
		case 1023: {
			// arg2 carries the task id and arg1 the id echoed in the 1012 reply.
			int resume_task_id = msg.arg2;
			int resume_task_event_id = msg.arg1;
			
			int task_state = service.taskManager.getTaskInt(resume_task_id, "download_state", 0);
			// Only download_state 1000 continues; a missing state reads as 0, and any other value
			// ends the case with no reply.
			if (task_state != 0
			 && task_state == 1000) {

                    // Every id returned by getDuplicateTaskIds goes through deleteTask with true
                    // before the retry starts.
                    List callbacks = service.taskManager.getDuplicateTaskIds(resume_task_id);
                    Iterator iterator2 = callbacks.iterator();
                    do {
                        int priority;
                        if (!iterator2.hasNext()) {
                            break;
                        }
                        priority = ((Integer) iterator2.next()).intValue();
                        service.deleteTask(priority, true);
                    } while (true);
                    // continueCreate runs only after the duplicates are deleted, and the reply
                    // carries arg1 from the request.
                    service.taskManager.continueCreate(resume_task_id);
                    Message msg_resume_result = Message.obtain(null, 1012);
                    msg_resume_result.arg1 = resume_task_event_id;
                    msg_resume_result.setData(service.taskManager.getTaskInfo(resume_task_id).getBundle());
                    service.sendMessageToClients(msg_resume_result);
			}
			break;
		}
		case 1048: {
			// arg1 equal to 1 turns the mode on; any other value turns it off.
			service.setWifiOnlyMode( msg.arg1 == 1 ? true : false);
			break;
		}
		case 1024: {
			int retry_task_id = msg.arg2;
			int retry_task_event_id = msg.arg1;

			// A missing state reads as 0 and is skipped; states other than 1001 send nothing.
			int task_state = service.taskManager.getTaskInt(retry_task_id, "download_state", 0);
			if (task_state != 0) {
				// Only state 1001 is retried. The name from makeUniqueFileName is applied again before
				// retryTask.
				switch (task_state) {
				case 1001: {
					String temp_fname = service.taskManager.makeUniqueFileName(retry_task_id);
					String msg2 = "filename CHECKING " + temp_fname;
					service.taskManager.renameTask(retry_task_id, temp_fname);
					service.taskManager.continueCreate(retry_task_id);
					Message msg_retry_result = Message.obtain(null, 1012);
					msg_retry_result.arg1 = retry_task_event_id;
					msg_retry_result.setData(service.taskManager.getTaskInfo(retry_task_id).getBundle());
					service.sendMessageToClients(msg_retry_result);
					break;
				}
				default:
					break;
				}
			}
			break;
		}
		case 1025: {
			// RemoteServiceClient also requests this right after each bind.
			service.taskManager.syncStats();
			break;
		}
		case 1046: {
			TrafficStatsManager trafficStatsManager = TrafficStatsManager.getInstance();
			// Counting is enabled only while networkType is MOBILE; ConnectivityReceiver updates
			// that flag on later network changes.
			trafficStatsManager.setStatsType(StatsType.downloadStats);
			TrafficStatsManager.getInstance().setEnabled(NetworkType.MOBILE == service.networkType);
			TrafficStatsManager.getInstance().start();
			break;
		}
		case 1047: {
			TrafficStatsManager.getInstance().stop();
			break;
		}
		case 1027:  {
            // Clears taskManager statistics first, then the reporter's static statistics.
            service.taskManager.clearStats();
            new DownloadStatsReporter(service);
            DownloadStatsReporter.clearStats();
			break;
		}
		
		case 1028: {
            int taskId = msg.arg1;
            service.notificationHelper.cancelIfFinished(taskId);
			break;
		}

		case 1029: {
			List success;
            Bundle data = msg.getData();
            if (null != data) {
	            DownloadRecord temp_task = DownloadRecord.fromBundle(data);
	            success = service.taskManager.findTaskIdsByPath( temp_task.getTaskPath(), temp_task.getTaskName());
	            // Tasks with the same path and name go through deleteTask with false before this
	            // one is stored.
	            for ( Iterator it = success.iterator(); it.hasNext();) {
	                int j4 = ((Integer)it.next()).intValue();
	                service.deleteTask(j4, false);
	            }
	            
	            // The new task gets download_state 1005, level 0 and the current time in
	            // milliseconds as its end time, then goes out in a 1012 without arg1; a
	            // non-positive id sends nothing.
	            int _tid = service.taskManager.createTask(temp_task);
	            if (_tid > 0) {
	                service.taskManager.setTaskInt(_tid, "download_state", 1005);
	                service.taskManager.setTaskInt(_tid, "download_task_level", 0);
	                service.taskManager.setTaskString( _tid, "download_task_end_time_double", String.valueOf(System.currentTimeMillis()));
	               
	                DownloadRecord t = service.taskManager.getTaskInfo(_tid);
	                Message msg3 = Message.obtain(null, 1012);
	                msg3.setData(t.getBundle());
	                service.sendMessageToClients(msg3);
	            }
            }
            break;
         }

		case 1035: {
			int task_id = msg.arg1;
			service.notificationHelper.cancelNotification(task_id);
			break;
		}
		case 1044: {
			// Replies 1045 with no arguments or data.
			Message msg_start_download = Message.obtain();
			msg_start_download.what = 1045;
			service.sendMessageToClients(msg_start_download);
			break;
		}
		default:
			// Unknown codes go to Handler.handleMessage, which does nothing for a plain Handler.
			super.handleMessage(msg);
			break;
		}
	}
}
