/*
 * Public entry point for remote lookups, with a blocking single-host path and a fire-and-forget
 * list prefetch. resolve builds a DnsRequest, has UcDnsManager start a query thread with no
 * callback, and waits on the request for its answer. prefetch passes this resolver as the
 * callback, so the query thread later calls onResult, which fills DnsCache, or onFinish on
 * failure. Both clear the flag that lets only one prefetch run at a time.
 */
package com.MelvaLor.Network;

import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.utils.NetMediaUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

public class DnsResolver implements NetworkCallback {
    private static DnsResolver instance = null;
    /**
     * True from a started prefetch until onResult or onFinish runs; guarded by this instance's
     * monitor.
     */
    private boolean resolving = false;

    public static DnsResolver getInstance() {
        if (instance == null) {
            instance = new DnsResolver();
        }
        return instance;
    }

    /**
     * Returns the IP text of the first record in the reply. Throws when UcDnsManager refuses kind,
     * when no thread could start, or when no records arrive within the wait; the last two also
     * count as an error for the backoff.
     */
    public static String resolve(String domain, String family, int kind)
            throws DnsException {
        DnsResponse response = null;
        if (!UcDnsManager.canResolve(kind)) {
            throw new DnsException("UCDNS:Failed from UCDNS disabled.");
        }
        assert (!NetMediaUtils.isIpAddress(domain));
        DnsRequest request = new DnsRequest(domain, family);
        boolean started = UcDnsManager.startResolve(NetworkStateMonitor
                .getInstance().getOperatorType(), request, null);
        if (started) {
            request.waitResponse();
            response = request.getResponse();
        }
        if (response == null || response.count() == 0) {
            UcDnsManager.recordError();
            throw new DnsException("UCDNS:Failed from UCDNS.");
        } else {
            return response.first().ip;
        }
    }

    /**
     * Returns at once if a prefetch is already running or lookups are not allowed for kind; the
     * flag is set inside the lock so two callers cannot both pass.
     */
    public final void prefetch(ArrayList hosts, int kind) {
        synchronized (this) {
            if (resolving || !UcDnsManager.canResolve(kind)) {
                return;
            }
            resolving = true;
        }
        DnsRequest request = new DnsRequest(hosts);
        UcDnsManager.startResolve(NetworkStateMonitor.getInstance()
                .getOperatorType(), request, this);
    }

    /**
     * Same lookup with the default kind; any failure is swallowed and the result is discarded.
     */
    public static void resolveSilently(String domain, String family) {
        try {
            resolve(domain, family, UcDnsManager.typeDefault);
        } catch (UnknownHostException e) {
        }
    }

    @Override
    public final void onResult(DnsResponse response) {
        Iterator iterator = response.getEntries().iterator();
        while (iterator.hasNext()) {
            DnsRecord record = (DnsRecord) iterator.next();
            try {
                // The IP is a literal, so getByName builds the address without a lookup; a record
                // that still fails is skipped.
                DnsCache.put(record.host,
                        InetAddress.getByName(record.ip),
                        true);
            } catch (Exception exception) {}
        }
        // Sends the hosts as one pipe-joined string, such as a.com|b.com|.
        FootprintHandler.postHost(response.joinHosts());
        synchronized (this) {
            resolving = false;
        }
    }

    @Override
    public final void onFinish() {
        // A failed prefetch counts toward UcDnsManager's backoff just like a failed resolve.
        UcDnsManager.recordError();
        synchronized (this) {
            resolving = false;
        }
    }
}
