package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayerView: a FrameLayout that shows no video. Its
 * constructors inflate the app's controller layout "exo_playback_control_view" (if the app has one)
 * as its child, so the app finds its controller views with findViewById. The setters only keep their
 * values, except setUseController, which shows or hides the controller.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private View controller;
    private Player player;
    private int resizeMode;
    private boolean controllerHideOnTouch;
    private boolean controllerAutoShow;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        if (layout != 0) {
            controller = LayoutInflater.from(context).inflate(layout, this, false);
            addView(controller);
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setUseController(boolean useController) {
        if (controller != null) {
            controller.setVisibility(useController ? View.VISIBLE : View.GONE);
        }
    }
}
