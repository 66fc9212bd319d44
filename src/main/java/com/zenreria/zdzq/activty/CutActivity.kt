/*
 * Lets the user choose a start and an end point on a RangeSeekBar and exports that span of the
 * video with EpVideo.clip and EpEditor.exec. The bar is configured on the player's first prepare,
 * with its range set to the video's duration in milliseconds and both thumbs at the ends. Each
 * range change updates the thumb labels, the duration text and the startSeconds and endSeconds
 * fields, which processVideo reads later. seek keeps the playback position across onPause and
 * onResume, and the prepared callback seeks to it.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.widget.TextView
import android.widget.VideoView
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.videotool.editor.app.R.layout
import com.zenreria.pickmedialib.MediaScanner
import com.zenreria.zdzq.App
import com.zenreria.zdzq.R
import com.zenreria.zdzq.util.FileUtils
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class CutActivity : BaseFunActivity() {
    private var seek: Int = 0
    /**
     * Guards the one-time setup of the bar, so a later prepare does not reset the range the user
     * chose.
     */
    private var preparedMediaPlayer: Boolean = false
    /**
     * Both values are in seconds and are written only by onRangeChanged.
     */
    private var startSeconds: Float = 0f
    private var endSeconds: Float = 0f

    companion object Launcher {
        fun start(context: Context?, path: String) {
            context?.startActivity<CutActivity>("videoPath" to path)
        }
    }

    private fun initVideoView() {

        find<VideoView>(R.id.video_view).setOnPreparedListener {
            if (!find<VideoView>(R.id.video_view).isPlaying) {
                find<VideoView>(R.id.video_view).seekTo(seek)
                find<VideoView>(R.id.video_view).start()
            }
            // Later prepares only restart playback at the saved position.
            if (preparedMediaPlayer) return@setOnPreparedListener
            find<RangeSeekBar>(R.id.sb_range_time)
                .setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }

                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }

                    override fun onRangeChanged(
                        view: RangeSeekBar,
                        leftValue: Float,
                        rightValue: Float,
                        isFromUser: Boolean
                    ) {
                        val leftSeek = find<RangeSeekBar>(R.id.sb_range_time).leftSeekBar
                        // Each thumb label shows its own millisecond value formatted by
                        // MediaScanner.formatTime.
                        leftSeek.setIndicatorText(MediaScanner.formatTime(leftValue.toLong()))

                        val rightSeek = find<RangeSeekBar>(R.id.sb_range_time).rightSeekBar
                        rightSeek.setIndicatorText(MediaScanner.formatTime(rightValue.toLong()))

                        // Range values are in milliseconds, so dividing by 1000 gives seconds:
                        // 12750 ms gives 12.75.
                        startSeconds = leftValue / 1000
                        endSeconds = rightValue / 1000

                        // The duration shown here uses the same values as the clip that is cut.
                        val content =
                            MediaScanner.formatDuration("裁剪时长：", rightValue.toLong(), leftValue.toLong())

                        find<TextView>(R.id.tv_video_cutter_time).text = content
                    }

                })
            // The third argument is the minimum gap between the thumbs, so the selected span
            // cannot be shorter than 1000 ms.
            find<RangeSeekBar>(R.id.sb_range_time).setRange(
                0f,
                it.duration.toFloat(), 1000f
            )

            // Starts with the whole video selected, from 0 to the full duration.
            find<RangeSeekBar>(R.id.sb_range_time).setValue(
                0f,
                it.duration.toFloat()
            )
            preparedMediaPlayer = true
        }
        loadVideo(find<VideoView>(R.id.video_view), videoPath)

    }

    override fun getLayoutId(): Int = layout.activity_fun_cut

    override fun initView() {
        initTopBar(find(R.id.topbar), "视频剪辑")
        if (setupDataSource()) {
            initVideoView()
        }
    }

    override fun processVideo() {
        showLoading("")

        val dir = App.getContext().getSavePath()
        val time = FileUtils.getTimeName()
        // The output keeps the source extension and is named video_ plus a time-based name in the
        // save directory.
        val index = videoPath.lastIndexOf(".")
        val extension = videoPath.substring(index)
        val outPath = "$dir/video_$time$extension"
        val listener = createEditListener(outPath)
        val epVideo = EpVideo(videoPath)
        // clip takes a start and a length, not an end. A range of 12750 to 30000 ms gives a start
        // of 12.75 and a length of 17.25 seconds.
        epVideo.clip(
            startSeconds, endSeconds - startSeconds
        )
        EpEditor.exec(
            epVideo,
            EpEditor.OutputOption(outPath),
            listener
        )

    }

    override fun onPause() {
        val videoView = find<VideoView>(R.id.video_view)
        if (videoView.isPlaying) {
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
