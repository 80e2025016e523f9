/*
 * Last boot step before the main UI. It sets the launcher's locked-page limit from a parameter,
 * signals that preparation is finished, and then creates the main window either at once or after a
 * delay. During a delay the window is created by whichever comes first, the
 * MainWindowTimerCallback or an EVENT_TYPE_38 notification. notify acts only while timer is
 * non-null, and both paths clear it.
 */
package com.uc.browser;

import android.text.TextUtils;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.settings.LauncherPageSettings;
import com.uc.util.DelayedTask;

final class MainWindowState extends BootState
	implements NotificationListener
{

	public MainWindowState(BootStateMachine bootstatemachine)
	{
		super(bootstatemachine);
		timer = null;
		restartFlag = false;
		stateMachine = bootstatemachine;
		EventDispatcher.getInstance();
		// Registering in the constructor makes the observer active as soon as ThemeInitState
		// creates this state, before run is called.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_38);
	}

	@Override
	public final void run(BootStateMachine bootstatemachine)
	{
		if(stateMachine.environment.shouldPlaySplashAnimation())
		{
			restartFlag = true;
			stateMachine.environment.requestWindowPanel();
		}
		if(!LauncherPageSettings.enabled)
		{
			String s = UcParamManager.getParam("disable_custom_browser_os_switch");
			if(!TextUtils.isEmpty(s))
			{
				boolean flag = s.equals("false");
				// Any non-empty value other than "0" or "false" allows 3 locked pages; "0",
				// "false", null or an empty value give 1.
				if(!(s.equals("0") | flag))
					LauncherPageSettings.maxLockedPage = 3;
				else
					LauncherPageSettings.maxLockedPage = 1;
			} else
		    {
                LauncherPageSettings.maxLockedPage = 1;
		    }
		}
		stateMachine.environment.onPrepareFinish();
		long l = BrowserController.queryLongValue();
		// A non-positive value creates the window at once and leaves timer null, so later
		// EVENT_TYPE_38 notifications do nothing.
		if(l <= 0L)
		{
			createMainWindow(restartFlag);
		} else
		{
			timer = new DelayedTask();
			timer.setCallback(new MainWindowTimerCallback(this));
			timer.schedule(l);
		}
	}

	void createMainWindow(boolean flag)
	{
		if(flag)
		{
			BootState bootstate = new ShowNewFunctionState(stateMachine);
			stateMachine.post(bootstate);
		} else
		{
			BrowserController.requestLayoutChange();
		}
	}

	@Override
	public final String getDescription()
	{
		return "State create main window!";
	}

	@Override
	public final void notify(AppEvent appevent)
	{
		if(EventDispatcher.EVENT_TYPE_38 == appevent.type && timer != null)
		{
			timer.cancel();
			createMainWindow(restartFlag);
			timer = null;
		}
	}

	final BootStateMachine stateMachine;
	DelayedTask timer;
	boolean restartFlag;
}
