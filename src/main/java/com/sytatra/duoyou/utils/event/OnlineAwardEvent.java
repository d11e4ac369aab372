package com.sytatra.duoyou.utils.event;

/**
 * <p>
 * Description:在线奖励事件
 *
 */
public class OnlineAwardEvent {
}
