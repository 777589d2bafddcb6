// Stand-in for Play services' delegate callback: a subclass of a hands its delegate to a(T).
package com.google.android.gms.dynamic;

public interface f<T extends LifecycleDelegate> {
    void a(T delegate);
}
