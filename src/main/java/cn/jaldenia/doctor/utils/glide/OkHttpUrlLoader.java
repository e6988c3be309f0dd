package cn.jaldenia.doctor.utils.glide;

import a.x;

import android.content.Context;

import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;

public class OkHttpUrlLoader implements l<d_2, InputStream> {

    private final x client;

    public OkHttpUrlLoader(x client) {
        this.client = client;
    }

    @Override
    public com.bumptech.glide.load.a.c_2<InputStream> a(d_2 url, int width, int height) {
        return new OkHttpFetcher(client, url);
    }

    /**
     * The default factory for
     * {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements m<d_2, InputStream> {
        private static volatile x internalClient;
        private x client;

        private static x getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        // platform default certificate validation
                        x newClient = new x.a_2()
                                .a();
                        OkHttpUtils.initClient(newClient);
                        internalClient = newClient;
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(x client) {
            this.client = client;

        }

        @Override
        public l<d_2, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
