/*
 * Plays a chosen video on a loop inside a square TextureView, drawn mirrored, and exports a
 * mirrored copy when saved. The MediaPlayer is built only once the view's surface exists. When it
 * is prepared, it sizes the view and seeds the shared matrix, which the button then flips on each
 * tap. The mirrored flag and the matrix stay in step: both start in the mirrored state, and
 * processVideo reads the flag to decide whether to export. Pause and resume save and restore the
 * play position, and destroying the surface releases the player.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.video.editor.R
import com.zenreria.zdzq.App
import com.zenreria.zdzq.util.FileUtils

import kotlinx.android.synthetic.main.activity_fun_mirror.*

import org.jetbrains.anko.startActivity

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import kotlin.math.min

class MirrorActivity : BaseFunActivity(), TextureView.SurfaceTextureListener {

    companion object {
        /**
         * Opens the screen with the video file path passed as the "videoPath" extra.
         */
        fun start(context: Context, path: String) {
            context.startActivity<MirrorActivity>("videoPath" to path)
        }
    }

    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private val matrix: Matrix = Matrix()
    /**
     * Side length in pixels of the square view, set in fitVideoToView; it stays zero until the
     * player is prepared.
     */
    private var videoSize = 0f
    /**
     * Starts true because fitVideoToView already applies a negative horizontal scale.
     */
    private var mirrored = true
    /**
     * Milliseconds, recorded in onPause and sought to in onResume.
     */
    private var playbackPosition = 0

    private fun setupMirrorButton() {
        // The listener is registered only after setupDataSource succeeds, so a player is never
        // created for a rejected source.
        texture_view.surfaceTextureListener = this
        _cancel.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary50))
        _cancel.setOnClickListener {
            mirrored = !mirrored
            if (mirrored) {
                _cancel.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary50))
            } else {
                _cancel.setColorFilter(Color.WHITE)
            }
            // 以视图水平中线为轴翻转画面
            matrix.postScale(-1f, 1f, videoSize / 2, 0f)
            texture_view.setTransform(matrix)
            texture_view.postInvalidate()
        }
    }

    private fun fitVideoToView() {
        // For example, a 1080x1920 view gives a 1080 square.
        videoSize = min(texture_view.width, texture_view.height).toFloat()
        val params = texture_view.layoutParams as FrameLayout.LayoutParams
        params.width = videoSize.toInt()
        params.height = videoSize.toInt()
        texture_view.layoutParams = params

        // 我们计算视频显示框的比率，用于变换矩阵
        val videoWidth = mediaPlayer!!.videoWidth.toFloat()
        val videoHeight = mediaPlayer!!.videoHeight.toFloat()
        val ratioWidth = videoSize / videoWidth
        val ratioHeight = videoSize / videoHeight
        // For a 1920x1080 video in a 1080 square: the view stretches frames to 1080x1080,
        // preScale(1.78, 1) restores the aspect, and preTranslate shifts x to -420..1500. The
        // postScale by -0.5625 about the centre then maps x back to 0..1080, reversed, and y to
        // about 236..844, so the picture is letterboxed and mirrored.
        matrix.preTranslate((videoSize - videoWidth) / 2, (videoSize - videoHeight) / 2)
        matrix.preScale(videoWidth / videoSize, videoHeight / videoSize)
        matrix.postScale(-min(ratioHeight, ratioWidth), min(ratioHeight, ratioWidth), videoSize / 2, videoSize / 2)
        texture_view.setTransform(matrix)
        texture_view.postInvalidate()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_mirror
    }

    override fun initView() {
        initTopBar(topBar, "视频旋转")
        if (setupDataSource()) {
            setupMirrorButton()
        }
    }

    override fun processVideo() {
        // Export runs only in the mirrored state, since the unmirrored view matches the source
        // file.
        if (!mirrored) {
            Toast.makeText(this, "未修改，无需保存！", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading("处理中...")
        val saveFolder = App.getContext().getSavePath()
        val timeStamp = FileUtils.getTimeName()
        // The extension keeps its dot, e.g. "clip.mp4" yields ".mp4", so the output uses the
        // source's container suffix.
        val extensionIndex = videoPath!!.lastIndexOf(".")
        val extension = videoPath!!.substring(extensionIndex)
        val saveFilename = "$saveFolder/video_$timeStamp$extension"
        val videoEditor = EpVideo(videoPath)
        // A zero rotation with the boolean flag set is the only edit applied before export.
        videoEditor.rotation(0, true)
        EpEditor.exec(videoEditor, EpEditor.OutputOption(saveFilename), createEditListener(saveFilename))
    }

    override fun onPause() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                // The position is saved only while playing, so a second pause does not overwrite
                // it.
                playbackPosition = it.currentPosition
                it.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.let {
            if (!it.isPlaying) {
                // On the first resume mediaPlayer is still null, so playback starts from the
                // prepared listener instead.
                it.seekTo(playbackPosition)
                it.start()
            }
        }
    }

    /**
     * SurfaceTextureListener回调事件
     *
     * @param surface
     * @param width
     * @param height
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        println("onSurfaceTextureAvailable")
        // Wrapping the SurfaceTexture gives the player a Surface to render into.
        this.surface = Surface(surface)
        mediaPlayer = MediaPlayer()

        mediaPlayer?.setDataSource(videoPath)
        // 输出在view上
        mediaPlayer?.setSurface(this.surface)
        mediaPlayer?.setOnPreparedListener {
            // 现在我们已经准备好开始播放了
            fitVideoToView()
            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer?.start()
            }
        }
        mediaPlayer?.setOnCompletionListener {
            // Seeking to zero and restarting makes the preview loop.
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
        }

        mediaPlayer?.prepare()

    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        println("onSurfaceTextureSizeChanged")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        println("onSurfaceTextureDestroyed")
        this.surface = null
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
        // Returning true tells the view to release the SurfaceTexture itself, after the player has
        // been released above.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        println("onSurfaceTextureUpdated")
    }
}
