/*
 * Holds one frame's timestamp and index as public mutable fields.
 */
package h.g.b.j.media;

public class FrameInfo {

    public long timestamp;
    public int frameIndex;
}
