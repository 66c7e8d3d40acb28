package camera.filter;

import android.content.Context;

import filter.base.FrameSink;

/**
 * The camera's default look, used for filter id 0 and unknown ids.
 */
public class DefaultFilter extends FrameSink {

    public DefaultFilter(Context context) {
    }
}
