// Stand-in for the VideoHandle video editor library: one input video and the edits to apply to it.
package VideoHandle;

public class EpVideo {
    final String videoPath;
    float clipStart = -1;
    float clipLength = -1;
    String cropFilter;
    String rotateFilter;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo clip(float startSeconds, float lengthSeconds) {
        clipStart = startSeconds;
        clipLength = lengthSeconds;
        return this;
    }

    public EpVideo crop(float width, float height, float x, float y) {
        int w = (int) width / 2 * 2;
        int h = (int) height / 2 * 2;
        cropFilter = "crop=" + w + ":" + h + ":" + (int) x + ":" + (int) y;
        return this;
    }

    public EpVideo rotation(int degrees, boolean mirror) {
        String filter = null;
        if (degrees == 90) {
            filter = "transpose=1";
        } else if (degrees == 180) {
            filter = "hflip,vflip";
        } else if (degrees == 270) {
            filter = "transpose=2";
        }
        if (mirror) {
            filter = filter == null ? "hflip" : filter + ",hflip";
        }
        rotateFilter = filter;
        return this;
    }

    /** The -vf chain, or null when there is nothing to filter. */
    String filter() {
        if (cropFilter == null) {
            return rotateFilter;
        }
        return rotateFilter == null ? cropFilter : cropFilter + "," + rotateFilter;
    }
}
