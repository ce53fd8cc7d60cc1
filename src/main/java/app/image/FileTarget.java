/*
 * Implements Glide's Target for File results as a sink that ignores every lifecycle and load
 * callback. Its only active behaviour is getSize, which answers at once with Integer.MIN_VALUE for
 * width and height, so no layout measurement is awaited. getRequest always returns null because
 * setRequest keeps nothing, and onResourceReady neither stores nor passes on the loaded file.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class FileTarget implements Target<File> {
    @Override
    public void removeCallback(SizeReadyCallback cb) {

    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // request the original image size
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

}
