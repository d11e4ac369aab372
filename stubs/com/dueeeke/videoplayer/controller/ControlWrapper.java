// Stand-in for DKPlayer's ControlWrapper: what a component may ask of the player and controller.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {
    private final VideoView<?> player;
    private final BaseVideoController controller;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void togglePlay() {
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    public void startProgress() {
        controller.startProgress();
    }
}
