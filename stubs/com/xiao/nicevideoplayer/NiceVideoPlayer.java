// Stand-in for the NiceVideoPlayer library's player view: a plain android.widget.VideoView in a FrameLayout.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    /** No methods, nothing is called on it. */
    public interface OnPlayFailureListener {
    }

    /** No methods, nothing is called on it. */
    public interface OnPlaySuccessListener {
    }

    private final VideoView videoView;
    private int playerType;
    private String path;
    private TxVideoPlayerController controller;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The type is only stored here; in NiceVideoPlayer it chooses between IjkPlayer and the
     * Android MediaPlayer.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * The headers are ignored here, unlike the library, which passes them to the player's data
     * source.
     */
    public void setUp(String path, Map<String, String> headers) {
        this.path = path;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** True if it was full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        fullScreen = false;
        return true;
    }

    public void setOnPlayFailureListener(OnPlayFailureListener listener) {
    }

    public void setOnPlaySuccessListener(OnPlaySuccessListener listener) {
    }
}
