// Stand-in for the Alipay payment client (an outside payment service that can't be had here).
// It takes no payment: every order is answered as unpaid (status 4000) with the order echoed in
// "result", as the client answers, so the caller goes on to the order's callback page. Only a
// test's own call to setResultStatusForTest may set another status.
package com.MelvaLor.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.listener.AlipayListener;

public class AlipayApp {
    private static final String STATUS_UNPAID = "4000";
    private static String resultStatus = STATUS_UNPAID;

    private final Context context;
    private final AlipayListener listener;

    public AlipayApp(Context context, AlipayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the status the next payments report. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? STATUS_UNPAID : status;
    }

    /**
     * Answers on the main thread, after the caller returns, like the client's own callback.
     */
    public void pay(String orderInfo) {
        final String result = "resultStatus={" + resultStatus + "};memo={};result={"
                + (orderInfo == null ? "" : orderInfo) + "};callbackUrl={}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.handleAlipayResCode(result);
                }
            }
        });
    }
}
