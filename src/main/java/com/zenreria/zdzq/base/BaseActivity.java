/*
 * Common base for screens. onCreate inflates getLayoutId, binds ButterKnife views, then calls
 * initView and afterInitView in that order. It also owns at most one loading dialog and routes
 * back presses and restarts through overridable hooks.
 */
package com.zenreria.zdzq.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        afterInitView();
    }

    protected void afterInitView() {
    }

    /**
     * Called when the user comes back to this screen, e.g. from the permission settings.
     */
    protected void onPermissionRetry() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every restart calls the hook, whether or not permissions changed.
        onPermissionRetry();
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed to intercept back; calling super there performs the
        // normal back.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    public void showLoading(String msg) {
        // Dismisses any earlier dialog first, so repeated calls never stack dialogs.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
