/*
 * Subclasses call setupDataSource before anything reads videoPath, initTopBar to wire the back and
 * save buttons, and loadVideo for a preview that restarts whenever it ends. supportFullScreen
 * toggles a second view each time the first is tapped.
 */
package com.zenreria.zdzq.activty

import android.view.View
import android.widget.Toast
import android.widget.VideoView
import VideoHandle.ProcessCallback
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zenreria.pickmedialib.MediaScanner
import com.zenreria.zdzq.R
import com.zenreria.zdzq.ad.AdActivity
import java.io.File

/**
 * Base of the editing screens: the video comes in the "videoPath" extra, the top bar's 保存 runs
 * processVideo, and createEditListener reports the result.
 */
abstract class BaseFunActivity : AdActivity() {
    /**
     * Empty until setupDataSource succeeds.
     */
    protected var videoPath: String = ""

    abstract fun processVideo()

    /**
     * Finishes the activity and returns false when the extra is absent or the file can't be read,
     * so callers should stop setting up.
     */
    fun setupDataSource(): Boolean {
        val path = intent.getStringExtra("videoPath")
        if (path == null || !File(path).canRead()) {
            Toast.makeText(this, "视频不存在或无法读取！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        videoPath = path
        return true
    }

    fun initTopBar(topBar: QMUITopBarLayout, title: String) {
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener { processVideo() }
    }

    fun loadVideo(videoView: VideoView, path: String) {
        videoView.setVideoPath(path)
        videoView.setOnCompletionListener { videoView.start() }
    }

    fun supportFullScreen(primary: View, secondary: View) {
        primary.setOnClickListener {
            secondary.visibility = if (secondary.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Each callback hops to the UI thread with runOnUiThread, so the editor may call it from any
     * thread.
     */
    fun createEditListener(outPath: String): ProcessCallback = object : ProcessCallback {
        override fun onSuccess() {
            runOnUiThread {
                hideLoading()
                // Indexing the new file adds it to the media store.
                MediaScanner.scanFile(this@BaseFunActivity, outPath)
                Toast.makeText(this@BaseFunActivity, "已保存至：$outPath", Toast.LENGTH_LONG).show()
            }
        }

        override fun onFailure() {
            runOnUiThread {
                hideLoading()
                // A failed job's partial output is removed, so no broken file is left at outPath.
                File(outPath).delete()
                Toast.makeText(this@BaseFunActivity, "处理失败！", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onProgress(progress: Float) {
        }
    }
}
