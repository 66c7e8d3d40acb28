/*
 * Reflection helpers that copy declared field values from one object into another, find which
 * class called a given method by scanning the current thread's stack, read the first declared
 * field of a given type, and compare two objects' packages. The copy pairs fields by their
 * position in each class's declared-field array and turns mismatched types into matching ones
 * through a DataConverter method.
 */
package com.telnevia.lib.vcam.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class ObjectUtils {

    public static boolean copyFieldValues(@NonNull Object src, @NonNull Object dst) {
        return copyFieldValues(src, dst, null);
    }

    public static boolean copyFieldValues(@NonNull Object src, @NonNull Object dst, final Map<String, String> map) {
        try {
            Field[] srcFields = src.getClass().getDeclaredFields();
            Field[] dstFields = dst.getClass().getDeclaredFields();
            // Only the first min(count) positions are paired, and only declared fields are seen,
            // so inherited fields are never copied.
            int length = Math.min(srcFields.length, dstFields.length);
            for (int i = 0; i < length; i++) {
                Field srcField = srcFields[i];
                Field dstField = dstFields[i];
                srcField.setAccessible(true);
                dstField.setAccessible(true);
                Class dstType = dstField.getType();
                // With a map, a pair is copied only when the map's entry for the source name
                // equals the destination name.
                String name = map == null ? srcField.getName() : map.get(srcField.getName());
                if (dstField.getName().equals(name)) {
                    // Types must be identical; a subtype or boxed/primitive pair goes to
                    // conversion instead.
                    if (srcField.getType() == dstType) {
                        dstField.set(dst, srcField.get(src));
                    } else {
                        try {
                            // Uses the first DataConverter method found whose return type equals
                            // the destination type; if it throws, the field is left unchanged.
                            Method[] methods = DataConverter.class.getDeclaredMethods();
                            for (Method m : methods) {
                                m.setAccessible(true);
                                if (m.getReturnType() == dstType) {
                                    dstField.set(dst, m.invoke(DataConverter.class, srcField.get(src)));
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            //Ignore
                        }
                    }
                }
            }
            // True even when conversions were skipped; false only when a reflection step outside
            // conversion fails, leaving earlier fields already copied.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    public static String getCallerClassName(@NonNull String calledClsName, @NonNull String calledMethodName) {
        // Frames run from innermost outward, so the first frame after the called method's frames
        // is its caller, e.g. [..., Foo.<init>, Bar.make] with Foo/"<init>" returns Bar.
        StackTraceElement[] allStackElements = Thread.currentThread().getStackTrace();
        boolean called = false;
        for (StackTraceElement stackElement : allStackElements) {
            String clsName = stackElement.getClassName();
            String methodName = stackElement.getMethodName();
            if (clsName.equals(calledClsName) && methodName.equals(calledMethodName)) {
                called = true;
            } else if (called) {
                return stackElement.getClassName();
            }
        }
        return null;
    }

    @Nullable
    public static String getInstanceCreatorClassName(@NonNull Object instance) {
        // "<init>" is the JVM name for constructors.
        return getCallerClassName(instance.getClass().getName(), "<init>");
    }

    public static <T> T getFeildValue(@NonNull Object collection, @NonNull Class<T> type) {
        try {
            Field[] fields = collection.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // Exact type match only; returns the first such field's value, or null if none
                // exists or access fails.
                if (type == field.getType()) {
                    return (T) field.get(collection);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static boolean isUnderSamePackage(@NonNull Object obj1, @NonNull Object obj2) {
        Package pkg1 = obj1.getClass().getPackage();
        Package pkg2 = obj2.getClass().getPackage();
        // Two classes without a package count as the same package.
        if (pkg1 == null && pkg2 == null)
            return true;
        else if (pkg1 == null || pkg2 == null)
            return false;
        return pkg1.getName().equals(pkg2.getName());
    }

}
