/*
 * Records the screen into a video and hands the saved file to a player. A tap on the record button
 * first asks for storage and audio permissions. Once they are granted, a tap while idle asks
 * MediaProjectionHelper for capture permission and registers the recording callback, and a tap
 * while recording stops the chronometer and the capture. The capture answer arrives in
 * onActivityResult, which either starts the recorder and the on-screen timer or, when no data
 * comes back, tears the capture down. The recording flag is shared by all these paths and decides
 * which way the next tap goes.
 */
package com.zenreria.zdzq.activty;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mediatools.app.res.R;
import com.zenreria.pickmedialib.FileUtils;
import com.zenreria.pickmedialib.MediaScanner;
import com.zenreria.pickmedialib.PermissionHelper;
import com.zenreria.pickmedialib.TimeUtils;
import com.zenreria.zdzq.App;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.notification.NotificationHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import e.d.a.a.MediaRecorderCallback;
import e.d.a.a.NotificationSource;
import e.d.a.b.MediaProjectionHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

public final class LupinActivity extends AdActivity {
    /**
     * Id-to-view cache for getViewById; it starts null and is built on the first lookup.
     */
    private HashMap viewCache;
    private View recordButton;
    /**
     * True from the moment capture is requested until a finished file is saved or capture comes
     * back without data; the button's granted handler reads it to choose between stop and start.
     */
    private boolean recording;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luping;
    }

    @Override
    protected void initView() {
        // R.id.P is the top bar; its back button only finishes the activity.
        QMUITopBarLayout topBar = (QMUITopBarLayout) getViewById(R.id.P);
        topBar.setTitle("录屏");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LupinActivity.this.finish();
            }
        });
        setupRecordButton();
    }

    /**
     * Hands the timer view to the helper together with the callback that runs once a recording
     * file is ready. It is called from the idle tap and again once the capture result arrives.
     */
    private final void startMediaRecording() {
        Log.d("LuPinFragment", "doMediaRecorderStart");
        MediaProjectionHelper.getInstance().startMediaRecorder((Chronometer) getViewById(R.id.h), true, new MediaRecorderCallback() {
            @Override // e.d.a.a.MediaRecorderCallback
            public void onSuccess(File file) {
                Intrinsics.checkNotNullParameter(file, "file");
                super.onSuccess(file);
                Log.d("LuPinFragment", "MediaProjectionHelper onSuccess");
                File absoluteFile = file.getAbsoluteFile();
                System.out.println(absoluteFile);
                Log.d("LuPinFragment", "file.absoluteFile " + file.getAbsoluteFile());
                // Builds the kept copy's name from the app save directory; for example, a
                // directory D and a timestamp T give D/vid_T.mp4.
                StringBuilder sb = new StringBuilder();
                App app = App.getContext();
                Intrinsics.checkNotNullExpressionValue(app, "App.getContext()");
                sb.append(app.getSavePath());
                sb.append("/vid_");
                sb.append(TimeUtils.getTimestamp());
                sb.append(".mp4");
                String savePath = sb.toString();
                // The helper's file is copied into the save directory and the copy is scanned so
                // media apps see it. Only after the copy is made is the source deleted, since
                // deleting first would lose the recording.
                FileUtils.copyFile(file.getAbsolutePath(), savePath);
                MediaScanner.scanFile(LupinActivity.getActivity(LupinActivity.this), savePath);
                // Clearing the flag here makes the next tap start a new recording rather than stop
                // one.
                LupinActivity.setRecording(LupinActivity.this, false);
                FileUtils.deleteFile(file.getAbsolutePath());
                Toast.makeText(LupinActivity.getActivity(LupinActivity.this), "录屏已保存！", Toast.LENGTH_SHORT).show();
                // Plays the saved copy, not the deleted source, and then this screen finishes.
                SimplePlayer1.start(LupinActivity.getAppContext(LupinActivity.this), "录屏播放", savePath);
                LupinActivity.this.finish();
            }
        });
    }

    private final void startScreenCapture() {
        // Set before capture is requested, so the next tap takes the stop branch while the system
        // prompt is up or recording runs.
        this.recording = true;
        // The user's answer comes back through onActivityResult on this activity.
        MediaProjectionHelper.getInstance().requestCapture(this);
    }

    private final void stopScreenCapture() {
        MediaProjectionHelper.getInstance().stopCapture(this);
    }

    /**
     * The notification is built when the helper calls getNotification, not when this method runs.
     */
    private final void setupRecordingService() {
        MediaProjectionHelper.getInstance().setNotificationSource(new NotificationSource() {
            @Override // e.d.a.a.NotificationSource
            public final Notification getNotification() {
                String string = LupinActivity.this.getString(R.string.service_start);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.service_start)");
                // Ongoing notification with every default enabled; the ticker and text are
                // both the service-start string.
                return NotificationHelper.getInstance().getBuilder().setOngoing(true).setTicker(string).setContentText(string).setDefaults(Notification.DEFAULT_ALL).build();
            }
        });
    }

    private final void setupRecordButton() {
        ((QMUIAlphaImageButton) getViewById(R.id.x)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                // The tapped view is kept in recordButton; the rest of this handler runs only once
                // both permissions are granted.
                LupinActivity.setRecordButton(LupinActivity.this, it);
                PermissionHelper.requestPermissions(LupinActivity.getActivity(LupinActivity.this), "存储权限和录音权限:录屏", new PermissionHelper.OnGrantedListener() {
                    @Override // com.zenreria.pickmedialib.PermissionHelper.OnGrantedListener
                    public final void onGranted() {
                        Log.d("LuPinFragment", "permissionSuc");
                        Log.d("LuPinFragment", "qib_lz = " + LupinActivity.isRecording(LupinActivity.this));
                        // Stop branch: the timer is halted and its base is reset to now so it
                        // reads zero, capture stops, and the icon returns to the start image.
                        if (LupinActivity.isRecording(LupinActivity.this)) {
                            ((Chronometer) LupinActivity.this.getViewById(R.id.h)).stop();
                            Chronometer c_time = (Chronometer) LupinActivity.this.getViewById(R.id.h);
                            Intrinsics.checkNotNullExpressionValue(c_time, "c_time");
                            c_time.setBase(SystemClock.elapsedRealtime());
                            LupinActivity.invokeStopScreenCapture(LupinActivity.this);
                            ((QMUIAlphaImageButton) LupinActivity.this.getViewById(R.id.x)).setImageResource(R.mipmap.kai);
                            return;
                        }
                        // Start branch: request capture first, which sets the flag, then register
                        // the recording callback.
                        LupinActivity.invokeStartScreenCapture(LupinActivity.this);
                        LupinActivity.invokeStartMediaRecording(LupinActivity.this);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
            }
        });
        // The notification source and the ads are set up once, when the button is wired in
        // initView.
        setupRecordingService();
        showAd((FrameLayout) getViewById(R.id.b), (FrameLayout) getViewById(R.id.c));
    }

    /**
     * Looks an id up once and caches the view. A lookup that finds nothing stores null, so later
     * calls try findViewById again.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Non-null data means capture was granted: the icon switches to stop, the result goes to the
     * helper, the recorder callback is set, and the timer restarts from zero. Null data is handled
     * as a refusal, so the flag is cleared and both capture and recorder are stopped.
     */
    public final void handleScreenCaptureResult(int requestCode, int code, Intent data) {
        Log.d("LuPinFragment", "luping data" + data);
        if (data != null) {
            Log.d("LuPinFragment", "luping 开始录屏");
            ((QMUIAlphaImageButton) getViewById(R.id.x)).setImageResource(R.mipmap.stop_lz);
            MediaProjectionHelper.getInstance().onActivityResult(requestCode, code, data, true, true);
            startMediaRecording();
            Chronometer c_time = (Chronometer) getViewById(R.id.h);
            Intrinsics.checkNotNullExpressionValue(c_time, "c_time");
            // The base must be set before start, or the chronometer would count from its old base.
            c_time.setBase(SystemClock.elapsedRealtime());
            ((Chronometer) getViewById(R.id.h)).start();
            return;
        }
        Log.d("LuPinFragment", "luping 停止屏幕录制");
        this.recording = false;
        stopScreenCapture();
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }

    // Accessors used by the anonymous callbacks above
    public static final void invokeStartMediaRecording(LupinActivity lupinActivity) {
        lupinActivity.startMediaRecording();
    }

    public static final void invokeStartScreenCapture(LupinActivity lupinActivity) {
        lupinActivity.startScreenCapture();
    }

    public static final void invokeStopScreenCapture(LupinActivity lupinActivity) {
        lupinActivity.stopScreenCapture();
    }

    /**
     * These static accessors let the anonymous classes reach the private members and the inherited
     * mActivity and mContext fields.
     */
    public static final BaseActivity getActivity(LupinActivity lupinActivity) {
        return lupinActivity.mActivity;
    }

    public static final boolean isRecording(LupinActivity lupinActivity) {
        return lupinActivity.recording;
    }

    public static final Context getAppContext(LupinActivity lupinActivity) {
        return lupinActivity.mContext;
    }

    public static final void setRecordButton(LupinActivity lupinActivity, View view) {
        lupinActivity.recordButton = view;
    }

    public static final void setRecording(LupinActivity lupinActivity, boolean z) {
        lupinActivity.recording = z;
    }

    /**
     * Every activity result goes to handleScreenCaptureResult, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleScreenCaptureResult(requestCode, resultCode, data);
    }
}
