/*
 * Declares the MyMarqueeTextView class, which has no members.
 */
package com.sytatra.duoyou.view

class MyMarqueeTextView
