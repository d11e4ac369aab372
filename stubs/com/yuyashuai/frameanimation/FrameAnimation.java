// Stand-in for FrameAnimation's option types.
package com.yuyashuai.frameanimation;

public class FrameAnimation {
    public enum ScaleType {
        FIT_XY
    }

    public enum RepeatMode {
        ONCE, INFINITE
    }
}
