package app.transform;

/**
 * The type Transform listener.
 * <br/>
 * 图像变换监听
 */
public interface TransformListener {
}
