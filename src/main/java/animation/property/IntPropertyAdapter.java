package animation.property;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animation.delegate.DelegatingIntProperty;

/** Integer-valued {@link Property}; setting a value is forwarded to the setter held by
 * {@link DelegatingIntProperty}. */
public abstract class IntPropertyAdapter<T> extends Property<T, Integer> {

    /**
     * Works only when the subclass is a DelegatingIntProperty, otherwise the cast throws. A null
     * value fails when unboxed.
     */
    @SuppressLint("NewApi")
    @Override public void set(@NonNull T object, @NonNull Integer value) {
        ((DelegatingIntProperty) this).setter.setValue(object, (int) value);
    }

    public IntPropertyAdapter(@Nullable String name) {
        super(Integer.class, name);
    }
}
