/*
 * One tracking result: a status code, the view size, and a box array read as x, y, width and
 * height.
 */
package torlavex;

import java.util.Arrays;

public class ObjTrackingBean {

    public int code;

    public int viewWidth;

    public int viewHeight;

    public int[] result;

    @Override
    public String toString() {
        return "ObjTrackingBean{"
                + "code=" + code
                + ", viewWidth=" + viewWidth
                + ", viewHeight=" + viewHeight
                + ", result=" + Arrays.toString(result)
                + '}';
    }
}
