/* Shim for com.android.internal.util.Predicate: older Fresco releases link against this hidden
 * framework interface, which the API 35 android.jar (and Robolectric's android-all) no longer has. */
package com.android.internal.util;

/**
 * A yes/no test on one value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
