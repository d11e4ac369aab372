package com.sytatra.duoyou.utils.event

/**
 * choose which section in MainActivity; a negative index becomes 0
 */
class TabSelectedEvent(index:Int) {
    /**
     * Only negatives are clamped to 0; an index past the last tab passes through.
     */
    var tabIndex: Int = if (index < 0) 0 else index
}
