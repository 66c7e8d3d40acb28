package lib.render.gl;

/**
 * The size of a frame buffer the decoded video is drawn into.
 */
public class VideoFrameSource {
    public final int width;
    public final int height;

    public VideoFrameSource(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
