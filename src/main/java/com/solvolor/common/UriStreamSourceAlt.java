/*
 * Gives decodeUriScaled a reopenable source: each call opens a new content-resolver stream for the
 * Uri, and any failure is logged and returns null.
 */
package com.solvolor.common;

import android.net.Uri;

import java.io.InputStream;

class UriStreamSourceAlt implements BitmapUtil.StreamSource {
    private final Uri uri;

    UriStreamSourceAlt(Uri uri) {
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
