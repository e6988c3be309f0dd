/*
 * Fetches image bytes for a GlideUrl over OkHttp. loadData builds a request from the URL string
 * and its headers, runs it synchronously, and returns the body as a stream wrapped with its
 * reported content length. The body and stream are kept in fields so cleanup can close both after
 * loading. getId uses the URL's cache key, so Glide caches results by it.
 */
package cn.jaldenia.doctor.utils.glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;

    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        Response response = client.newCall(request).execute();
        // The body is stored before the status check so that cleanup can still close it when a
        // non-success code throws.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        // OkHttp reports -1 when the server gives no length, and the value is handed to
        // ContentLengthInputStream as is.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // A failure to close the stream is swallowed so that the body close below still runs.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        return url.getCacheKey();
    }
}
