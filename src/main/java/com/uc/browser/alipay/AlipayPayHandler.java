/*
 * Handles message 1193, whose payload holds a context, an order string and a callback URL. When
 * the payment client is not installed, it extracts a bundled package, may open one install prompt
 * guarded by dialogShowing, and passes a file path to SystemFacade.installApk. Otherwise it strips
 * a known prefix from the order string, forces its pay_channel_id field to "10010", URL-decodes
 * it, records stats and starts the payment with the shared resultListener. AlipayResultListener
 * uses the static helpers parseResultMap and extractCallbackUrl when the result arrives.
 */
package com.uc.browser.alipay;

import android.content.Context;
import android.os.Message;

import com.MelvaLor.alipay.AlipayApp;
import com.MelvaLor.listener.AlipayListener;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.AppWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 处理支付宝支付消息：未安装支付宝客户端时引导安装，已安装时发起支付，并处理支付结果回调
 */
public final class AlipayPayHandler extends BaseMessageHandler 
{
    /**
     * Set before show() and cleared by AlipayInstallDialogListener when a prompt button is
     * pressed, or by AlipayDialogDismissListener when the prompt closes, so install prompts never
     * stack.
     */
    private String dataDir = GlobalConst.gDataDir;
    boolean dialogShowing = false;
    /**
     * One listener per handler, reused by every payment this handler starts; it holds this handler
     * so it can reach the parsing helpers.
     */
    private AlipayListener resultListener = new AlipayResultListener(this);
    
