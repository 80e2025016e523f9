/*
 * Gathers statistic records handed to save into shared static maps by type, and exchanges them
 * with the native side as delimited strings. CORE_STAT records go into uploadData, CORE_SERIALIZE
 * records into serializeData, and CORE_CUSTOM_STAT values are passed straight to model command 39.
 * nativeLoadStatData takes a previous session's saved string and starts an UploadInitThread; init
 * decodes that string, putting CORE_STAT records in uploadDataInit and CORE_SERIALIZE records in
 * serializeData, then sets isInit. After that, the first upload or save call folds uploadDataInit
 * into uploadData, and uploads send and clear uploadData while saves encode it together with
 * serializeData. Each stage also adds per-key counters to coreDataStatStat, which is uploaded and
 * saved under its own key.
 */
package com.MelvaLor.model;

import android.text.TextUtils;

import com.MelvaLor.business.stat.core.StatException;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatStore;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.BrowserController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *  Java层与内核之间交互的上传统计数据操作类
 */
public class CoreDataUploadService implements StatStore{
	
	public static final boolean DEBUG = false;
	
	private static final String LOGTAG = "CoreDataUploadService";
	
	/**
	 * Key for this class's own counters in both the upload list and the save map; init takes it
	 * back out of loaded data so it is not treated as an ordinary record.
	 */
	private static final String COREDATASTAT_STAT_KEY = "u3jz_sfs";
	
	/**
	 * Separates key from value inside one entry, while MAP_DELIMITER separates entries;
	 * serializationData and deserializationData must both use the same pair.
	 */
	private final static String KEY_VALUE_DELIMITER = "<~a~:!1!>";
	private final static String MAP_DELIMITER = "<~a~;!1!>";
	
	/**
	 * Live CORE_STAT records keyed by record key, written under the class lock in save;
	 * mergeInitData replaces this map object once, after init.
	 */
	private static Map uploadData = new HashMap();
	
	/**
	 * CORE_STAT records decoded from the loaded string, kept apart until mergeInitData folds the
	 * live records into them and swaps the maps.
	 */
	private static Map uploadDataInit = new HashMap();
	
	private static Map serializeData = new HashMap();

	/**
	 * Key to encoded-string map from nativeLoadStatData; null means nothing was loaded yet, and a
	 * non-null value blocks any later load.
	 */
	private static Map nativeStatString = null;

	private static boolean isInit = false;
	
	private static boolean isMergeInitData = false;

	/**
	 * Collects counters per key: "cn" for each save, "in"/"it" during init, "un"/"ud" during
	 * upload and "sn"/"sd" during save; it is reset after every upload.
	 */
	private static MultiStatRecord coreDataStatStat = new MultiStatRecord(
			StatType.CORE_STAT, COREDATASTAT_STAT_KEY, "key");
	
	private static final int GET_CORE_STATS_INIT_DATA = 1;
	
	private static final int ADD_CORE_STATS_CUSTOM_DATA = 2;
	
	private static boolean isEnable = true;
	
	private static boolean isEnableIsCalled = false;
	
	/**
	 * Reads the setting only on the first call and caches it, so a later change to
	 * JoinUeImprovement is not seen; only the value "0" disables, any other value enables.
	 */
	private static boolean isEnable(){
		if(isEnableIsCalled){
			return isEnable;
		} else {
			isEnableIsCalled = true;
			if("0".equals(SettingModel.getValueByKey("JoinUeImprovement"))){
				isEnable = false;
			} else {
				isEnable = true;
			}
			String isEnableString = "core2shelldata is enable?" + isEnable;
			return isEnable;
		}
	}
	
	/**
	 * The limit depends on network state at the moment of the call: 50 KB online, 10 KB offline,
	 * while the per-stat limit is 10 KB online and 2 KB offline.
	 */
	public static long maxUploadStringLenght() {// 总共允许上传的大小 50k
		BrowserController browserController = BrowserController.getInstance();
		if (browserController.isNetworkAvailable()) {
			return 50 * 1024;
		} else {
			return 10 * 1024;
		}
	}

