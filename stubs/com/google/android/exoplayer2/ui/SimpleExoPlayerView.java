package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayerView: a FrameLayout that shows no video. Its
 * constructor inflates the app's controller layout "exo_playback_control_view" (if the app has one)
 * as its child, so the app finds its controller views with findViewById. The setters do nothing,
 * except setUseController, which shows or hides the controller.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private View controller;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        if (layout != 0) {
            controller = LayoutInflater.from(context).inflate(layout, this, false);
            addView(controller);
        }
    }

    /**
     * Ignored here; ExoPlayer's view shows the player's video.
     */
    public void setPlayer(Player player) {
    }

    /**
     * Ignored here; ExoPlayer's view resizes its content frame.
     */
    public void setResizeMode(int resizeMode) {
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }

    public void setUseController(boolean useController) {
        if (controller != null) {
            controller.setVisibility(useController ? View.VISIBLE : View.GONE);
        }
    }
}
