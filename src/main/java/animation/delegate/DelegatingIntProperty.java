package animation.delegate;

import android.annotation.SuppressLint;
import android.util.IntProperty;

import androidx.annotation.NonNull;

import animation.property.IntPropertyAdapter;

/** An {@link IntPropertyAdapter} whose reads and writes go to a framework {@link IntProperty}. */
@SuppressLint("NewApi")
public class DelegatingIntProperty<T> extends IntPropertyAdapter<T> {
    public final IntProperty<T> setter;

    public DelegatingIntProperty(@NonNull IntProperty<T> setter) {
        super(setter.getName());
        this.setter = setter;
    }

    @Override public Integer get(T object) {
        return setter.get(object);
    }
}