	public static long maxUploadLenPerStat() {// 单个允许上传的大小 10k
		
		BrowserController browserController = BrowserController.getInstance();
		if (browserController.isNetworkAvailable()) {
			return 10 * 1024;
		} else {
			return 2 * 1024;
		}
	}

	public static long maxSerializeStringLenght() {// 总共允许序列化的大小 600K
		return 600 *  1024;
	}
	
	public static long maxSerializeLenPerStat() {// 单个允许序列化的大小 200K
		return 200 * 1024;
	}
	
	@Override
	public final void save(StatRecord record) {
		if( null == record || !isEnable())
			return;
		StatType statType = record.getType();
		String key = record.getKey();
		if (statType == null || statType.equals("") || key == null
				|| key.equals(""))
			return;
		switch (statType) {
		case CORE_STAT:
			synchronized (CoreDataUploadService.class) {
			if (uploadData.containsKey(key)) {
				// An existing record only absorbs the new one while its size is within the
				// per-stat limit, so once online an entry passes 10240 bytes, new records for that
				// key are dropped without notice; u3jz_ts is exempt.
				if (((StatRecord)uploadData.get(key)).getSize() <= maxUploadLenPerStat() || key.equals("u3jz_ts")) {
					//ts统计量超过最大网络上传可接受大小时，依然记录
					((StatRecord)uploadData.get(key)).merge(record);
				} 
			} else {
				uploadData.put(key, record);
			}
			}
			break;
		case CORE_SERIALIZE:
			synchronized (serializeData) {
				if(serializeData.containsKey(key)){
					((StatRecord)serializeData.get(key)).merge(record);
				} else{
					serializeData.put(key, record);
				}
			}
			break;
		case CORE_CUSTOM_STAT:
			String customValues = record.getValueString();
			if(!"".equals(customValues))
				mergeCustomStat(customValues);
			break;
		default:
			break;
			
		}
		// Counted for every non-custom record, including CORE_STAT records that the size check
		// dropped.
		if(!StatType.CORE_CUSTOM_STAT.equals(statType)){
			SingleStatRecord coreDataStatCount = MultiStatRecord.newSingleRecord();
			coreDataStatCount.putString("key", key);
			coreDataStatCount.addCounter("cn", 1);
			synchronized (coreDataStatStat) {
				coreDataStatStat.addRecord(coreDataStatCount);
			}
		}
	}
	
	public void doInit(){
		UploadInitThread initThread = new UploadInitThread();
		initThread.start();
	}
	
	public boolean isInit(){
		return isInit;
	}
	
	@Override
	public StatRecord getCore2ShellData(StatType statType, String key) throws StatException {
		StatRecord statRecord = null;
		// Before init, the loaded string for this key is decoded again on every call and the first
		// CORE_SERIALIZE record with the same key is returned, or null if none matches; after
		// init, serializeData is read instead.
		if (StatType.CORE_SERIALIZE.equals(statType)) {
			if (!isInit) {
				String statstring =  nativeStatString == null ? null : (String)nativeStatString.get(key);
				StatRecord[] statRecordArray = StatRecord.decode(statstring);
				int recordArrayLength = statRecordArray.length;
				for (int i = 0; i < recordArrayLength; i++) {
					if (statRecordArray[i] != null && statRecordArray[i].getType() != null
							&& statRecordArray[i].getKey() != null
							&& StatType.CORE_SERIALIZE
									.equals(statRecordArray[i].getType())
							&& statRecordArray[i].getKey().equals(key)) {
						statRecord =  statRecordArray[i];
						break;
					}
				}
			} else {
				synchronized (serializeData) {
					statRecord =  (StatRecord)serializeData.get(key);
				}
			}
		} else {
			throw new StatException("this data type(" + statType
					+ ") not get from shell!!");
		}		
		
		return statRecord;
	}
	
