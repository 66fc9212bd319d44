package com.zenreria.zdzq.ad;

import android.view.ViewGroup;

import com.zenreria.zdzq.base.BaseActivity;

/**
 * Ad stand-in: this build has no ad network, so banners stay empty and an interstitial closes at
 * once.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showAd(ViewGroup adLayout, ViewGroup root) {
    }

    /**
     * With no ad to show, its close step runs straight away.
     */
    protected void showAd() {
        afterInitView();
    }
}
