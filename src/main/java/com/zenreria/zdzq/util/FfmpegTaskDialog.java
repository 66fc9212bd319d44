package com.zenreria.zdzq.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Shows the progress of one ffmpeg job and forwards the job's events to a {@link Listener}.
 */
public class FfmpegTaskDialog extends Dialog implements RxFFmpegSubscriber {
    private final TextView progressText;
    private Listener listener;
    private boolean started;

    public FfmpegTaskDialog(Context context) {
        super(context);
        progressText = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        progressText.setPadding(padding, padding, padding, padding);
        progressText.setGravity(Gravity.CENTER);
        progressText.setText(progressLabel(0));
        setContentView(progressText);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> listener.cancel());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private static String progressLabel(int progress) {
        return "处理中 " + progress + "%";
    }

    @Override
    public void onStart() {
        // Dialog.show() calls onStart() again; only the job's first call shows the dialog.
        if (!started && (started = true)) show();
    }

    @Override
    public void onProgress(int progress) {
        progressText.setText(progressLabel(progress));
        listener.onProgress(progress);
    }

    @Override
    public void onFinish() {
        dismiss();
        listener.onSuccess(null);
    }

    @Override
    public void onError(String message) {
        dismiss();
        listener.onFail(message, null);
    }

    public interface Listener {
        void cancel();

        void onFail(String message, String cmd);

        void onProgress(int progress);

        void onSuccess(String cmd);
    }
}