	public static void init(){
		// With nothing loaded there is nothing to decode, so init is simply marked done.
		if(nativeStatString == null){
			isInit = true;
			return;
		}
		if(!isInit){
			Set<Map.Entry<String, String>> entrySet = nativeStatString.entrySet();
			String key;
			StatRecord[] statRecordArray;
			StatRecord statRecord;
			for (Map.Entry<String, String> entry : entrySet) {
				String statstring = (String) entry.getValue();	
				long time = System.currentTimeMillis();
				statRecordArray = StatRecord.decode(statstring);
				int recordArrayLength = statRecordArray.length;
				for (int i = 0; i < recordArrayLength; i++) {
					statRecord = statRecordArray[i];
					if(statRecord != null && statRecord.getType() != null 
							&& statRecord.getKey() != null){
						key = statRecord.getKey();
						switch(statRecord.getType()){
						case CORE_STAT:
							// The decoded record absorbs any record already stored under the same
							// key and then takes its place in the map.
							statRecord.merge((StatRecord)uploadDataInit.get(key));
							uploadDataInit.put(key, statRecord);
							break;
						case CORE_SERIALIZE:
							synchronized (serializeData) {
								statRecord.merge((StatRecord)serializeData.get(key));
								serializeData.put(key, statRecord);
							}
							break;
						default:
							break;
						}
						SingleStatRecord coreDataStatCount = MultiStatRecord.newSingleRecord();
						coreDataStatCount.putString("key", key);
						coreDataStatCount.addCounter("in", 1);
						coreDataStatCount.addCounter("it", (int)(System.currentTimeMillis() - time));
						synchronized (coreDataStatStat) {
							coreDataStatStat.addRecord(coreDataStatCount);
						}
					}
				}			
			}
			
			// The previous session's self-counters are merged into coreDataStatStat so their
			// totals carry on, and they are removed so they never reach uploadData.
			if(uploadDataInit.containsKey(COREDATASTAT_STAT_KEY)){
				synchronized (coreDataStatStat) {
					coreDataStatStat.merge((StatRecord)uploadDataInit.get(COREDATASTAT_STAT_KEY));
				}
				uploadDataInit.remove(COREDATASTAT_STAT_KEY);
			}
			
			isInit = true;
		}
	}
	
	/**
	 * Being static synchronized, this holds the same class lock as save's CORE_STAT block, so no
	 * record is added during the swap. Live records are merged into the loaded ones, which become
	 * the new uploadData; isMergeInitData makes the fold happen only once.
	 */
	private static synchronized void mergeInitData() {
		if (!isInit)
			return;
		Set<Map.Entry> entrySet = null;
		if (!isMergeInitData) {
			entrySet = uploadData.entrySet();
			for (Map.Entry entry : entrySet) {
				if (uploadDataInit.containsKey(entry.getKey())) {
					StatRecord statRecord = (StatRecord)uploadDataInit.get(entry.getKey());
					statRecord.merge((StatRecord)entry.getValue());
					uploadDataInit.put(entry.getKey(), statRecord);
				} else {
					uploadDataInit.put(entry.getKey(), entry.getValue());
				}
			}
			uploadData = uploadDataInit;
			uploadDataInit = new HashMap();
			isMergeInitData = true;
		}
	}
	
	private static Map deserializationData(String strData) {
		Map outData = new HashMap();
		// Each piece must split into exactly two parts with a non-empty key; String.split drops
		// trailing empty strings, so a pair saved with an empty value splits into one part and is
		// skipped.
		if (!TextUtils.isEmpty(strData)) {
			String[] arData = strData.split(MAP_DELIMITER);
			if (arData != null && arData.length > 0) {
				int arCount = arData.length;
				if (arCount > 0) {
					for (int i = 0; i < arCount; i++) {
						if (!TextUtils.isEmpty(arData[i])) {
							String k = null;
							String v = null;
							String[] kv = arData[i].split(KEY_VALUE_DELIMITER);
							if (kv != null && kv.length == 2) {
								k = kv[0];
								v = kv[1];
								if (!TextUtils.isEmpty(k)) {
									outData.put(k, v);
								}
							}
						}
					}
				}
			}
		}
		return outData;
	}
	
