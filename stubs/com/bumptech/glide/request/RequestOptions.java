// Stand-in for Glide's RequestOptions. The Glide stand-in keeps no cache, so a load's signature
// keys nothing and is not kept.
package com.bumptech.glide.request;

import com.bumptech.glide.signature.ObjectKey;

public class RequestOptions {

    public RequestOptions signature(ObjectKey signature) {
        return this;
    }
}
