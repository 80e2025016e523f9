package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.MelvaLor.main.Boot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event bus: observers get events of their type; hidden views get the theme change later. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest
{
    @Test
    public void themeChangeReachesObserverAndHiddenViewLater()
    {
        Boot.start(null);
        final List<AppEvent> got = new ArrayList<>();
        NotificationListener observer = got::add;
        EventDispatcher.registerObserver(observer, EventDispatcher.EVENT_TYPE_3);

        final List<AppEvent> viewGot = new ArrayList<>();
        HiddenView hidden = new HiddenView(viewGot);
        hidden.setVisibility(View.GONE);
        EventDispatcher.registerObserver(hidden, EventDispatcher.EVENT_TYPE_3);

        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_3, "theme");
        EventDispatcher.getInstance().dispatch(event);
        assertEquals(1, got.size());
        assertSame(event, got.get(0));
        assertEquals(0, viewGot.size());

        Boot.idle(50);
        assertEquals(1, viewGot.size());
        assertSame(event, viewGot.get(0));
        assertEquals(1, got.size());
    }

    @Test
    public void hiddenViewGetsEachOfTwoThemeChangesOnce()
    {
        Boot.start(null);
        final List<AppEvent> viewGot = new ArrayList<>();
        HiddenView hidden = new HiddenView(viewGot);
        hidden.setVisibility(View.GONE);
        EventDispatcher.registerObserver(hidden, EventDispatcher.EVENT_TYPE_3);

        AppEvent first = new AppEvent(EventDispatcher.EVENT_TYPE_3, "day");
        AppEvent second = new AppEvent(EventDispatcher.EVENT_TYPE_3, "night");
        EventDispatcher.getInstance().dispatch(first);
        EventDispatcher.getInstance().dispatch(second);
        Boot.idle(50);
        assertEquals(2, viewGot.size());
        assertSame(first, viewGot.get(0));
        assertSame(second, viewGot.get(1));
        EventDispatcher.getInstance().unregisterObserver(hidden, EventDispatcher.EVENT_TYPE_3);
    }

    @Test
    public void otherTypesDoNotReachTheObserver()
    {
        final List<AppEvent> got = new ArrayList<>();
        NotificationListener observer = got::add;
        EventDispatcher.registerObserver(observer, EventDispatcher.EVENT_TYPE_9);
        EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_4, Boolean.TRUE));
        assertEquals(0, got.size());
        EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_9));
        assertEquals(1, got.size());
        assertNull(got.get(0).data);
        EventDispatcher.getInstance().unregisterObserver(observer, EventDispatcher.EVENT_TYPE_9);
        EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_9));
        assertEquals(1, got.size());
    }

    @Test
    public void observerAfterOneThatUnregistersItselfStillGetsTheEvent()
    {
        Boot.start(null);
        final List<AppEvent> got = new ArrayList<>();
        NotificationListener oneShot = new NotificationListener()
        {
            @Override
            public void notify(AppEvent appEvent)
            {
                EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_TYPE_9);
            }
        };
        NotificationListener next = got::add;
        EventDispatcher.registerObserver(oneShot, EventDispatcher.EVENT_TYPE_9);
        EventDispatcher.registerObserver(next, EventDispatcher.EVENT_TYPE_9);
        EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_9));
        assertEquals(1, got.size());
        EventDispatcher.getInstance().unregisterObserver(next, EventDispatcher.EVENT_TYPE_9);
    }

    static final class HiddenView extends View implements NotificationListener
    {
        final List<AppEvent> got;

        HiddenView(List<AppEvent> got)
        {
            super(RuntimeEnvironment.getApplication());
            this.got = got;
        }

        @Override
        public void notify(AppEvent appEvent)
        {
            got.add(appEvent);
        }
    }
}
