/*
 * Connects ShiPinActivity's four annotated view fields to the views found under a given root, and
 * clears them again on unbind.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShiPinActivity_ViewBinding implements Unbinder {
    private ShiPinActivity target;

    @UiThread
    public ShiPinActivity_ViewBinding(ShiPinActivity activity, View view) {
        this.target = activity;
        // Each lookup finds the view by id and casts it to the field's type, throwing if a
        // required view is absent; the quoted text names the field in that error.
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field \'topbar\'", QMUITopBarLayout.class);
        activity.videoView = Utils.findRequiredViewAsType(view, R.id.video_view, "field \'videoView\'", VideoView.class);
        activity.daochu = Utils.findRequiredViewAsType(view, R.id.daochu, "field \'daochu\'", ImageView.class);
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field \'bannerView\'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Nulling the fields and the target drops this object's references to the views and the
        // activity.
        target.topbar = null;
        target.videoView = null;
        target.daochu = null;
        target.bannerView = null;
        target = null;
    }
}
