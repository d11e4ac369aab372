package com.sytatra.duoyou.config;

/**
 * 屏幕尺寸(px),应用启动时写入
 */
public class ViewConfig {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
