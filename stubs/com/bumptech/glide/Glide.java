// Stand-in for Glide: loads a drawable resource, an image file or a Drawable straight into an
// ImageView, on the calling thread and without a cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class Glide {
    private final Object mModel;

    private Glide(Object model) {
        mModel = model;
    }

    public static Loader with(Context context) {
        return new Loader();
    }

    public static class Loader {
        public Glide load(Object model) {
            return new Glide(model);
        }
    }

    /** Without a cache there is nothing for the options' signature to key. */
    public Glide apply(RequestOptions options) {
        return this;
    }

    public void into(ImageView view) {
        if (mModel instanceof Integer) {
            view.setImageResource((Integer) mModel);
        } else if (mModel instanceof Drawable) {
            view.setImageDrawable((Drawable) mModel);
        } else {
            view.setImageBitmap(mModel == null ? null : BitmapFactory.decodeFile(mModel.toString()));
        }
    }
}
