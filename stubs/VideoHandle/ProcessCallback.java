// Stand-in for the VideoHandle video editor library: the callback of an ffmpeg job.
package VideoHandle;

public interface ProcessCallback {
    void onSuccess();

    void onFailure();

    /** Fraction done, 0..1, when the duration is known. */
    void onProgress(float progress);
}
