/*
 * Uploads scan report files from SecurityScan.reportDir to the crash upload URL and deletes them
 * only after a successful upload. reportDir must already be set, which repairSysClean does before
 * it starts this task. Any Throwable is swallowed, so a failure leaves the reports on disk.
 */
package com.uc.security;

import com.uc.browser.CrashHandler;
import com.uc.browser.LogUploader;
import com.uc.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 扫描报告的发送
 * */
final class ScanTask implements Runnable{
	
	final SecurityScan owner;
	ScanTask(SecurityScan aliveScan) {
		this.owner = aliveScan;
	}
	
	@Override
	public final void run() {
		try {
			SecurityScan aliveSc = this.owner;
			int max = 10240;
			int result = 0;
				ArrayList list = new ArrayList();
				File f = new File(SecurityScan.reportDir);
				if (f.exists() && f.isDirectory()) {
					File[] files = f.listFiles();
					if(files != null) {
						int len = files.length;
						for(int i = 0; i < len; i++) {
							File file = files[i];
							result = (int) (result + file.length());
							// The file that brings the running total to 10240 or more is left out
							// and ends the loop; with sizes 6000 and 5000, only the first file is
							// sent.
							if(result >= max) {
								break;
							}
							list.add(file);
						}
					}
				}
				if (null != list && list.size() > 0) {
					String crash_url = CrashHandler.getUploadUrl();
					if(!StringUtils.isEmpty(crash_url)){
						if( LogUploader.upload(list, crash_url)){
                            SecurityScan	aliveSca = this.owner;
							
							for (Iterator iterator = list.iterator(); iterator.hasNext();) {
								File file = (File) iterator.next();
								file.delete();
							}
						}
					}
				}
		} catch (Throwable exception) {

		}
	}
}
