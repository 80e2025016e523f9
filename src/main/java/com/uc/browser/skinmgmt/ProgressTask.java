/*
 * Wraps a task so that a ProgressFinishTask is posted to the handler once the task finishes or
 * throws. It registers itself with the activity's lifecycle, so the lifecycle callbacks can show
 * or hide the dialog. cancel runs the finish step at once and drops any post still pending.
 */
package com.uc.browser.skinmgmt;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressTask extends ActivityLifecycleAdapter
  implements Runnable
{
  final MonitoredActivity activity;
  final ProgressDialog dialog;
  private final Handler handler;
  // posted to the handler once the task has run
  private final Runnable postRunnable = new ProgressFinishTask(this);
  private final Runnable task;

  public ProgressTask(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.task = task;
    this.activity.addLifecycleListener(this);
    this.handler = handler;
  }

  @Override
  public final void cancel()
  {
    // The finish step runs directly first, and then the queued copy is removed so it does not run
    // a second time from the handler.
    this.postRunnable.run();
    this.handler.removeCallbacks(this.postRunnable);
  }

  @Override
  public final void hideProgress()
  {
    this.dialog.hide();
  }

  @Override
  public final void run()
  {
    try
    {
      this.task.run();
    }
    finally
    {
      // Posted in finally, so the finish step is queued even when the task throws.
      this.handler.post(this.postRunnable);
    }
  }

  @Override
  public final void showProgress()
  {
    this.dialog.show();
  }
}
