/*
 * Dubs a video with a separate audio file. On opening, ffmpeg (through EpEditor) copies the video
 * from the intent's "path" extra without its audio track, while the "yinping" audio plays; the
 * muted copy then loops in the VideoView. Tapping export runs a second ffmpeg job (through
 * RxFFmpeg) that joins the muted copy and the audio into a new timestamped .mp4 in the app's save
 * folder. Both jobs share mutedVideoPath, so export has to come after the strip job's success
 * callback, which is what enables the button. The export job's callbacks close the screen on both
 * success and failure.
 */
package com.zenreria.zdzq.activty;

import Jni.NativeHelper;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.pickmedialib.MediaScanner;
import com.zenreria.zdzq.App;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.util.FileUtils;
import com.zenreria.zdzq.util.FfmpegTaskDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import VideoHandle.EpEditor;
import VideoHandle.ProcessCallback;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegCommandList;

public class ShiPinActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.daochu)
    ImageView daochu;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Subscriber for the export job; its callbacks clean up files and close the activity.
     */
    private FfmpegTaskDialog ffmpegTask;
    /**
     * playAudio replaces this instance after releasing the previous one, and onDestroy releases
     * whichever instance is current.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String videoPath;
    private String mutedVideoPath;
    private String yinpingPath;
    private String audioPath;

    @Override
    protected int getLayoutId() {
        return R.layout.shipin;
    }

    @Override
    protected void initView() {
        topbar.addLeftImageButton(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        // Both extras are read before stripAudio and playAudio use them; a null "path" makes
        // stripAudio throw when it calls lastIndexOf.
        videoPath=getIntent().getStringExtra("path");
        yinpingPath=getIntent().getStringExtra("yinping");
        daochu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportVideo();
            }
        });
        showAd(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
        // stripAudio only starts the ffmpeg job and sets mutedVideoPath; the stripped video plays
        // and export is enabled later, from its success callback.
        daochu.setEnabled(false);
        stripAudio();
        // audioPath names the file that export merges in and then deletes after a successful
        // merge.
        audioPath= yinpingPath;
        playAudio(audioPath);
    }
    /**
     * Relies on mutedVideoPath set by stripAudio; the export button is enabled only once that job
     * has finished, so ffmpeg never reads an incomplete file.
     */
    private void exportVideo() {
        showLoading("正在配音...");
        // Example: save path /x and time name T give /x/T.mp4. This name has no video_ prefix, so
        // it never collides with the muted copy.
        String outputVideoPath = App.getContext().getSavePath() + "/" + FileUtils.getTimeName() + ".mp4";

        // 使用rxffmpeg生成FFmpeg的命令
        RxFFmpegCommandList cmdBuilder = new RxFFmpegCommandList();
        // With no -map options, ffmpeg's default stream selection takes the video from the first
        // input (the muted copy, which has no audio) and the audio from the second.
        cmdBuilder.append("-i").append(mutedVideoPath);
        cmdBuilder.append("-i").append(audioPath);
        cmdBuilder.append(outputVideoPath);

        ffmpegTask = new FfmpegTaskDialog(this);
        ffmpegTask.setListener(new FfmpegTaskDialog.Listener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onFail(String message, String cmd) {
                Log.d("myRxFFmpegSubscriber", "onFail" + message);
                hideLoading();
                // A failed merge may leave a partial output file, so it is removed from the media
                // index and deleted before the screen closes.
                MediaScanner.removeMedia(mContext, outputVideoPath);
                FileUtils.delete(outputVideoPath);
                Toast.makeText(mContext, "合成失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onProgress(int progress) {
                Log.d("myRxFFmpegSubscriber", "onProgress" + progress);
            }

            @Override
            public void onSuccess(String cmd) {
                hideLoading();
                MediaScanner.scanFile(mContext, outputVideoPath);
                // Only after a successful merge are the intermediate muted copy and the source
                // audio file deleted; the result is registered through MediaScanner.scanFile.
                FileUtils.delete(mutedVideoPath);
                FileUtils.delete(audioPath);
                Toast.makeText(mContext, "视频已保存~", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

        String[] command = cmdBuilder.build();
        // The command runs asynchronously, and ffmpegTask receives its progress, success or
        // failure.
        RxFFmpegInvoke.getInstance().runCommand(command).subscribe(ffmpegTask);
    }
    private void stripAudio() {
        String outputPath = App.getContext().getSavePath();
        // The muted copy keeps the source extension, so /d/clip.mp4 gives <save path>/video_<time
        // name>.mp4. The source path must contain a dot, because otherwise lastIndexOf returns -1
        // and substring(-1) throws.
        mutedVideoPath = outputPath + "/video_" + FileUtils.getTimeName() + videoPath.substring(videoPath.lastIndexOf("."));
        // -y overwrites an existing output, -an drops the audio stream, and -codec copy keeps the
        // remaining streams without re-encoding.
        EpEditor.execCmd("-i " + videoPath + " -y -an -codec copy -q:v 1 " + mutedVideoPath,
                NativeHelper.getDuration(videoPath),
                createProcessCallback(mutedVideoPath));
    }
    private void onBackClick(View v){
        finish();
    }

    /**
     * The parameter is the muted output path, not the field of the same name; it is the file that
     * failure deletes and success plays. UI work is posted through runOnUiThread so that it runs
     * on the main thread whatever thread the callback comes from.
     */
    private ProcessCallback createProcessCallback(final String videoPath) {
        return new ProcessCallback() {
            @Override
            public void onFailure() {
                hideLoading();
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    MediaScanner.removeMedia(mContext, videoPath);
                    FileUtils.delete(videoPath);
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    MediaScanner.scanFile(mContext, videoPath);
                    // Export becomes possible only here, once the muted file is complete.
                    daochu.setEnabled(true);
                    playVideo(videoView, videoPath);
                });
            }
        };
    }

    private void playAudio(final String audioPath) {
        // The field starts as a fresh player, so the first call also releases that initial
        // instance.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        showLoading("");
        this.mediaPlayer = new MediaPlayer();

        try {
            // prepare() blocks, so it runs off the UI thread. An error in this thread is printed
            // and hides the loading indicator.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioPath);
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> hideLoading());
                    }
                }
            }).start();

            // Starts playback and hides the indicator that showLoading opened above.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the audio player here stops playback when the screen closes.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
    }
    protected  void playVideo(VideoView videoView, String videoPath) {
        //设置播放地址
        videoView.setVideoPath(videoPath);
        // Restarting from 0 on completion makes the preview loop until the screen closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        videoView.start();
    }
}