	private static String serializationData(Map inData) {
		StringBuilder strData = new StringBuilder();
		Set<String> keySet = inData.keySet();
		for (String k : keySet) {
			String v = (String) inData.get(k);
			if (v == null)
				v = "";
			// Every pair, the last included, is followed by MAP_DELIMITER; the trailing empty
			// piece this leaves is dropped by split on load.
			strData.append(k).append(KEY_VALUE_DELIMITER).append(v);
			strData.append(MAP_DELIMITER);
		}
		return strData.toString();
	}

	public static void mergeCustomStat(String fnStat){
		Object[] params = new Object[1];
		params[0] = fnStat;
		// The model sums these custom counters, and nativeGetCoreUploadData reads them back under
		// the same operation code.
		ModelAgent.getInstance().executeCommand(39,ADD_CORE_STATS_CUSTOM_DATA,params);
	}
	
	/**
	 * 内核通过JNI接口，将数据上传
	 */
	public static String[] nativeGetCoreUploadData() {
		String[] statStringArray;
		// Folding loaded records in first lets the previous session's CORE_STAT data go out with
		// this upload.
		if(isInit){
			mergeInitData();
		}
		ArrayList statStringArrayList = new ArrayList();
		// The custom counters that mergeCustomStat handed to the model come back summed.
		String customStat = (String) ModelAgent.getInstance().getDataSyn(39,
				new Object[] { String.valueOf(ADD_CORE_STATS_CUSTOM_DATA) });
		if (!TextUtils.isEmpty(customStat)) {
			statStringArrayList.add("custom" + KEY_VALUE_DELIMITER + customStat);
		}
		// Converting and clearing under the lock save uses means no record can arrive between the
		// two steps and be wiped unsent.
		synchronized (CoreDataUploadService.class) {
			toUploadStringArray(uploadData, statStringArrayList);
			uploadData.clear();
		}
		// 自己的统计信息		
		synchronized (coreDataStatStat) {
			// Runs after toUploadStringArray has appended the self-counter entry, so each upload
			// carries only the counts gathered since the previous one.
			coreDataStatStat.reset();
		}
		statStringArray = (String[]) statStringArrayList.toArray(new String[0]);
		return statStringArray;
	}

	private static void toUploadStringArray(Map inData,
			ArrayList statStringList) {
		if(inData != null && statStringList != null){
			Set<Map.Entry<String, StatRecord>> entrySet;
			long curAllReqSize = 0;
			long time;
			String key;
			String statstring;
			SingleStatRecord elemRecord;
			entrySet = inData.entrySet();
			for (Map.Entry<String, StatRecord> entry : entrySet) {
				time = System.currentTimeMillis();
				key = (String) entry.getKey();
				statstring = entry.getValue().getValueString();
				if(!TextUtils.isEmpty(key)){
					elemRecord = MultiStatRecord.newSingleRecord();
					// The running total counts only value lengths and is checked before adding, so
					// one entry may overshoot. Example online: total 50000, next value 3000, the
					// entry is sent and the total becomes 53000; later entries other than u3jz_ts
					// are counted "ud" and are lost when the caller clears uploadData.
					if (maxUploadStringLenght() <= curAllReqSize 
							&& !key.equals("u3jz_ts")) {
						//ts统计量超过最大网络上传可接受大小时，依然放入上传列表
						elemRecord.addCounter("ud", 1);
					} else {
						StringBuilder requestStrBuilder = new StringBuilder(80);
						requestStrBuilder.append(key);
						requestStrBuilder.append(KEY_VALUE_DELIMITER).append(statstring);
						statStringList.add(requestStrBuilder.toString());
						elemRecord.addCounter("un", 1);
						curAllReqSize += statstring.length();
					}	
					elemRecord.putString("key", (String) entry.getKey());
					elemRecord.addCounter("ut", (int)(System.currentTimeMillis() - time));
					elemRecord.addCounter("sm", entry.getValue().getType().ordinal());
					elemRecord.addCounter("dl", statstring.length());
					synchronized (coreDataStatStat) {
						coreDataStatStat.addRecord(elemRecord);
					}
				}
			}
			
			// Appended last so the self-counters already include the "un"/"ud" records added
			// above.
			StringBuilder statBuilder = new StringBuilder(92);
			statBuilder.append(COREDATASTAT_STAT_KEY);
			synchronized(coreDataStatStat){
				statBuilder.append(KEY_VALUE_DELIMITER).append(coreDataStatStat.getValueString());
			}
			statStringList.add(statBuilder.toString());
		}
	}
	
