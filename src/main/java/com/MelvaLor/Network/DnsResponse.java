/*
 * Holds the records parsed from a lookup reply and builds them from the raw reply bytes. parse
 * reverses the request encoding, Base64 then InnerCodec, and splits the text into pipe-separated
 * domain_ip_ttl items. It appends one DnsRecord per item, in order. Readers use count, first,
 * getEntries and joinHosts after parse. A partially parsed reply keeps the records added before
 * the failing item.
 */
package com.MelvaLor.Network;

import android.util.Base64;

import com.MelvaLor.utils.CodecAlgorithms;
import com.MelvaLor.utils.InnerCodec;
import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.Iterator;
import java.util.LinkedList;

class DnsResponse {
    /**
     * Records in reply order; first() is what a blocking resolve returns.
     */
    LinkedList entries = new LinkedList();

    public final int count() {
        return entries.size();
    }

    /**
     * LinkedList.getFirst throws NoSuchElementException when empty, so callers check count()
     * first.
     */
    public final DnsRecord first() {
        return (DnsRecord) entries.getFirst();
    }

    public final LinkedList getEntries() {
        return entries;
    }

    /**
     * Each host is followed by a pipe, so records for a.com and b.com give a.com|b.com|, and no
     * records give an empty string.
     */
    public final String joinHosts() {
        Iterator iterator = entries.iterator();
        String joined = "";
        while (iterator.hasNext()) {
            joined = joined + ((DnsRecord) iterator.next()).host
                    + "|";
        }
        return joined;
    }

    /**
     * Returns null on success, or the exception that stopped parsing; the problems it detects
     * itself are returned rather than thrown.
     */
    public final Exception parse(byte[] data) {
        String domain = null;
        assert (data != null);
        String buffer = new String(data);
        assert (buffer.length() > 0);
        String decoded = null;
        byte[] base64Decoded = Base64.decode(buffer.getBytes(),
                0);

        if (base64Decoded == null) {
            LevelLogWriter
                    .logMessage("UCDNS:Failed to decode UCDNS Response due to invalid BASE64 encoding.");
            LevelLogWriter.logMessage((new StringBuilder()).append("UCDNS:").append(
                    buffer).toString());
            decoded = null;
        } else {
            // Decodes with the same algorithm the request used for encoding.
            byte[] uncompressed = InnerCodec.decode(
                    base64Decoded, CodecAlgorithms.CODEC_ALGORITHM_M9);
            if (uncompressed == null || uncompressed.length == 0) {
                LevelLogWriter
                        .logMessage("UCDNS:Failed to decode UCDNS Response due to invalid compressed data.");
                LevelLogWriter.logMessage((new StringBuffer()).append(
                        "UCDNS:").append(buffer).toString());
                decoded = null;
            } else {
                decoded = new String(uncompressed);
            }
        }

        // A failure in either decoding step leaves decoded null and leads to the empty-content
        // result.
        if (decoded != null && decoded.length() != 0) {
            // Records look like "domain_ip_ttl", separated by '|'.
            String[] items = decoded.split("\\|");
            String entryParts[] = null;

            LevelLogWriter
                    .logMessage("UCDNS:UCDNSResponse: Received resolving result[buffer]:"
                            + buffer);
            LevelLogWriter
                    .logMessage("UCDNS:UCDNSResponse: Received resolving result[decoded]:"
                            + decoded);

            for (int ipIndex = 0; ipIndex < items.length; ipIndex++) {
                entryParts = items[ipIndex].split("_");
                if (entryParts.length < 3) {
                    break;
                }
                try {
                    // A non-IP second field or, below, a non-numeric ttl stops the whole parse and
                    // returns the exception.
                    if (!NetMediaUtils.isIpAddress(entryParts[1])) {
                        throw new Exception("Illegal ip address.");
                    }
                    String ip = entryParts[1];
                    LevelLogWriter.logMessage("UCDNSResponse.parserUCDNSResponse: domain="
                            + entryParts[0]
                            + ";ip="
                            + ip
                            + ";ttl="
                            + entryParts[2]);
                    domain = entryParts[0];
                    int ttl = Integer.parseInt(entryParts[2]);
                    entries.addLast(new DnsRecord(domain, ip, ttl));
                } catch (Exception exception) {
                    LevelLogWriter
                            .logMessage("UCDNS::UCDNSResponse:parserUCDNSResponse() met a exception.");
                    return exception;
                }
            }
        } else {
            return new Exception("Empty response content.");
        }
        return null;
    }
}
