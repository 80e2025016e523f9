package com.uc.browser.mediaplayer;

/**
 * 选集面板设置.
 */
public interface DramaSettings {

   /**
    * 载入设置参数值.
    *
    * @see DramaSettings#write(PlayerMessage, Object)
    */
    public Object read(PlayerProperty property);

    /**
    * 写入设置参数值.
    */
    public void write(PlayerMessage property, Object value);

    /**
    * 该配置项是否可用.
    */
    public boolean isEnabled(int index);
}
