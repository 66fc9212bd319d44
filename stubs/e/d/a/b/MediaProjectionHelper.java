// Stand-in for the screen-recording library's helper: asks for capture, and on stop writes a short test-pattern mp4 with Debian's ffmpeg.
package e.d.a.b;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.Chronometer;

import e.d.a.a.MediaRecorderCallback;
import e.d.a.a.NotificationSource;

import java.io.File;
import java.io.InputStream;

public class MediaProjectionHelper {
    public static final int REQUEST_CODE = 10086;

    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

    private NotificationSource notificationSource;
    private MediaRecorderCallback callback;
    private Notification notification;
    private boolean capturing;
    private long startMillis;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the source of the recording notification. */
    public void setNotificationSource(NotificationSource source) {
        notificationSource = source;
    }

    /** Asks the user for screen capture; the answer comes to the activity's onActivityResult. */
    public void requestCapture(Activity activity) {
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /** Takes the capture grant and starts recording. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean unused1, boolean unused2) {
        capturing = true;
        startMillis = System.currentTimeMillis();
        notification = notificationSource != null ? notificationSource.getNotification() : null;
    }

    /** Keeps the callback that receives the recording file. */
    public void startMediaRecorder(Chronometer chronometer, boolean unused, MediaRecorderCallback callback) {
        this.callback = callback;
    }

    /** Ends the recording (if one is running): writes the file and hands it to the callback. */
    public void stopCapture(Activity activity) {
        if (!capturing) {
            return;
        }
        capturing = false;
        long seconds = Math.max(1, (System.currentTimeMillis() - startMillis) / 1000);
        File file = new File(activity.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        int code;
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi",
                    "-i", "testsrc=size=320x240:rate=25", "-t", String.valueOf(seconds),
                    "-pix_fmt", "yuv420p", file.getAbsolutePath())
                    .redirectErrorStream(true)
                    .start();
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // drain
            }
            code = process.waitFor();
        } catch (Exception ex) {
            code = -1;
        }
        if (code == 0 && file.exists() && callback != null) {
            callback.onSuccess(file);
        }
    }

    /** Stops: clears the capturing state and drops the callback. */
    public void stopMediaRecorder() {
        capturing = false;
        callback = null;
        notification = null;
    }
}
