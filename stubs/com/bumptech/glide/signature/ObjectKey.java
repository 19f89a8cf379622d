// Stand-in for Glide's ObjectKey: a cache key made from any object; without a cache it keys nothing.
package com.bumptech.glide.signature;

public class ObjectKey {

    public ObjectKey(Object object) {
    }
}
