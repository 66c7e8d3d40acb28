package data.callback;

/** @param <T> non-primitive {@link Object} */
public interface ValueCallback<T> {

    /**
     * Receives a single value. T is a reference type, so primitives arrive boxed.
     */
    void accept(T object);

}
