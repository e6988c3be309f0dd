package cn.jaldenia.doctor.utils.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.c.d_2;

import java.io.InputStream;

/**
 * 这里使用OKhttp加载图片
 */
public class OkHttpGlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public void a(Context context, f_2 builder) {

    }

    @Override
    public void a(Context context, e_2 glide) {
        glide.a(d_2.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

}
