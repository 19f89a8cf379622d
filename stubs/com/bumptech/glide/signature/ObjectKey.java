// Stand-in for Glide's ObjectKey: a cache key made from any object.
package com.bumptech.glide.signature;

public class ObjectKey {
    private final Object mObject;

    public ObjectKey(Object object) {
        mObject = object;
    }
}
