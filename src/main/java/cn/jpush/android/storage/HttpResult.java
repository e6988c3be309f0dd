/*
 * Bundles one HTTP response: status code, headers as name-to-values lists, and body text.
 */
package cn.jpush.android.storage;

import java.util.List;
import java.util.Map;

final class HttpResult
{

    String body;
    Map<String, List<String>> headers;
    int code;

    public HttpResult(int i, Map<String, List<String>> map, String s)
    {
        body = s;
        headers = map;
        code = i;
    }
}
