/*
 * Static hook for reporting a frame index, source size and drawing rectangle to an
 * ObjectTrackingView listener; its method body is empty.
 */
package h.g.b.j.tracking;

import android.graphics.RectF;

import com.telnevia.feiyucam.widgit.objecttracking.ObjectTrackingView;

/**
 * 目标跟踪辅助
 */
public final class ObjectTrackingHelper {

    public static void notifyFrameChanged(
            final ObjectTrackingView.ObjectTrackingListener listener,
            final int frameIndex,
            final int sourceWidth,
            final int sourceHeight,
            final RectF drawRect
    ) {
    }
}
