/*
 * Declares an empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.sytatra.duoyou.utils.video_render.bean;

public class UserFollowEvent {
}
