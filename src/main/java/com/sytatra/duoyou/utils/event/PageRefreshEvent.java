package com.sytatra.duoyou.utils.event;

/**
 * <p>
 * Description:页面刷新事件
 *
 */
public class PageRefreshEvent {
}
