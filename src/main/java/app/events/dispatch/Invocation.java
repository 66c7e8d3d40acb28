/*
 * Describes a call to deliver to observers: a name, a lookup tag that starts equal to the name,
 * and typed arguments.
 */
package app.events.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Invocation {
    @NonNull
    public String tag;
    @NonNull
    public String methodName;

    @Nullable
    public Argument[] args;

    public Invocation(@NonNull String methodName, @Nullable Argument... args) {
        this.methodName = methodName;
        this.tag = methodName;
        this.args = args;
    }

    public static class Argument {
        @Nullable
        public Object value;
        /**
         * Kept apart from value so that a null argument still has a type for the lookup key.
         */
        @NonNull
        public Class<?> type;

        public Argument(@NonNull Class<?> type, @Nullable Object value) {
            this.type = type;
            this.value = value;
        }
    }
}
