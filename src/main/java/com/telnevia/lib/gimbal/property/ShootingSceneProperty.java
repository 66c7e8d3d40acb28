/*
 * Pairs two Property objects, normal and custom, both created at construction, and counts as
 * supported when either one is. Each setter replaces a whole Property and rejects null through the
 * Kotlin null check, so the setters keep both fields non-null.
 */
package com.telnevia.lib.gimbal.property;

public final class ShootingSceneProperty implements Supportable {
    public Property normal = new Property();
    public Property custom = new Property();

    public final void setCustom(Property property) {
        if (property != null) {
            custom = property;
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "<set-?>");
            throw null;
        }
    }

    public final void setNormal(Property property) {
        if (property != null) {
            normal = property;
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "<set-?>");
            throw null;
        }
    }

    public final Property getCustom() {
        return custom;
    }

    public final Property getNormal() {
        return normal;
    }

    @Override
    public boolean isSupported() {
        // The check short-circuits: custom is consulted only when normal is unsupported.
        return normal.isSupported() || custom.isSupported();
    }
}
