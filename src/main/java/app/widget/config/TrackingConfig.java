package app.widget.config;

public class TrackingConfig {
    public int minValue;
    public int maxValue;

    public float width;
    public float height;

    public float radius;

    public int marginX = 30;
    public int marginY = 20;

    public float scale;
    public float strokeWidth;

    public String label;

    /**
     * Radius plus half the width plus marginX, for example 10 + 40/2 + 30 = 60.
     */
    public float getCenterOffset() {
        return radius + width / 2 + marginX;
    }

}
