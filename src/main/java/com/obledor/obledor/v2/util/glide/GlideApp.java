/*
 * Hand-written fluent wrappers over Glide. A with(...) overload turns the host into a
 * GlideRequests, and its load, asBitmap or download starts a GlideRequest. The option calls then
 * change that one RequestBuilder until into(...) or submit() starts the load. Typical order:
 * GlideApp.with(activity).asBitmap().load(url).transform(t).into(imageView).
 */
package com.obledor.obledor.v2.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Entry point for Glide loads with the request options inline (override, transform,
 * diskCacheStrategy, ...), written by hand instead of generated. Each call delegates to
 * Glide.with(...) and the returned RequestBuilder.
 */
public final class GlideApp {

    /**
     * Private, so the class is used only through its static with(...) overloads.
     */
    private GlideApp() {
    }

    /**
     * Each overload hands its host to the matching Glide.with, which ties the requests to that
     * host's lifecycle.
     */
    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    /**
     * Wraps a RequestManager.
     */
    public static class GlideRequests {

        private final RequestManager requestManager;

        GlideRequests(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        /**
         * Decodes to a Drawable; for a Bitmap transformation or target, call asBitmap() and then
         * load(url) on the returned request.
         */
        public GlideRequest<Drawable> load(String url) {
            return new GlideRequest<Drawable>(requestManager.load(url));
        }

        public GlideRequest<Bitmap> asBitmap() {
            return new GlideRequest<Bitmap>(requestManager.asBitmap());
        }

        /**
         * Fetches the source data only (into the disk cache) and yields its file.
         */
        public GlideRequest<File> download(Object model) {
            return new GlideRequest<File>(requestManager.download(model));
        }
    }

    /**
     * Wraps a RequestBuilder; every option call is applied to it and returns this request.
     */
    public static class GlideRequest<T> {

        private final RequestBuilder<T> requestBuilder;

        GlideRequest(RequestBuilder<T> requestBuilder) {
            this.requestBuilder = requestBuilder;
        }

        /**
         * Sets the model on the wrapped builder; it is needed after asBitmap(), which starts a
         * request with no URL.
         */
        public GlideRequest<T> load(String url) {
            requestBuilder.load(url);
            return this;
        }

        public GlideRequest<T> override(int width, int height) {
            // Each option method merges a fresh RequestOptions holding only that option into the
            // builder, so earlier options stay and a repeated option takes the later value.
            requestBuilder.apply(new RequestOptions().override(width, height));
            return this;
        }

        public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
            requestBuilder.apply(new RequestOptions().transform(transformation));
            return this;
        }

        public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
            requestBuilder.apply(new RequestOptions().diskCacheStrategy(strategy));
            return this;
        }

        public GlideRequest<T> dontAnimate() {
            requestBuilder.apply(new RequestOptions().dontAnimate());
            return this;
        }

        public GlideRequest<T> error(@DrawableRes int resourceId) {
            requestBuilder.apply(new RequestOptions().error(resourceId));
            return this;
        }

        /**
         * Returns the target it was given, so the caller keeps its concrete target type for
         * clearing it later.
         */
        public <Y extends Target<T>> Y into(Y target) {
            return requestBuilder.into(target);
        }

        public Target<T> into(ImageView imageView) {
            // Glide requires this call on the main thread; it starts loading into the view.
            return requestBuilder.into(imageView);
        }

        public FutureTarget<T> submit() {
            // Loads without a view; get() on the returned future blocks until the load is done, so
            // call it off the main thread.
            return requestBuilder.submit();
        }
    }
}
