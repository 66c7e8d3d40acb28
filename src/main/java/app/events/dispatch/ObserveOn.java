/*
 * Chooses the thread mode for one observer method; the registry reads it at dispatch, and
 * UNSPECIFIED falls back to the dispatcher default.
 */
package app.events.dispatch;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ObserveOn {
    ThreadMode2 value() default ThreadMode2.UNSPECIFIED;
}
