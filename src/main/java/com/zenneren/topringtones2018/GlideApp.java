package com.zenneren.topringtones2018;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide API: the request manager it returns is a GlideRequests, built by
 * the generated module's request manager factory.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds because the generated module's factory builds every request manager as a
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
