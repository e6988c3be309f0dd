/*
 * Adapts OkHttp to Glide's loader model. The Factory holds an OkHttpClient, build wraps it in an
 * OkHttpUrlLoader, and each getResourceFetcher call creates a new OkHttpFetcher for one URL,
 * ignoring width and height. The no-argument Factory shares a process-wide client created on first
 * use. That client is also installed into OkHttpUtils, so both libraries issue requests through
 * the same client.
 */
package cn.jaldenia.doctor.utils.glide;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
        return new OkHttpFetcher(client, url);
    }

    /**
     * The default factory for
     * {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        /**
         * Double-checked locking. The volatile field lets later callers skip the lock, and the
         * second null check inside the lock stops two threads that both saw null from building two
         * clients.
         */
        private static OkHttpClient getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        // platform default certificate validation
                        OkHttpClient newClient = new OkHttpClient.Builder()
                                .build();
                        OkHttpUtils.initClient(newClient);
                        // The field is assigned only after OkHttpUtils is initialised, so no
                        // caller gets the client before that step has run.
                        internalClient = newClient;
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;

        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
