package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MessageDispatcher's routing: registered handlers in order, then the route registry, else unhandled. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest
{
    private final ArrayList<Claimer> added = new ArrayList<>();

    private Claimer add(String name, Integer... whats)
    {
        Claimer c = new Claimer(name, whats.length == 0 ? null : new ArrayList<>(Arrays.asList(whats)));
        MessageDispatcher.addHandler(c);
        added.add(c);
        return c;
    }

    @After public void removeHandlers() { for (Claimer c : added) MessageDispatcher.removeHandler(c); }

    private static Message message(int what)
    {
        Message m = Message.obtain();
        m.what = what;
        return m;
    }

    @Test
    public void theFirstRegisteredHandlerClaimingTheCodeWins()
    {
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.setRegistry(new EventRouteRegistry());
        add("none");
        Claimer first = add("first", 900001, 900002);
        Claimer second = add("second", 900002);
        assertEquals("first", dispatcher.dispatchSync(message(900002)));
        assertTrue(dispatcher.handleMessage(message(900001)));
        assertEquals(1, first.handled);
        assertEquals(0, second.handled);
    }

    @Test
    public void anUnclaimedCodeWithoutARouteIsLeftUnhandled()
    {
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.setRegistry(new EventRouteRegistry());
        add("other", 900003);
        assertFalse(dispatcher.handleMessage(message(900004)));
        assertNull(dispatcher.dispatchSync(message(900004)));
    }

    static final class Claimer implements MessageHandler
    {
        final String name;
        final ArrayList claims;
        int handled;

        Claimer(String name, ArrayList claims) { this.name = name; this.claims = claims; }

        @Override public ArrayList messages() { return claims; }
        @Override public void handleMessage(Message msg) { handled++; }
        @Override public Object handleMessageSync(Message msg) { return name; }
    }
}
