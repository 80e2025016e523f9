package com.MelvaLor.novel.callback;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.novel.controller.ResponseHandler;

import java.util.HashMap;

/**
 * 在线更新目录的Task.
 */
public final class UpdateManager extends NovelTaskBase {
	//	request type of the running catalog request, by book cache key
	HashMap runningTasks = new HashMap();
	private Handler handler = null;

	public UpdateManager(ResponseHandler dispatcher) {
		super(dispatcher);
		// The handler binds to the looper of the thread that builds this manager, so that thread
		// needs a looper.
		this.handler = new UpdateHandler(this);
	}

	@Override
	public final Object handle(ReaderRequest request) {
		if (request != null) {
			if(request.type == 4101) {
				// check the shelf books after a delay, dropping a check still pending
				handler.removeMessages(256);
				Message msg = Message.obtain();
				msg.what = 256;
				msg.obj = request.payload;
				handler.sendMessageDelayed(msg, 3000);
			} else {
				new NetworkTask(this, request).execute();
			}
		}
		return null;
	}
}
