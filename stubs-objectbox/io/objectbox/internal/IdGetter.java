// Stands in for ObjectBox on machines where its native library is not served (Arm): a plain in-memory store.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
