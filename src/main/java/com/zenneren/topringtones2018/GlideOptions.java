package com.zenneren.topringtones2018;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; GlideRequests stores its default options as this type.
 */
public final class GlideOptions extends RequestOptions {
}
