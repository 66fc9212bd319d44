/*
 * Lists the device's videos so one can be picked and passed on to ShiPinActivity. After the
 * storage permission check, MediaScanner fills the adapter through a callback. The adapter reports
 * selections through onPicked, which stores the item and shows or hides the top bar. The bar's
 * next button uses the stored item and the flag from the launching intent to decide whether
 * another screen opens before this one finishes.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.video.editor.R
import com.zenreria.pickmedialib.MediaItem
import com.zenreria.pickmedialib.MediaScanner
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.PickerVideoAdapter

import kotlinx.android.synthetic.main.activity_picker_video.*

import lib.permission.util.PermissionUtils

class PickerVideoActivity : AdActivity(), PickerVideoAdapter.PickListener {

    private lateinit var adapter: PickerVideoAdapter

    private var mSelectedItem: MediaItem? = null
    /**
     * Taken from the "flag" extra; only the value 13 leads on to another screen.
     */
    private var flag = -1
    /**
     * Passed on unchanged to ShiPinActivity.
     */
    private var yinping: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_video
    }

    override fun initView() {
        topBar.setTitle("所有视频")

        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_picker_video_next1, R.id.topbar_right_btn).setOnClickListener {
            finishWithResult(flag, title as String?)
        }
        flag = intent.getIntExtra("flag", flag)
        // The returned value is discarded.
        intent.getStringExtra("title")
        yinping = intent.getStringExtra("yinping")
        adapter = PickerVideoAdapter(ArrayList())
        adapter.setListener(this)
        // Set UI
        recycler_picker_video.layoutManager = LinearLayoutManager(this)
        recycler_picker_video.adapter = adapter
        (recycler_picker_video.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Check permission
        if (!PermissionUtils.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            && !PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionPrompt()
        } else {
            loadVideos()
        }
        showAd(mAdLayout, mLlRoot)
    }

    override fun onPermissionRetry() {
        super.onPermissionRetry()
        // Re-checks the same pair of permissions and scans as soon as either is held.
        if (PermissionUtils.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            || PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadVideos()
        }
    }

    private fun loadVideos() {
        mEmptyView.hide()
        MediaScanner.scanVideos(this, object : MediaScanner.ScanCallback {
            override fun onScanned(items: ArrayList<MediaItem>?) {
                mEmptyView.hide()
                adapter.setList(items)
                // The placeholder image shows only when the scan yields no items.
                iv_empty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            }
        })
    }

    private fun showPermissionPrompt() {
        mEmptyView.show(false, "未授予权限，无法访问媒体库！", null, "打开权限") {
            PermissionUtils.openSettings(this)
        }
    }

    override fun onPicked(item: MediaItem?) {
        mSelectedItem = item
        // Clearing the selection hides the bar, and the next button with it.
        topBar.visibility = if (mSelectedItem != null) View.VISIBLE else View.GONE
    }

    private fun finishWithResult(flag: Int, title: String?) {
        // Any other flag just closes the picker without starting anything.
        if (flag == 13) {
            val intent = Intent(mContext, ShiPinActivity::class.java)
            // Sends the chosen file's path under "path" along with the yinping value.
            intent.putExtra("path", mSelectedItem!!.path)
            intent.putExtra("yinping", yinping)
            startActivity(intent)
        }
        finish()
    }
}
