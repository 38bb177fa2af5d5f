/*
 * Opens a new content-resolver stream for one Uri on each call, so BitmapUtil's two-pass decoders
 * can read it twice; failures are logged and yield null.
 */
package com.solvolor.common;

import android.net.Uri;

import java.io.InputStream;

class UriStreamSource implements BitmapUtil.StreamSource {
    private final Uri uri;

    UriStreamSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public InputStream openStream() {
        InputStream is = null;
        try {
            is = BitmapUtil.getContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            Logger.printException("BitmapUtil", e);
        }
        return is;
    }
}
