/*
 * Rate-limits scan progress notices. Each added file is counted, and status 101 is broadcast after
 * 1000 files or when more than 2 seconds have passed since the last notice.
 */
package com.uc.browser.filemanager.core;

/**
 * 文件扫描的回调触发机制。
 *
 */
public final class ProgressThrottle implements ScanListener
{
    private int count = 0;
    private long lastTime = 0;
    private FileQueryService callback;
    
    /**
     * 构造方法.
     * 
     * @param callback 回调函数接口
     */
    public ProgressThrottle(FileQueryService callback)
    {
        this.callback = callback;
    }
    
    /**
     * 每添加一个文件调用一次，累计1000次或距上次通知超过2秒时通知一次。
     */
    @Override
    public final void start()
    {
        ++ count;
        if (count == 1000)
            fire();
        else
        {
            long now = System.currentTimeMillis();
            // lastTime starts at 0, so the very first file fires at once.
            if (now - lastTime > 2000)
                fire();
        }
    }
    
    /**
     * 回调触发点。
     */
    private void fire()
    {
        count = 0;
        lastTime = System.currentTimeMillis();
        callback.setStatus(101);
    }
    
    /**
     * 扫描结束时调用。
     */
    @Override
    public final void stop()
    {
        // Sends a final notice, then resets the listeners.
        fire();
        callback.close();
    }
}
