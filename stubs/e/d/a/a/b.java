// Stand-in for the screen-recording library's recording callback: b(file) receives the finished recording.
package e.d.a.a;

import java.io.File;

public class b {
    public void b(File file) {
    }
}
