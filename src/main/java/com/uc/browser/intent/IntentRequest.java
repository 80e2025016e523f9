/*
 * Holds one launch request parsed from an Intent: a numeric type, a main content string,
 * window-policy bit flags, a page-data tag and, for some kinds, parallel key/value lists or
 * parameter maps. Each static factory reads the extras for its kind of request, sets the type and
 * fills only the fields that kind uses, so every other field keeps its constructor default (flag
 * 1, empty collections, null strings). Url, search and buffer requests run the 'policy' extra
 * through parsePolicy, and share requests a fixed policy string, to get the flags that hasFlag
 * tests. parseUri unpacks the custom 'ucweb' scheme for url requests.
 */
package com.uc.browser.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.util.SystemHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public final class IntentRequest
{
    /**
     * Set by the factories: 0 url, 1 search, 2 share, 3 buffer, 4 bookshelf, 5 search bar, 6 float
     * widget setting, 7 download, 8 browser speed, 9 nav, 10 video player, 11 video center search.
     */
    private byte type;
    private String content;
    private String pageData;
    /**
     * Bits from parsePolicy: 1 UCM_NEW_WINDOW, 2 UCM_SWITCH_EXIST, 4 UCM_ONE_WINDOW, 8
     * UCM_NO_NEED_BACK, 16 UCM_WEBAPP_FULLSCREEN.
     */
    private int flags;
    /**
     * keys and values are parallel lists filled only by fromShare; the value at index i belongs to
     * the key at index i.
     */
    private ArrayList keys;
    private ArrayList values;
    /**
     * params holds string parameters for bookshelf, search-bar and video-player requests; extras
     * holds the video player's uri_list.
     */
    private HashMap params;
    private HashMap extras;
    
    public IntentRequest()
    {
        this.flags = 1;
        this.keys = new ArrayList();
        this.values = new ArrayList();
        this.params = new HashMap();
        this.extras = new HashMap();
    }
    
    /**
     * True when any bit of flag is set, so a mask of several bits passes if one of them matches.
     */
    public final boolean hasFlag(int flag)
    {
        return (flags & flag) != 0;
    }
    
    public final byte getType()
    {
        return type;
    }
    
    public final String getPageData()
    {
        return pageData;
    }
    
    // Collects the UCM_* policy tokens into bit flags; defaults to UCM_NEW_WINDOW
    private void parsePolicy(String policy)
    {
        // Each pass removes every occurrence of the first token found and sets its bit, so
        // duplicates count once; the loop ends when no known token is left or the policy is null.
        // Example: 'UCM_NEW_WINDOW;UCM_NO_NEED_BACK;' gives 1|8 = 9.
        String p = policy;
        flags = 0;
        while (p != null)
        {
            if (p.contains("UCM_NEW_WINDOW"))
            {
                flags |= 1;
                p = p.replace("UCM_NEW_WINDOW", "");
            }
            else if (p.contains("UCM_SWITCH_EXIST"))
            {
                flags |= 2;
                p = p.replace("UCM_SWITCH_EXIST", "");
            }
            else if (p.contains("UCM_ONE_WINDOW"))
            {
                flags |= 4;
                p = p.replace("UCM_ONE_WINDOW", "");
            }
            else if (p.contains("UCM_NO_NEED_BACK"))
            {
                flags |= 8;
                p = p.replace("UCM_NO_NEED_BACK", "");
            }
            else if (p.contains("UCM_WEBAPP_FULLSCREEN"))
            {
                flags |= 16;
                p = p.replace("UCM_WEBAPP_FULLSCREEN", "");
            }
            else
            {
                p = null;
            }
        }
        flags = flags == 0 ? 1 : flags;
    }
    
    public final String getContent()
    {
        return content;
    }
    
    /**
     * Keys and values come back as fresh Vector copies, so callers cannot change the request's
     * lists through them, whereas params and extras are returned as the live maps.
     */
    public final Vector getKeys()
    {
        return new Vector(keys);
    }
    
    public final Vector getValues()
    {
        return new Vector(values);
    }
    
    public final HashMap getParams()
    {
        return params;
    }
    
    public final HashMap getExtras()
    {
        return extras;
    }
    
    // Extracts the target url from a "ucweb:" uri of the form "source|url"
    public static String parseUri(Uri uri)
    {
        // A non-ucweb scheme returns the whole uri string; a null uri returns the empty string.
        String url = "";
        boolean isValid = false;
        if (uri != null && uri.toString() != null)
        {
            if (!uri.getScheme().equalsIgnoreCase("ucweb"))
            {
                url = uri.toString();
            }
            else
            {
                String st = uri.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(st) && st.indexOf("//|") >= 0)
                {
                    st = st.substring(3);
                }
                else if (!TextUtils.isEmpty(st) && st.indexOf("|") <= 20)
                {
                    st = st.substring(2);
                }
                if (TextUtils.isEmpty(st) || st.indexOf("|") <= 0)
                {
                    isValid = true;
                }
                else
                {
                    String source = st.substring(0, st.indexOf("|"));
                    if (source.length() <= 0 || source.length() >= 20)
                    {
                        isValid = true;
                    }
                    else
                    {
                        url = st.substring(source.length() + 1);
                        if (TextUtils.isEmpty(url))
                        {
                            isValid = true;
                        }
                        else
                        {
                            StatsModel.addCustomStats("scheme_" + source);
                        }
                    }
                }
                if (isValid)
                {
                    return st;
                }
            }
        }
        return url;
    }
    
    /**
     * Looks for the url in the Intent data, then the 'openurl' extra, then 'UC_LOADURL'. parseUri
     * gives an empty string for missing data, which is what lets the extras be tried, and null
     * comes back only when no source gives a url.
     */
    public static IntentRequest fromOpenUrl(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 0;
        String url = parseUri(intent.getData());
        if (url == null || url.length() <= 0)
        {
            url = intent.getStringExtra("openurl");
        }
        if (url == null || url.length() <= 0)
        {
            url = intent.getStringExtra("UC_LOADURL");
        }
        if (url != null && url.length() > 0)
        {
            // replace removes the prefix wherever it occurs, not just at the start.
            url = url.replace("ext:dt_loadurl/", "");
        }
        if (url == null)
        {
            request = null;
        }
        else
        {
            if ((url.toLowerCase().startsWith("http%3a%2f%2f") 
                    || url.toLowerCase().startsWith("https%3a%2f%2f"))
                    || !url.toLowerCase().startsWith("http"))
            {
                url = URLDecoder.decode(url);
            }
            request.content = url;
            String policy = intent.getStringExtra("policy");
            request.parsePolicy(policy);
            request.pageData = intent.getStringExtra("pd");
        }
        return request;
    }
    
    /**
     * Takes the query from 'query', then 'websearch', then 'UC_WEBSEARCH', moving on whenever a
     * value is null or empty. Unlike fromOpenUrl it never returns null, and content may stay null.
     */
    public static IntentRequest fromSearch(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 1;
        String s = intent.getStringExtra("query");
        if (s == null || s.length() <= 0)
        {
            s = intent.getStringExtra("websearch");
        }
        if (s == null || s.length() <= 0)
        {
            s = intent.getStringExtra("UC_WEBSEARCH");
        }
        // Checked with startsWith but removed with replace, so once the text starts with the
        // prefix every occurrence goes.
        if (s != null && s.startsWith("ext:dt_search/"))
        {
            s = s.replace("ext:dt_search/", "");
        }
        request.content = s;
        String policy = intent.getStringExtra("policy");
        request.parsePolicy(policy);
        request.pageData = intent.getStringExtra("pd");
        return request;
    }
    
    /**
     * Prefers the 'loadbuffer' bytes and tries 'UC_LOADBUFFER' when those are missing or empty.
     * Any non-null array, even an empty one from the second extra, is decoded by SystemHelper into
     * content with type 3. With no bytes it falls back to a type 0 url request read from 'openurl'
     * or 'UC_LOADURL', whose content may be null.
     */
    public static IntentRequest fromBuffer(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 3;
        byte[] buf = intent.getByteArrayExtra("loadbuffer");
        if (buf == null || buf.length <= 0)
        {
            buf = intent.getByteArrayExtra("UC_LOADBUFFER");
        }
        if (buf != null)
        {
            String decoded = SystemHelper.getInstance().nativeDecodeUCNewsPbData(buf);
            request.content = decoded;
        }
        else
        {
            request.type = 0;
            String s = intent.getStringExtra("openurl");
            if (s == null || s.length() <= 0)
            {
                s = intent.getStringExtra("UC_LOADURL");
            }
            if (s != null && s.length() > 0)
            {
                s = s.replace("ext:dt_xhtml_page/", "");
            }
            request.content = s;
        }
        String policy = intent.getStringExtra("policy");
        request.parsePolicy(policy);
        request.pageData = intent.getStringExtra("pd");
        return request;
    }
    
    /**
     * Returns null when the Intent has no extras. Content comes from the STREAM uri if one is
     * present, else from the TEXT extra, and is cut to 280 chars; title, url and MIME type default
     * to empty strings.
     */
    public static IntentRequest fromShare(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            return null;
        }
        IntentRequest request = new IntentRequest();
        String content = null;
        Uri uri = (Uri) bundle.get("android.intent.extra.STREAM");
        if (uri != null)
        {
            content = uri.toString();
        }
        else
        {
            content = bundle.getString("android.intent.extra.TEXT");
        }
        if (content == null)
        {
            content = "";
        }
        if (content.length() > 280)
        {
            content = content.substring(0, 280);
        }
        String title = bundle.getString("title");
        if (title == null)
        {
            title = "";
        }
        String url = bundle.getString("url");
        if (url == null)
        {
            url = "";
        }
        String type = intent.getType();
        if (type == null)
        {
            type = "";
        }
        // The 'type' value is the fixed string 'leyuan', not the Intent's MIME type, which is used
        // below only to spot images.
        request.keys.add("title");
        request.values.add(title);
        request.keys.add("url");
        request.values.add(url);
        request.keys.add("type");
        request.values.add("leyuan");
        String prevText = null;
        if (title.length() > 0 && url.length() > 0)
        {
            prevText = title + " " + url + " ";
        }
        else if (url.length() > 0)
        {
            prevText = url + " ";
        }
        if (prevText != null && content.contains(prevText))
        {
            content = content.substring(prevText.length(), content.length());
        }
        String filename = null;
        if (type.contains("image"))
        {
            filename = content.replace("file:///", "");
            content = "";
        }
        request.keys.add("content");
        request.values.add(content);
        if (filename != null && filename.length() > 0)
        {
            request.keys.add("file");
            request.values.add(filename);
        }
        // The policy is fixed: UCM_NEW_WINDOW always, plus UCM_NO_NEED_BACK when an 'isUCM' key
        // exists whatever its value, giving flags 1 or 9.
        String policy = "UCM_NEW_WINDOW;";
        if (intent.getExtras().containsKey("isUCM"))
        {
            policy = policy + "UCM_NO_NEED_BACK" + ";";
        }
        request.type = 2;
        request.parsePolicy(policy);
        request.pageData = intent.getStringExtra("pd");
        return request;
    }
    
    /**
     * Copies the extras into params, storing null for absent ones; the 'open' int is stored under
     * 'openType' as text, '0' when missing. pd also becomes pageData, and flags keep the
     * constructor's 1.
     */
    public static IntentRequest fromBookshelf(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 4;
        String pageData = intent.getStringExtra("pd");
        request.params.put("pd", pageData);
        String pn = intent.getStringExtra("pn");
        request.params.put("pn", pn);
        String uid = intent.getStringExtra("uid");
        request.params.put("uid", uid);
        int openType = intent.getIntExtra("open", 0);
        request.params.put("openType", String.valueOf(openType));
        String bookId = intent.getStringExtra("bookid");
        request.params.put("bookid", bookId);
        request.pageData = pageData;
        return request;
    }
    
    /**
     * Reads only windowType, empty when absent; no policy or page data is set.
     */
    public static IntentRequest fromSearchBar(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 5;
        String windowType = intent.getStringExtra("windowType");
        if (windowType == null)
        {
            windowType = "";
        }
        request.params.put("windowType", windowType);
        return request;
    }
    
    /**
     * The no-argument factories only set a type, so flags stay 1 and every other field keeps its
     * default.
     */
    public static IntentRequest fromFloatWidgetSetting()
    {
        IntentRequest request = new IntentRequest();
        request.type = 6;
        return request;
    }
    
    public static IntentRequest fromDownload()
    {
        IntentRequest request = new IntentRequest();
        request.type = 7;
        return request;
    }
    
    public static IntentRequest fromBrowserSpeed()
    {
        IntentRequest request = new IntentRequest();
        request.type = 8;
        return request;
    }
    
    public static IntentRequest fromNav()
    {
        IntentRequest request = new IntentRequest();
        request.type = 9;
        return request;
    }
    
    /**
     * Copies the video extras into params, nulls included, and the uri_list string list into
     * extras; no policy or page data is read.
     */
    public static IntentRequest fromVideoPlayer(Intent intent)
    {
        IntentRequest request = new IntentRequest();
        request.type = 10;
        String page_url = intent.getStringExtra("page_url");
        request.params.put("page_url", page_url);
        String title = intent.getStringExtra("title");
        request.params.put("title", title);
        String video_id = intent.getStringExtra("video_id");
        request.params.put("video_id", video_id);
        String index = intent.getStringExtra("index");
        request.params.put("index", index);
        String src = intent.getStringExtra("src");
        request.params.put("src", src);
        ArrayList uri_list = intent.getStringArrayListExtra("uri_list");
        request.extras.put("uri_list", uri_list);
        return request;
    }
    
    public static IntentRequest fromVideoCenterSearch()
    {
        IntentRequest request = new IntentRequest();
        request.type = 11;
        return request;
    }
}
