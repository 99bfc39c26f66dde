package com.zenneren.topringtones2018;

import com.bumptech.glide.module.AppGlideModule;

//使用Glide的扩展API
public final class MyAppGlideModule extends AppGlideModule {
}
