package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.p.c;
import com.bumptech.glide.p.j.g_2;
import com.bumptech.glide.p.j.h_2;

import java.io.File;

/**
 * A File target whose callbacks all do nothing except the size callback, so a finished load is not
 * passed on anywhere here.
 */
public class FileTarget implements h_2<File> {
    @Override
    public void a(g_2 cb) {

    }

    @Override
    public void c(c request) {

    }

    @Override
    public void d(Drawable errorDrawable) {

    }

    @Override
    public void e() {

    }

    @Override
    public void f(Drawable placeholder) {

    }

    @Override
    public c g() {
        // Always returns null, since the request passed in is never stored.
        return null;
    }

    @Override
    public void h(Drawable placeholder) {

    }

    @Override
    public void i(g_2 cb) {
        // request the original image size
        cb.f(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void b(File resource, com.bumptech.glide.p.k.b<? super File> transition) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

}
