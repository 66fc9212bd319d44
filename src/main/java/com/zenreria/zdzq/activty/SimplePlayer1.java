/*
 * Plays one video in a NiceVideoPlayer under a QMUI top bar that shows its title. start() packs
 * the title and the path into the intent. initView reads them back under the same keys and starts
 * playback at once. onDestroy releases the player through NiceVideoPlayerManager.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer1 extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The path travels under the key "rawId", which setupPlayer reads, so both sides must change
     * together.
     */
    public static void start(Context context, String title, String path) {
        Intent intent = new Intent(context, SimplePlayer1.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        setupPlayer();
    }

    private void setupPlayer(){
        String title=getIntent().getStringExtra("title");
        String path=getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(path, null);
        // The controller shows the same title as the top bar.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so playback stops before the rest of the
        // activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, back leaves full screen instead of leaving the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
    /**
     * The top-bar back button closes the screen directly and does not go through doOnBackPressed
     * or its full-screen check.
     */
    private void onBackClick(View v){
        finish();
    }
}
