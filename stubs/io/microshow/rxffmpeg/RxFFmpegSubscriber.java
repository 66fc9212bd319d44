// Stand-in for the RxFFmpeg library: receives the events of one ffmpeg run on the main thread.
package io.microshow.rxffmpeg;

public interface RxFFmpegSubscriber {
    void onBegin();

    void onProgress(int progress);

    void onFinish();

    void onError(String message);
}
