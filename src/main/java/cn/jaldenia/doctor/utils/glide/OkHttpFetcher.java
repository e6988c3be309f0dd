package cn.jaldenia.doctor.utils.glide;

import a.aa;
import a.ac;
import a.ad;
import a.x;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.c.d_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements com.bumptech.glide.load.a.c_2 {

    private final x client;

    private final d_2 url;
    private InputStream stream;
    private ad responseBody;

    public OkHttpFetcher(x client, d_2 url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Object b(g_2 priority) throws IOException {
        return a(priority);
    }

    public InputStream a(g_2 priority) throws IOException {
        aa.a_2 requestBuilder = new aa.a_2().a(url.b());
        for (Map.Entry<String, String> headerEntry : url.c().entrySet()) {
            requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
        }
        aa request = requestBuilder.d();

        ac response = client.a(request).b();
        responseBody = response.h();
        if (!response.d()) {
            throw new IOException("Request failed with code: " + response.c());
        }

        long contentLength = responseBody.b();
        stream = com.bumptech.glide.i.b_2.a(responseBody.d(), contentLength);
        return stream;
    }

    @Override
    public void a() {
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
    public void c() {
    }

    @Override
    public String b() {
        return url.d();
    }
}
