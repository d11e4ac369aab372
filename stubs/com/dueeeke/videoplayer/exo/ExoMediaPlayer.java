// Stand-in for DKPlayer's ExoPlayer engine type (only named as VideoView's type argument).
package com.dueeeke.videoplayer.exo;

public class ExoMediaPlayer {
}
