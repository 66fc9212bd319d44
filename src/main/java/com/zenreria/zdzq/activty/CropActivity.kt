/*
 * Lets the user draw a crop rectangle over a video preview and exports the cropped region with
 * EpVideo.crop and EpEditor.exec. When the player first prepares, the CropImageView is resized to
 * the video's aspect ratio and given a blank bitmap of that size, so the crop window is drawn over
 * an area with the video's shape. A horizontal RecyclerView of CropAdapter items switches between
 * free and fixed aspect ratios. processVideo maps the crop edges, read from the Edge enum, from
 * view pixels to video pixels, using the videoWidth and videoHeight captured at prepare time. seek
 * keeps the playback position across onPause and onResume.
 */
package com.zenreria.zdzq.activty

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import com.edmodo.cropper.CropImageView
import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.videotool.editor.app.R.color
import com.videotool.editor.app.R.layout
import com.zenreria.zdzq.App
import com.zenreria.zdzq.R
import com.zenreria.zdzq.util.FileUtils
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class CropActivity : BaseFunActivity() {
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var cropWidth: Float=0f
    private var cropHeight: Float=0f
    private var cropStartX: Float=0f
    private var cropStartY: Float=0f
    /**
     * Set after the first prepare, so the view sizing and the capture of the video size run only
     * once even if the player prepares again.
     */
    private var preparedMediaPlayer: Boolean = false
    private var seek: Int = 0

    companion object Launcher {
        fun start(context: Context?, path: String) {
            context?.startActivity<CropActivity>("videoPath" to path)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initVideoView() {
        find<VideoView>(R.id.video_view).setOnPreparedListener {
            if (!find<VideoView>(R.id.video_view).isPlaying) {
                find<VideoView>(R.id.video_view).seekTo(seek)
                find<VideoView>(R.id.video_view).start()
            }
            // Later prepares only restart playback and leave the crop view's size and bitmap as
            // they are.
            if (preparedMediaPlayer) return@setOnPreparedListener
            videoWidth = it.videoWidth
            videoHeight = it.videoHeight
            val cropImageView = find<CropImageView>(R.id.crop_view)
            val layoutParams = cropImageView.layoutParams
            val ratio = videoWidth.toFloat() / videoHeight.toFloat()
            // The view is fitted inside its current box. A 1920x1080 video (ratio 1.78) in a
            // 1000x1000 view is wider, giving 1000x562. A 720x1280 video (ratio 0.5625) takes the
            // else branch and gets 562x1000.
            if (ratio > cropImageView.width.toFloat() / cropImageView.height.toFloat()) {
                layoutParams.width = cropImageView.width
                layoutParams.height = (cropImageView.width / ratio).toInt()
            } else {
                layoutParams.width = (ratio * cropImageView.height).toInt()
                layoutParams.height = cropImageView.height
            }

            cropImageView.layoutParams = layoutParams
            // A transparent ARGB_8888 bitmap of the fitted size gives the cropper image bounds
            // that match the video's shape.
            cropImageView.setImageBitmap(
                Bitmap.createBitmap(
                    layoutParams.width,
                    layoutParams.height,
                    Bitmap.Config.ARGB_8888
                )
            )
            preparedMediaPlayer = true
        }
        loadVideo(find<VideoView>(R.id.video_view), videoPath)
        find<RecyclerView>(R.id.recycler_crop).apply {
            layoutManager = LinearLayoutManager(this@CropActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = CropAdapter().apply {
                setNormalColor(Color.GRAY)
                setSelectedColor(ContextCompat.getColor(this@CropActivity, color.colorPrimary))
                // 监听切换item
                setOnItemClickListener { cropModel ->
                    val cropImageView = this@CropActivity.find<CropImageView>(R.id.crop_view)
                    // Every selection sets the fixed flag. The ratio is applied only for fixed
                    // entries, so a free entry keeps whatever ratio was last set.
                    cropImageView.setFixedAspectRatio(cropModel.isFixed)
                    if (cropModel.isFixed) {
                        this@CropActivity.find<CropImageView>(R.id.crop_view).setAspectRatio(cropModel.ratioWidth, cropModel.ratioHeight)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = layout.activity_fun_crop

    override fun initView() {
        initTopBar(find(R.id.topbar), "视频分割")
        if (setupDataSource()) {
            initVideoView()
        }
    }

    override fun processVideo() {
        if (find<VideoView>(R.id.video_view).isPlaying) find<VideoView>(R.id.video_view).pause()
        showLoading("")
        // The view size read here is the one set in the prepare callback. Before the first
        // prepare, videoWidth and videoHeight are 0, so every crop value comes out as 0.
        val cropImageView = find<CropImageView>(R.id.crop_view)
        //计算剪切的宽高等参数
        cropStartX =
            Edge.LEFT.coordinate * videoWidth / cropImageView.width
        cropStartY =
            Edge.TOP.coordinate * videoHeight / cropImageView.height
        // With a 1000 px wide view over a 1920 px video, LEFT 250 and RIGHT 750 give cropStartX
        // 480 and cropWidth 1440 − 480 = 960. Heights scale the same way with videoHeight.
        cropWidth =
            Edge.RIGHT.coordinate * videoWidth / cropImageView.width - cropStartX
        cropHeight =
            Edge.BOTTOM.coordinate * videoHeight / cropImageView.height - cropStartY
        val dir = App.getContext().getSavePath()
        val time = FileUtils.getTimeName()
        val index = videoPath.lastIndexOf(".")
        // The output keeps the source extension and is named video_ plus a time-based name in the
        // save directory.
        val extension = videoPath.substring(index)
        val outPath = "$dir/video_$time$extension"
        val listener = createEditListener(outPath)
        val epVideo = EpVideo(videoPath)
        // The arguments are passed as width and height first, then the start x and y.
        epVideo.crop(
            cropWidth,
            cropHeight, cropStartX, cropStartY
        )
        EpEditor.exec(
            epVideo,
            EpEditor.OutputOption(outPath),
            listener
        )

    }


    override fun onPause() {
       if (find<VideoView>(R.id.video_view).isPlaying) {
            // Saves the position before pausing, so that onResume and the prepared callback can
            // seek back to it.
            seek = find<VideoView>(R.id.video_view).currentPosition
           find<VideoView>(R.id.video_view).pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!find<VideoView>(R.id.video_view).isPlaying) {
            find<VideoView>(R.id.video_view).seekTo(seek)
            find<VideoView>(R.id.video_view).start()
        }
    }
}
