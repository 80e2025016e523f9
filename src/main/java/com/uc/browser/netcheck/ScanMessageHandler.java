/*
 * Handler that sequences the network diagnosis of SecurityScanController as a chain of delayed
 * messages on the looper of the thread that built the controller. Message 1007 checks that Wi-Fi
 * or mobile data is on, and 1009 then probes a first address with code 101. Each finished
 * UrlCheckTask posts 1002, carrying its ProbeResult and the request code in arg1. Depending on the
 * error and code, the handler retries another address (102, 104), probes the pending url (105)
 * under an 8-second 1006 timeout, or sets a dialog state through sendState. It reads and writes
 * the controller's package-private fields directly, so scanning, scanResult and scanner are shared
 * state.
 */
package com.uc.browser.netcheck;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.AddonContext;
import com.uc.browser.network.probe.ProbeResult;
import com.uc.framework.MessageDispatcher;

final class ScanMessageHandler extends Handler
{
    final SecurityScanController owner;

    ScanMessageHandler(SecurityScanController securityscancontroller)
    {
        super();
        owner = securityscancontroller;
    }

    public final void handleMessage(Message message)
    {
        if (message != null)
        {
            switch (message.what)
            {
                case 1002:
                    if (message.obj instanceof ProbeResult)
                    {
                        ProbeResult result = (ProbeResult) message.obj;
                        // Request codes: 101 is the first probe and 102 its retry, 103 is the
                        // probe after the iptables reset and 104 its retry, and 105 is the
                        // pending-url probe.
                        int Code = message.arg1;
                        // Cleared first because startUrlCheck ignores calls while scanning is
                        // true, and the retries below would otherwise never start.
                        owner.scanning = false;
                        // After reset has cleared scanner, late results only clear scanning and
                        // change nothing else.
                        if (result != null && owner.scanner != null)
                        {
                            owner.scanResult = result;

                            // 检测失败时改为检测其他地址
                            if (result.getErrorId() != 0 && 4 != result.getErrorId())
                            {
                                // Any error other than 4 on a first-stage probe moves on to a
                                // second address and skips the switch below. For example, error 2
                                // with code 101 starts a check with code 102, and the h_39 stat is
                                // not counted for that first failure.
                                if (101 == Code || 103 == Code)
                                {
                                    if (101 == Code)
                                    {
                                        owner.startUrlCheck("http://www.baidu.com", 102);
                                    }
                                    else if (103 == Code)
                                    {
                                        owner.startUrlCheck("http://www.baidu.com", 104);
                                    }
                                    return;
                                }
                                else if (105 == Code)
                                {
                                    // The pending-url probe failed, so its 8-second 1006 timeout
                                    // is cancelled before state 7 is shown.
                                    if (null != owner.handler)
                                        owner.handler.removeMessages(1006);
                                    owner.sendState(7);
                                    return;
                                }
                            }

                            // Only error 0, error 4, or a failing retry (code 102 or 104) reaches
                            // this switch. For example, error 2 with code 102 calls retryOrFail,
                            // which shows state 3 and posts 1003 for state 5 two seconds later.
                            switch (result.getErrorId())
                            {
                                case 0:
                                    // Success on any code except 105 posts 1008 after 2 seconds to
                                    // probe the pending url. Success on 105 ends the diagnosis
                                    // with state 8 and clears the network-error flag.
                                    if (105 != Code)
                                    {
                                        if (null != owner.handler)
                                        {
                                            owner.handler.sendEmptyMessageDelayed(1008, 2000);
                                            owner.sendState(2);
                                            StatsModel.addCustomStats("h_16");
                                        }
                                        break;
                                    }
                                    if (null != owner.handler)
                                        owner.handler.removeMessages(1006);

                                    AddonContext.setNetworkError(false);
                                    owner.sendState(8);
                                    StatsModel.addCustomStats("h_13");
                                    break;

                                case 1:
                                    // Error 1 while Wi-Fi or mobile data is on counts as an
                                    // ordinary failure; with both off, the dialog closes and
                                    // message 1473 is dispatched.
                                    if (SecurityScanController.isNetworkAvailable())
                                    {
                                        owner.retryOrFail(Code);
                                        break;
                                    }

                                    // 网络关闭，搁置当前网络诊断
                                    owner.reset();
                                    MessageDispatcher.sendMessage(1473);
                                    break;

                                case 2:
                                    owner.retryOrFail(Code);
                                    StatsModel.addCustomStats("h_39");
                                    break;

                                case 3:
                                    owner.retryOrFail(Code);
                                    StatsModel.addCustomStats("h_40");
                                    break;

                                case 4:
                                    owner.retryOrFail(Code);
                                    StatsModel.addCustomStats("h_41");
                                    break;

                                case 5:
                                    owner.retryOrFail(Code);
                                    StatsModel.addCustomStats("h_42");
                                    break;

                                case 6:
                                case 7:
                                    // Errors 6 and 7 on code 102 show state 3 and then state 4 two
                                    // seconds later through 1004; with any other code they show
                                    // state 5 at once.
                                    if (102 == Code)
                                    {
                                        owner.sendState(3);
                                        owner.handler.sendEmptyMessageDelayed(1004, 2000);
                                    }
                                    else
                                    {
                                        owner.sendState(5);
                                    }
                                    break;

                                case 8:
                                    owner.retryOrFail(Code);
                                    break;

                                default:
                                    owner.retryOrFail(Code);
                                    break;
                            }
                        }
                    }
                    break;

                // The delayed follow-ups 1003 and 1004 only change the state while a dialog still
                // exists.
                case 1003:
                    if (owner.scanner != null)
                    {
                        owner.sendState(5);
                    }
                    break;

                case 1004:
                    if (owner.scanner != null)
                    {
                        owner.sendState(4);
                    }
                    break;

                case 1007:
                    // 首先核对网络是否正常
                    if (SecurityScanController.isNetworkAvailable() && null != owner.handler)
                    {
                        // With the network on, state 1 is shown and the first probe follows 2
                        // seconds later through 1009.
                        owner.sendState(1);
                        owner.handler.sendEmptyMessageDelayed(1009, 2000);
                    }
                    else
                    {
                        // With the network off, the diagnosis stops the same way as for error 1.
                        owner.reset();
                        MessageDispatcher.sendMessage(1473);
                    }
                    break;

                // Posted one second after command 7001 sets state 9, so the dialog closes a second
                // later.
                case 1005:
                    owner.reset();
                    break;

                // Fires 8 seconds after the pending-url probe starts, unless a 105 result removed
                // it first.
                case 1006:
                    // 收不到反馈数据
                    if (null != owner.scanner)
                        owner.sendState(7);
                    break;

                case 1008:
                    // pendingUrl comes from the 1472 message that opened the dialog, and the 1006
                    // timeout is armed together with the probe.
                    if (null != owner.pendingUrl && null != owner.handler)
                    {
                        owner.startUrlCheck(owner.pendingUrl, 105);
                        owner.handler.sendEmptyMessageDelayed(1006, 8000);
                    }
                    break;

                case 1009:
                    // First-stage probe against a fixed address; its result comes back as 1002
                    // with code 101.
                    owner.startUrlCheck("http://wap.example", 101);
                    break;

                default:
                    break;
            }
        }
    }
}
