// Stand-in for the screen-recording library's recording callback: onSuccess(file) receives the finished recording.
package e.d.a.a;

import java.io.File;

public class MediaRecorderCallback {
    public void onSuccess(File file) {
    }
}
