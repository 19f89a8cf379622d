// Stand-in for Glide's RequestOptions: holds the cache signature of a load.
package com.bumptech.glide.request;

import com.bumptech.glide.signature.ObjectKey;

public class RequestOptions {
    private ObjectKey mSignature;

    public RequestOptions signature(ObjectKey signature) {
        mSignature = signature;
        return this;
    }
}
