package com.zenneren.topringtones2018;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

//使用Glide的扩展API
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
