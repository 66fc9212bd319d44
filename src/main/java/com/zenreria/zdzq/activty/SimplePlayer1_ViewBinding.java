/*
 * Binds SimplePlayer1's top bar, video player and banner fields from a root view, and clears them
 * on unbind.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer1_ViewBinding implements Unbinder {
    private SimplePlayer1 target;

    @UiThread
    public SimplePlayer1_ViewBinding(SimplePlayer1 player, View view) {
        this.target = player;
        // A missing or wrongly typed view makes the lookup throw, with the quoted field name in
        // the message, so binding fails at construction.
        player.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field \'topBar\'", QMUITopBarLayout.class);
        player.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field \'videoPlayer\'", NiceVideoPlayer.class);
        player.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field \'bannerView\'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // After unbind these fields are null, so code in the activity that uses them must not run
        // afterwards.
        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
        target = null;
    }
}
