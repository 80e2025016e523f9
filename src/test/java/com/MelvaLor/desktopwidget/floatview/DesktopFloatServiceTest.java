package com.MelvaLor.desktopwidget.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.MelvaLor.desktopwidget.pie.PieView;
import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float view dialog turns on the floating button; touching it opens the pie, a slice opens its page. */
@RunWith(RobolectricTestRunner.class)
public class DesktopFloatServiceTest
{
    private static <T extends View> T lastWindow(Class<T> type)
    {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (type.isInstance(views.get(i))) {
                return type.cast(views.get(i));
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y)
    {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Boots, turns the float button on from its dialog (1500) and touches it at (10, 400): the pie. */
    private static PieView openPie()
    {
        Boot.start(null);
        Boot.idle(4000);
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (shadow.getNextStartedService() != null) {
        }
        MessageDispatcher.sendMessage(1500);
        Boot.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_operate_floatview).performClick();
        Boot.idle(500);
        Intent start = shadow.getNextStartedService();
        assertEquals(DesktopFloatService.class.getName(), start.getComponent().getClassName());

        ImageView button = lastWindow(ImageView.class);
        touch(button, MotionEvent.ACTION_DOWN, 10, 400);
        Boot.idle(1000);
        return lastWindow(PieView.class);
    }

    @Test
    public void pieOpensFromFloatButtonAndFirstSliceOpensNavigation()
    {
        PieView pie = openPie();
        assertTrue(pie != null && pie.isAttachedToWindow());
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);

        // The middle of slice 0: one slice angle past the vertical above the center (0, 400),
        // halfway between the rings.
        Resources r = app.getResources();
        float inner = r.getDimension(R.dimen.desktop_float_pie_inner_radious);
        float radius = (inner + r.getDimension(R.dimen.desktop_float_pie_outer_radious)) / 2;
        double angle = Math.asin(r.getDimension(R.dimen.desktop_float_pie_item_height) / inner);
        float x = (float) (radius * Math.sin(angle));
        float y = (float) (400 - radius * Math.cos(angle));
        while (shadow.getNextStartedActivity() != null) {
        }
        touch(pie, MotionEvent.ACTION_DOWN, x, y);
        touch(pie, MotionEvent.ACTION_UP, x, y);
        Boot.idle(100);

        Intent open = shadow.getNextStartedActivity();
        assertEquals("com.MelvaLor.intent.action.INVOKE", open.getAction());
        assertEquals("UCM_OPEN_NAV", open.getStringExtra("tp"));
        assertEquals("pd_widget", open.getStringExtra("pd"));
        assertFalse(pie.isAttachedToWindow());
    }

    /** A finger that slides out to just inside the outer ring before lifting still opens its slice. */
    @Test
    public void sliceSelectedThenLiftedNearOuterRingOpensIt()
    {
        PieView pie = openPie();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);

        // Down in the middle of slice 0, then out along the same direction to half the touch slop
        // inside the outer ring, and up there.
        Resources r = app.getResources();
        float inner = r.getDimension(R.dimen.desktop_float_pie_inner_radious);
        float outer = r.getDimension(R.dimen.desktop_float_pie_outer_radious);
        float edge = outer - r.getDimension(R.dimen.desktop_float_touch_slop) / 2;
        double angle = Math.asin(r.getDimension(R.dimen.desktop_float_pie_item_height) / inner);
        float middle = (inner + outer) / 2;
        while (shadow.getNextStartedActivity() != null) {
        }
        touch(pie, MotionEvent.ACTION_DOWN, (float) (middle * Math.sin(angle)), (float) (400 - middle * Math.cos(angle)));
        touch(pie, MotionEvent.ACTION_MOVE, (float) (edge * Math.sin(angle)), (float) (400 - edge * Math.cos(angle)));
        touch(pie, MotionEvent.ACTION_UP, (float) (edge * Math.sin(angle)), (float) (400 - edge * Math.cos(angle)));
        Boot.idle(100);

        assertEquals("UCM_OPEN_NAV", shadow.getNextStartedActivity().getStringExtra("tp"));
    }
}
