package filter.base;

/**
 * Base of the GL frame filters that AppUtils.createFilter hands to the video renderer; this plain
 * one passes frames through unchanged.
 */
public class FrameSink {
}
