package com.sytatra.duoyou.utils.event;

/**
 * <p>
 * Description:新用户红包事件
 *
 */
public class NewUserPacket {
}
