/*
 * Holds a DownloadTask that is never null: it starts as a new instance and setTask ignores null.
 */
package com.uc.addon.sdk.remote;

public final class DownloadTaskHolder{
  private DownloadTask task;
  public DownloadTaskHolder(){
    DownloadTask s = new DownloadTask();
    this.task = s;
  }
  final void setTask(DownloadTask task){
    if(task != null){
      this.task = task;
    }
  }
}
