package app.widget.config;

/**
 * One item of RulerView: its label, where it is centred, its text size and colours, and the
 * padding of its background box.
 */
public class TrackingConfig {
    public int textColor;
    public int backgroundColor;

    public float textWidth;
    public float textHeight;

    public float centerX;

    public int paddingX = 30;
    public int paddingY = 20;

    public float textSize;
    public float centerY;

    public String text;

    /**
     * Right edge of the item's box: centre plus half the text width plus paddingX, for example
     * 10 + 40/2 + 30 = 60.
     */
    public float getRight() {
        return centerX + textWidth / 2 + paddingX;
    }

}
