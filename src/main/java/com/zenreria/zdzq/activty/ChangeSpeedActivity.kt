/*
 * Lets the user pick a playback-rate factor for a video and writes a re-timed copy through
 * EpEditor.changePTS. The preview VideoView plays the source from videoPath, and a ListPopupWindow
 * anchored to the spinner button offers four factors. The chosen label stays on the button, and
 * the button is the only place processVideo reads the factor from. A seek field carries the
 * playback position from onPause to onResume and to the prepared callback, so the preview resumes
 * where it stopped.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.media.MediaPlayer
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListPopupWindow
import android.widget.VideoView
import VideoHandle.EpEditor
import com.videotool.editor.app.R.layout
import com.zenreria.zdzq.util.FileUtils
import com.zenreria.zdzq.App
import com.zenreria.zdzq.R
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class ChangeSpeedActivity : BaseFunActivity() {
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var listPopupWindow: ListPopupWindow
    private val mList = mutableListOf<String>()
    private var seek: Int = 0

    companion object Launcher {
        fun start(context: Context, path: String, title: String, playVideo: Boolean) {
            // Only path and title go into the intent extras, under the keys videoPath and title.
            context.startActivity<ChangeSpeedActivity>(
                "videoPath" to path,
                "title" to title
            )
        }
    }

    override fun getLayoutId(): Int = layout.activity_change_speed

    override fun initView() {
        initTopBar(find(R.id.topbar), "视频变速")
        // The player and the factor picker are set up only when setupDataSource returns true.
        if (setupDataSource()) {
            initListPopupWindow()
            supportFullScreen(find(R.id.frame_primary), find(R.id.frame_secondary))
        }
    }

    private fun initListPopupWindow() {
        find<VideoView>(R.id.video_view).setOnPreparedListener {
            // Starts playback at the saved position only if the view is not already playing; seek
            // is 0 on first load.
            if (!find<VideoView>(R.id.video_view).isPlaying) {
                find<VideoView>(R.id.video_view).seekTo(seek)
                find<VideoView>(R.id.video_view).start()
            }
            mediaPlayer = it
        }
        loadVideo(find<VideoView>(R.id.video_view), videoPath)

        mList.add("0.5倍")
        mList.add("1倍")
        mList.add("1.5倍")
        mList.add("2倍")
        listPopupWindow = ListPopupWindow(this)
        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mList)
        listPopupWindow.setAdapter(arrayAdapter)
        listPopupWindow.anchorView = find<Button>(R.id.spinner)
        listPopupWindow.width = ListPopupWindow.WRAP_CONTENT
        listPopupWindow.height = ListPopupWindow.WRAP_CONTENT
        listPopupWindow.isModal = true
        find<Button>(R.id.spinner).setOnClickListener { listPopupWindow.show() }
        // Picking index 2 sets the button to 1.5倍 and reorders the list to 1.5倍, 0.5倍, 1倍, 2倍, so
        // the current choice moves to the top of the list.
        listPopupWindow.setOnItemClickListener { _, _, i, _ ->
            find<Button>(R.id.spinner).text = mList[i]
            val newSelectItem = mList.removeAt(i)
            mList.add(0, newSelectItem)
            listPopupWindow.dismiss()
        }
    }

    override fun processVideo() {
        showLoading("处理中...")
        val dir = App.getContext().getSavePath()
        val time = FileUtils.getTimeName()
        // Keeps the source extension with its dot: /x/clip.mp4 gives .mp4, and the output is
        // video_ plus a time-based name and .mp4 in the save directory.
        val index = videoPath.lastIndexOf(".")
        val extension = videoPath.substring(index)
        val outPath = "$dir/video_$time$extension"
        val listener = createEditListener(outPath)
        val speedButton = findViewById<Button>(R.id.spinner)
        val speedXString = speedButton.text.toString()
        // Strips the 倍 suffix from the button label, so 1.5倍 becomes 1.5f; the label has to be a
        // plain number followed by that suffix for the parse to succeed.
        val speedX = speedXString.replace("倍", "").toFloat()
        EpEditor.changePTS(videoPath, outPath, speedX, EpEditor.PTS.ALL, listener)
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