	/**
	 * Before init this returns the loaded data unchanged, and after init it encodes the merged
	 * uploadData within size limits, all of serializeData, and the self-counters. The result is
	 * returned only if its total length is at most 600K.
	 */
	public static String nativeGetCoreSaveData(){
		String statstring;
		// Before init, the loaded data is returned re-serialized, so a save here keeps it; "" is
		// returned when nothing was loaded.
		if(!isInit){
		    if (nativeStatString == null) {
                statstring = "";
            } else {
                statstring = serializationData(nativeStatString);
            }
			return statstring;
		}
		
		if(isInit){
			mergeInitData();
		}
		
		long time;
		Set<Map.Entry<String, StatRecord>> entrySet;
		Map outData = new HashMap();
		long curAllReqSize = 0;
		SingleStatRecord elemRecord;
		synchronized (CoreDataUploadService.class) {
		entrySet = uploadData.entrySet();
		for (Map.Entry<String, StatRecord> entry : entrySet) {
			time = System.currentTimeMillis();
			statstring = entry.getValue().encode();
			elemRecord = MultiStatRecord.newSingleRecord();
			// An entry is kept only if its encoded length is under 200K and the running total is
			// still under 600K, checked before adding. Example: total 590K and entry 50K means it
			// is kept and the total becomes 640K, so every later non-u3jz_ts entry is counted
			// "sd".
			if ((statstring.length() < maxSerializeLenPerStat() && curAllReqSize < maxSerializeStringLenght())
					|| entry.getKey().equals("u3jz_ts")) { //ts 统计量不做序列化大小限制
				outData.put(entry.getKey(), statstring);
				elemRecord.addCounter("sn", 1);
				curAllReqSize += statstring.length();
			} else{
				elemRecord.addCounter("sd", 1);
			} 
			elemRecord.putString("key", (String) entry.getKey());
			elemRecord.addCounter("st", (int)(System.currentTimeMillis() - time));
			synchronized (coreDataStatStat) {
				coreDataStatStat.addRecord(elemRecord);
			}
		}
		}
		
		// Serialize records get no size check of their own, and are limited only by the final
		// total check.
		synchronized (serializeData) {
			entrySet = serializeData.entrySet();
			for (Map.Entry<String, StatRecord> entry : entrySet) {
				time = System.currentTimeMillis();
				statstring = entry.getValue().encode();
				outData.put(entry.getKey(), statstring);
				elemRecord = MultiStatRecord.newSingleRecord();	
				elemRecord.putString("key", (String) entry.getKey());
				elemRecord.addCounter("sn", 1);
				elemRecord.addCounter("st", (int)(System.currentTimeMillis() - time));
				synchronized (coreDataStatStat) {
					coreDataStatStat.addRecord(elemRecord);
				}
			}
		}
		
		synchronized(coreDataStatStat){
		  outData.put(COREDATASTAT_STAT_KEY, coreDataStatStat.encode());
		}
		String strData = serializationData(outData);
		// An oversized result returns "" in place of a partial string, so that save writes none of
		// the entries.
		if (strData.length() > maxSerializeStringLenght()) {
			return "";
		} else {
			return strData;
		}
	}
	
	public static void nativeLoadStatData(String stringData){
		// Only the first load is accepted; after that nativeStatString is non-null and further
		// calls are ignored.
		if(nativeStatString == null){
			nativeStatString = deserializationData(stringData);
			UploadInitThread initThread = new UploadInitThread();
			initThread.start();
		}
	}

}
