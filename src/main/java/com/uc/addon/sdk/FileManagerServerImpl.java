/*
 * Forwards addon file-manager requests to the controller as messages and returns before the
 * controller acts. openDirectory posts message 1384 with arg1 2 and the path in a Bundle under
 * bundle_filechoose_file_path. chooseFile posts message 1385 carrying a PathRequest whose
 * SdCardPathCallback later answers the addon's callback.
 */
package com.uc.addon.sdk;

import android.os.Bundle;
import android.os.Message;

import com.uc.addon.sdk.remote.protocol.FileManagerDirectoryOpenArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.BrowserController;
import com.uc.browser.filemanager.app.sdcardmanager.PathRequest;

public final class FileManagerServerImpl
    implements FileManagerServer
{
	private BrowserController window;
	
	public FileManagerServerImpl(BrowserController browsercontroller)
    {
        window = browsercontroller;
    }
	
	@Override
	public final void openDirectory(Bundle bundle) {
		FileManagerDirectoryOpenArg fileopenarg = new FileManagerDirectoryOpenArg();
		fileopenarg.fromBundle(bundle);
		Message message = new Message();
		message.what = 1384;
		message.arg1 = 2;
		Bundle bundle1 = new Bundle();
		bundle1.putString("bundle_filechoose_file_path", fileopenarg.path);
		message.obj = bundle1;
		window.sendMessage(message);
	}

	@Override
	public final void chooseFile(Bundle bundle, IValueCallback ivaluecallback) {
		SimpleArg simplearg = new SimpleArg();
		simplearg.fromBundle(bundle);
		PathRequest pathrequest = new PathRequest();
        // SimpleArg field a must hold a String here, otherwise the cast throws ClassCastException.
        pathrequest.path = (String)simplearg.a;
        pathrequest.listener = new SdCardPathCallback(this, ivaluecallback);
        Message message = new Message();
        message.what = 1385;
        message.obj = pathrequest;
		window.sendMessage(message);
	}

}
