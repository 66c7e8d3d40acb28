/*
 * An abstract Glide app module base: subclasses must supply a set of service classes, and may
 * override getConfig, which returns null by default.
 */
package app.image.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

public abstract class ModuleBase extends AppGlideModule {
    @NonNull
    public abstract Set<Class<?>> getServiceClasses();

    @Nullable
    public RequestManagerRetriever.RequestManagerFactory getConfig() {
        return null;
    }
}
