package app.image.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.core.manager.ModuleManager;
import app.image.core.module.AppModule;

import java.util.Set;

public abstract class ModuleBase extends AppModule {
    @NonNull
    public abstract Set<Class<?>> getServiceClasses();

    /**
     * Returns null unless overridden, so callers must handle a missing factory.
     */
    @Nullable
    public ModuleManager.Factory getConfig() {
        return null;
    }
}