    @Override
    public final void handleMessage(Message msg)
    {
        int what = msg.what;
        switch (what)
        {
            case 1193:
                // The payload must be an Object[] of at least three items; a null or shorter array
                // drops the message. Items 1 and 2 must be non-null because toString is called on
                // them.
                Object[] args = (Object[]) msg.obj;
                if (args == null || args.length < 3)
                {
                    return;
                }
                // The sender's context is used only to start the payment; extraction and the
                // prompt use the handler's mContext.
                Context context = (Context) args[0];
                String orderInfo = args[1].toString();
                String callBackUrl = args[2].toString();
                if (!SystemHelper.getInstance().alipayIsInstall())
                {
                    // The return code picks what happens next: -1 also opens the install prompt, 1
                    // moves the path under the storage root's tmp folder, and any other value
                    // keeps the data-directory path built on the next line.
                    int ret = SystemHelper.getInstance().extractedFile(mContext, "app_alipay");
                    String absPath = dataDir + "/files/" + "app_alipay";
                    if (ret == -1)
                    {//提示对话框同一时间只弹出一个，关闭后复位
                    	if(!dialogShowing){
                    	    ThemeManager.getInstance().getResourceProvider();
                    	    SimpleDialog dialog = SimpleDialog.create(mContext, ResourceProvider.getString(1012));
                    	    ThemeManager.getInstance().getResourceProvider();
                    	    String yesLabel = ResourceProvider.getString(653);
                    	    ThemeManager.getInstance().getResourceProvider();
                    	    dialog.setButtonLabels(yesLabel, ResourceProvider.getString(654));
                    	    dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    	    // The button listener clears dialogShowing after any button and sends
                    	    // message 1261 for yes; the show listener clears it on event 9507094.
                    	    dialog.setButtonListener(new AlipayInstallDialogListener(this));
                    	    dialog.setShowListener(new AlipayDialogDismissListener(this));
                    	    dialogShowing = true;
                    	    dialog.show();
                    	}
                    }
                    else if (ret == -2)//不处理
                    {}
                    else if (ret == 1)
                    {
                    	absPath = AppWindow.getStorageRoot() + "tmp/" + "app_alipay";
                    }
                    // Reached for every return code, with whichever path was chosen above.
                    SystemFacade.installApk(absPath);
                }
                else
                {
                	//orderinfo过滤头部无用文本
                	if (orderInfo.startsWith("alipay://securitypay/?"))
                	{
                		orderInfo = orderInfo.substring("alipay://securitypay/?".length());
                	}
                	else if (orderInfo.startsWith("ext:alipay/"))
                	{
                		orderInfo = orderInfo.substring("ext:alipay/".length());
                	}
                	//如果没有pay_channel_id这个字段，则追加pay_channel_id="10010"；
                	//如果有这个字段，则将其值替换为"10010"
                	String pay_channel_id = "pay_channel_id=";
                	// Only the first occurrence of the key is considered; its value runs to the
                	// next '&' or to the end of the string.
                	int id_index = orderInfo.indexOf(pay_channel_id);
                	String newOrderInfo;
                	if (-1 == id_index)
                	{
                		// Key absent: a="1" becomes a="1"&pay_channel_id="10010".
                		newOrderInfo = orderInfo + "&pay_channel_id=" + "\"" + "10010" + "\"";
                	}
                	else 
                	{
                		int id_index_prior = orderInfo.indexOf("&", id_index + pay_channel_id.length());
                		if (-1 == id_index_prior)
                		{
                			// Key is the last field: everything after it is dropped, so
                			// a="1"&pay_channel_id="5" becomes a="1"&pay_channel_id="10010".
                			newOrderInfo = orderInfo.substring(0, id_index) + "pay_channel_id=" + "\"" + "10010" + "\"";
                		}
                		else 
                		{
                			// Key in the middle: for a="1"&pay_channel_id="5"&b="2", id_index is 6
                			// and the '&' is found at 24, so the prefix a="1"& and the tail &b="2"
                			// surround the new value.
                			String Info_Prior = "";
                			if (id_index > 0)
                			{
                				Info_Prior = orderInfo.substring(0, id_index);
                			}
                			String Info_Next = "";
                			if (id_index_prior < orderInfo.length())
                			{
                				Info_Next= orderInfo.substring(id_index_prior);
                			}
                				
                			newOrderInfo = Info_Prior + "pay_channel_id=" + "\"" + "10010" + "\"" + Info_Next;
                		}
                	}
                	
                	//进行特定字符解码
                    String decodeOrderInfo = URLDecoder.decode(newOrderInfo);
                    //支付宝支付的统计
                    StatsModel.alipaySetValue(String.valueOf(System.currentTimeMillis()), callBackUrl, decodeOrderInfo);
                    try 
                    {
                        AlipayApp alipay = new AlipayApp(context, resultListener);
                        alipay.pay(decodeOrderInfo);
                    }
                    catch (Throwable t)
                    {}
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析以";"分隔的 key={value} 结果字符串，key 转为小写后存入 hashMap
     */
    static void parseResultMap(String s, HashMap hashMap)
    {
        // The map is cleared first, so afterwards it holds only this string's pairs.
        hashMap.clear();
        // The string is split on ';' before braces are matched, so a value containing ';' leaves
        // its piece without a closing '}', and that piece is skipped.
        String[] attrsArray = s.split(";");
        int len = attrsArray.length;
        int index = -1;
        String key;
        for (int i = 0; i < len; i++)
        {
            index = attrsArray[i].indexOf('=');
            if (index != -1)
            {
                key = attrsArray[i].substring(0, index).trim();
                if (key.length() != 0)
                {
                    // The value runs from the first '{' after '=' to the next '}' and is trimmed;
                    // text between '=' and '{' is ignored. For example,
                    // resultStatus={9000};memo={} gives resultstatus=9000 and an empty memo, and a
                    // repeated key keeps the later value.
                    index = attrsArray[i].indexOf("{", index + 1);
                    if (index != -1)
                    {
                        int index2 = attrsArray[i].indexOf("}", index + 1);
                        if (index2 != -1)
                        {
                            hashMap.put(key.toLowerCase(), attrsArray[i].substring(index + 1, index2).trim());
                        }
                    }
                }
            }
        }
    }

    /**
     * 取 s 中 s2 之后第一对双引号之间的内容，找不到时返回空串
     */
    static String extractCallbackUrl(String s, String s2)
    {
        String s3;
        // Empty input or an empty key returns the empty string without searching.
        if (s.length() == 0 || s2.length() == 0)
        {
            s3 = "";
        }
        else
        {
            int index = s.indexOf(s2);
            if (index == -1)
            {
                s3 = "";
            }
            else
            {
                // Quotes are searched only after the end of the key. So for s2 call_back_url and
                // an s containing call_back_url="abc", the result is abc; anything between the key
                // and the first quote is skipped.
                int index2 = s.indexOf("\"", index + s2.length());
                if (index2 == -1)
                {
                    s3 = "";
                }
                else
                {
                    int from = index2 + 1;
                    int index3 = s.indexOf("\"", from);
                    if (index3 == -1)
                    {
                        s3 = "";
                    }
                    else
                    {
                        s3 = s.substring(from, index3);
                    }
                }
            }
        }

        return s3;
    }
}
