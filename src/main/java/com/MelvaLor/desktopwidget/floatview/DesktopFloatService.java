package com.MelvaLor.desktopwidget.floatview;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.MelvaLor.desktopwidget.pie.PieCallback;
import com.MelvaLor.desktopwidget.pie.PieController;

/**
 * The floating desktop view's service: FloatViewController starts and binds it (and restarts it
 * every ten minutes by alarm) while the float view flag is on, the open Wi-Fi receiver starts it
 * on a network change. It keeps running until stopped. While it runs, a button sits on the left
 * screen edge; touching it opens the pie around the touch point, and a chosen slice is handed to
 * PieController.handleItem.
 */
public class DesktopFloatService extends Service implements View.OnTouchListener, PieCallback {
    private final IBinder binder = new Binder();
    private PieController pie;
    private View floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.pie = new PieController(this);
        ImageView button = new ImageView(this);
        button.setImageResource(R.drawable.desktop_float_circle);
        button.setOnTouchListener(this);
        // 2002 TYPE_PHONE, -2 WRAP_CONTENT, gravity 19 LEFT|CENTER_VERTICAL, flag 8 FLAG_NOT_FOCUSABLE.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 2002, 8, 1);
        params.gravity = 19;
        ((WindowManager) getSystemService("window")).addView(button, params);
        this.floatView = button;
    }

    @Override
    public void onDestroy() {
        this.pie.hide();
        this.pie.release();
        ((WindowManager) getSystemService("window")).removeView(this.floatView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The pie centers on the screen edge at the touch height; the click fade starts there.
            this.pie.show(0, (int) event.getRawY(), 0, this);
        }
        return true;
    }

    @Override
    public void onShowEnd() {
        this.pie.showLabels();
    }

    @Override
    public void onHideStart() {
        this.pie.fadeDim();
    }

    @Override
    public void onHideEnd(boolean fadeout) {
        this.pie.hide();
    }

    @Override
    public void onItemSelected(int index) {
        this.pie.handleItem(index);
    }
}
