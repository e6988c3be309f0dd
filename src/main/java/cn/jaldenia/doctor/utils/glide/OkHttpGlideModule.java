/*
 * Glide module that routes every GlideUrl-to-InputStream load through OkHttpUrlLoader, so network
 * images are fetched by OkHttp; no builder options are changed.
 */
package cn.jaldenia.doctor.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * 这里使用OKhttp加载图片
 */
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The no-argument Factory uses the shared, lazily built OkHttpClient.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

}
