package filter.lut;

import android.content.Context;

import filter.base.FrameSink;

/**
 * A lookup-table filter chosen by the name prefix of its table ("filter_white", ...).
 */
public class NamedFilter extends FrameSink {

    public final String prefix;

    public NamedFilter(Context context, String prefix) {
        this.prefix = prefix;
    }
}
