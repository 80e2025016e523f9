/*
 * Runs a native scan of the app's report directory and a native repair step. scanForThreats sets
 * the shared static dataDir and reportDir, creates the directory, runs the scan and parses its
 * text into ScanResult objects. repairSysClean resets those paths, runs the repair and starts a
 * ScanTask thread that uploads the reports.
 */
package com.uc.security;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecurityScan {
	
	static{
		// This library must be loaded before any instance calls the native scan or repair methods.
		System.loadLibrary("UCSecurity");
	}
	
	private native String scan(String dir);
	
	private native boolean repair(String libPath);
	
	public static void startSecurityService(Context context){
		if(context != null) {
			Intent intent = new Intent(context, SecurityService.class);
			intent.setPackage(context.getPackageName());
			context.startService(intent); 
		}
	}
	
	public final boolean repairSysClean(Context context){
		dataDir = context.getApplicationInfo().dataDir;
		reportDir = dataDir + "/report/";
		
		boolean result = repair(dataDir + "/lib/libsysclean.so");
		try{		
			// A failure to start the upload thread is ignored, so the repair result is still
			// returned.
			new Thread(new ScanTask(this)).start();
		} catch(Throwable e) {

		}
		
		return result;
	}
	
	/**
	 * 开始扫描
	 * @param context
	 */
	public final List scanForThreats(Context context){
		if(context != null) {
			dataDir = context.getApplicationInfo().dataDir;
			reportDir = dataDir + "/report/";
			File dir = new File(reportDir);
			if(!dir.exists()) {
				 dir.mkdirs(); 
			}
			
			// A null or empty reply makes the method return null rather than an empty list.
			String results = scan(reportDir);
			if(!TextUtils.isEmpty(results)){
				return parseResults(results);
			}
		}
		
		
		return null;
	}
		
	private static List parseResults(String results){
		List list = new ArrayList<ScanResult>();
		
		String strs[] = null;
		// Records are split on '|' and fields on '*', in the order location, name, description,
		// detail; "a*b" gives location a and name b, and the other two fields stay null.
		strs = results.split("\\|");
		if(strs !=null && strs.length >0){
			for(int i=0; i<strs.length; i++) {
				ScanResult result = new ScanResult();
				String res = strs[i];
				String fields[] = null;
				if(!TextUtils.isEmpty(res)) {
					fields = res.split("\\*");
				} else {
					continue;
				}
				
				if(fields.length>0 && !TextUtils.isEmpty(fields[0])) {
					result.location = fields[0];
				}
				
				if(fields.length>=2 && !TextUtils.isEmpty(fields[1])) {
					result.name = fields[1];
				}
				
				if(fields.length>=3 && !TextUtils.isEmpty(fields[2])) {
					result.description = fields[2];
				}
				
				if(fields.length>=4 && !TextUtils.isEmpty(fields[3])) {
					result.detail = fields[3];
				}
				
				
				String str="name:"+result.name+",descption:"+
				           result.description+",location:"+result.location;

				list.add(result);
			}
			
		}
		
		return list;
	}
	
	private static String dataDir = "";
	static String reportDir = "";
	
}
