/*
 * Static helpers that the statistics recorders share: one multi-record logger that creates and
 * submits records, a cache of recorders keyed by URL, and a CPU architecture string read from
 * /proc/cpuinfo and kept once found.
 */
package com.MelvaLor.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class PlayerStatManager {
    // Codes appended to the operation sequence; entries from index 10 mark a pending operation.
    public static final String[] CODES = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a1", "u1", "u2", "u3", "u4", "u5", "a2", "a3", "u8", "u9"};
    /**
     * One logger serves every recorder; each record taken from it is submitted back through
     * submitStat.
     */
    private static MultiStatRecord statLogger = new MultiStatRecord(StatType.CORE_STAT, "u3js_vs");

    /**
     * Entries are added by getPlaybackStat and removed by the handler after a record is submitted.
     */
    private static HashMap playerCache = new HashMap();
    private static String cpuArchCache = null;

    public static SingleStatRecord currentStatSession() {
        return statLogger.newSingleRecord();
    }

    public static void submitStat(SingleStatRecord session) {
        session.getValueString();
        statLogger.addRecord(session);
        // Flushed after each record, so every submission is written out straight away.
        statLogger.flush();
    }

    public static PlaybackStatRecorder getPlaybackStat(String url) {
        PlaybackStatRecorder player;
        if (playerCache.containsKey(url)) {
            player = (PlaybackStatRecorder) playerCache.get(url);
        } else {
            player = new PlaybackStatRecorder(url);
            playerCache.put(url, player);
        }

        return player;
    }

    public static void removePlaybackStat(String url) {
        if (playerCache.containsKey(url)) {
            playerCache.remove(url);
        }
    }

    public static String readCpuArch() {
        // The cache is set only when a matching line is found; if none is found, or reading fails,
        // null is returned and the file is read again on the next call.
        if (cpuArchCache == null) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }

                    if (!line.trim().equals("")) {
                        String[] attrs = line.split(":");
                        // Lines are split as key and value on ":"; only keys containing
                        // "Processor" are examined, and the first match ends the scan.
                        if (attrs.length > 1 && attrs[0].contains("Processor")) {
                            int armDefIndex = attrs[1].indexOf("ARM");
                            if (armDefIndex != -1) {
                                // For a value " ARMv7 Processor rev 2 (v7l)", "ARM" is at 1 and 6
                                // is less than the length, so the two characters at 4 and 5, "v7",
                                // are kept. If fewer than two characters follow "ARM", the rest of
                                // the value from "ARM" is kept instead.
                                if (armDefIndex + 5 < attrs[1].length()) {
                                    cpuArchCache = attrs[1].substring(armDefIndex + 3, armDefIndex + 5);
                                } else {
                                    cpuArchCache = attrs[1].substring(armDefIndex);
                                }
                                break;
                            }

                            // If there is no "ARM", the text between the first "(" and the first
                            // ")" is used, for example "v7l".
                            int braceIndex = attrs[1].indexOf("(");
                            if (braceIndex != -1) {
                                int closeBraceIndex = attrs[1].indexOf(")");
                                if (closeBraceIndex != -1) {
                                    cpuArchCache = attrs[1].substring(braceIndex + 1, closeBraceIndex);
                                    break;
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.toString();
            }
        }

        return cpuArchCache;
    }
}
