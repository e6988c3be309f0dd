/*
 * Keeps report records as a JSON object in a private app file and uploads them in size-limited
 * chunks. Callers hand records to saveRecord or submitUpload, which queue a ReportTask on a
 * single-thread executor. uploadCached merges new records into the static cache object, loading it
 * from file the first time it is needed. It splits the records into chunks, posts each chunk
 * through HttpHelper, and then, based on the status code, drops the chunk, keeps the unsent
 * records, or wipes the cache. Every file write goes through writeFile, which holds a shared lock,
 * and the static cache and host fields are shared state across all these calls.
 */
package cn.jpush.android.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import cn.jpush.android.PushConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持json文件方式缓存数据
 */
public class JsonCache {

    private static final String tag = JsonCache.class.getSimpleName();
    /**
     * Appended after stringTable[42] to build cachePrefix.
     */
    private static String prefixTail = decode("");
    /**
     * Every use picks an entry by its index, so entries must not be reordered. For example, [0] is
     * the key of the record array, [1] is the cache file name, and [7] and [9] are passed as
     * charset names.
     */
    static final String[] stringTable = new String[]{
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode("")};
    /**
     * Appended to report URLs by getUrl and formatUrl. formatUrl also uses it to test whether a
     * URL is already complete.
     */
    private static String suffix = decode("");
    /**
     * In-memory copy of the cache file. Null means it is not loaded yet or was deleted, and
     * uploadCached reloads it from file when it finds null.
     */
    public static JSONObject cache;
    private static final String cachePrefix = stringTable[42] + prefixTail;
    /**
     * Last URL built by formatUrl. getCachedHost fills it lazily and isHost compares against it.
     */
    private static String host = "";
    /**
     * A single worker thread runs queued tasks one at a time in submission order, so uploads
     * queued by submitUpload never run in parallel with each other.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Monitor taken by writeFile around each file write. It is created in the static block below.
     */
    private static Object lock;

    static {
        lock = new Object();
    }

    /**
     * 解码混淆的字符串常量（按位置循环异或）
     */
    private static String decode(String encoded) {
        // XORs each character with one of five keys chosen by its position mod 5, so the key
        // pattern repeats every five characters. For example, index 7 uses the key for 7 % 5 = 2.
        // XOR undoes itself, so the same routine maps in both directions. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * 创建session id
     */
    public static String buildSessionId() {
        // Builds the id as uid followed by a hex digest of the uid joined with the digest of the
        // secret. For uid 123 it returns "123" plus that digest. Returns null when the uid is 0 or
        // the digest is empty.
        String sessionId = null;
        long id = PushConfig.getUid();
        if (id == 0) {
            Logger2.onStop();
        } else {
            String sign = DeviceUtils.hexDigest(id
                    + DeviceUtils.hexDigest(PushConfig.getSecret()));
            if (!StringUtils.isEmpty(sign)) {
                sessionId = id + "" + sign;
            }
        }
        return sessionId;
    }

    /**
     * 组装请求接口的URL
     */
    public static String getUrl(int type) {
        // Makes a DNS lookup of the stringTable[42] host as a reachability check. Any exception
        // from the lookup falls back to the cached host.
        try {
            InetAddress.getByName(stringTable[42]);
        } catch (Exception e) {
            Logger2.onCreate();
            return getCachedHost();
        }
        // Reached only when the lookup succeeded. The URL is built from fixed parts and does not
        // depend on type.
        return stringTable[41]
                + stringTable[42] + suffix;
    }

    /**
     * 补全url的前缀与后缀
     *
     * @param url
     */
    public static String formatUrl(String url) {
        // Empty input returns "" and leaves host as it was.
        String result = "";
        if (StringUtils.isEmpty(url)) {
            Logger2.onResume();
            return result;
        }

        // Adds the stringTable[4] prefix only when it is missing and appends suffix only when it
        // is missing, so a URL that is already complete passes through unchanged and calling twice
        // gives the same result.
        if (!url.startsWith(stringTable[4])) {
            result = stringTable[4] + url;
        } else {
            result = url;
        }

        if (!result.endsWith(suffix)) {
            result = result + suffix;
        }

        // Side effect: each non-empty call replaces the shared host used by getCachedHost and
        // isHost.
        host = result;

        new StringBuilder(stringTable[3]).append(host);
        Logger2.onStart();
        return result;
    }

    /**
     * 用gzip压缩后的数据生成签名
     */
    public static String buildSignedKey(String data, int type) {
        // Signs gzip-compressed, Base64-encoded data. The digest covers the uid, the digest of the
        // secret and the encoded data, and the result is the uid followed by that digest. Returns
        // null for empty data, a uid of 0, or an empty digest.
        String signedId = null;

        if (StringUtils.isEmpty(data)) {
            Logger2.onStop();
            return signedId;
        }

        // Compression runs before the uid check, so it is done even when the method then returns
        // null.
        String ziped = gzipEncode(data);

        long id = PushConfig.getUid();

        if (id == 0) {
            Logger2.onStop();
            return signedId;
        }

        String sign = DeviceUtils.hexDigest(id
                + DeviceUtils.hexDigest(PushConfig.getSecret())
                + ziped);

        if (!StringUtils.isEmpty(sign)) {
            signedId = id + "" + sign;
        }
        return signedId;
    }

    /**
     * 分包，每个包中的JsonArray大小不超过20480字节，总大小超过204800字节时停止
     */
    private static ArrayList<JSONArray> splitJsonArray(JSONArray jsonArray, int type) {
        // Groups records into chunks whose JSON byte sizes add up to at most 20480. A single
        // record larger than that still gets a chunk of its own. Non-object entries and records
        // that fail to encode are skipped.
        ArrayList<JSONArray> result = new ArrayList<JSONArray>();
        JSONArray array = new JSONArray();
        int totalSize = 0;
        int packageSize = 0;
        if (jsonArray != null && jsonArray.length() > 0) {
            // Walks from the last index to the first, so the records appended most recently land
            // in the first chunk and are sent first.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                JSONObject record = jsonArray.optJSONObject(i);
                if (null != record) {
                    try {
                        int recordSize = record.toString().getBytes(stringTable[7]).length;
                        totalSize += recordSize;
                        // 切片
                        if (totalSize > 204800 && i > 1) {
                            if (i > 1) {
                                result.add(array);
                                return result;
                            } else if (i == 1) {
                                array.put(record);
                                result.add(array);
                                return result;
                            }
                        }
                        // Greedy packing. With records of 15000 and 8000 bytes, 15000 fits, but
                        // 15000 + 8000 = 23000 > 20480, so the second record starts a new chunk.
                        if (packageSize + recordSize <= 20480) {
                            packageSize += recordSize;
                            array.put(record);
                        } else {
                            // If the very first record is over 20480 bytes, this adds the
                            // still-empty starting array as a chunk. uploadCached skips empty
                            // chunks.
                            result.add(array);
                            array = new JSONArray();
                            array.put(record);
                            packageSize = recordSize;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.getMessage();
                        Logger2.onFlush();
                    }
                }
            }

            // 添加尾巴
            if (array.length() > 0) {
                result.add(array);
            }
        }
        return result;
    }

    /**
     * 读取json文件，返回文件内容
     */
    public static JSONObject loadJsonFile(Context context, String appkey) {
        // Reads the whole private file named by appkey and parses it as a JSON object. Returns
        // null for an empty name, a null context, a missing or unreadable file, empty content, or
        // invalid JSON. uploadCached passes the cache file name here.
        FileInputStream fis = null;
        JSONObject json = null;
        byte[] buffer = null;

        if (null == appkey || appkey.length() <= 0) {
            Logger2.onStop();
            return json;
        }

        String tag = getFileTag(appkey);

        if (context != null) {
            try {
                fis = context.openFileInput(appkey);
                // Sizes the buffer from available() and fills it with a single read call.
                buffer = new byte[fis.available() + 1];
                fis.read(buffer);
            } catch (FileNotFoundException e) {
                new StringBuilder(stringTable[18]).append(tag).append(stringTable[31]).append(e.getMessage());
                Logger2.onStop();
                return json;
            } catch (IOException e) {
                new StringBuilder(stringTable[30]).append(tag)
                        .append(stringTable[27])
                        .append(e.getMessage());
                Logger2.onStop();
                return json;
            } finally {
                // Closing in finally releases the stream on every path, including the early
                // returns in the catch blocks.
                closeQuietly(fis);
            }

            String fileJsonString;
            try {
                fileJsonString = new String(buffer, stringTable[7]);

                if (StringUtils.isEmpty(fileJsonString)) {
                    new StringBuilder().append(tag).append(stringTable[29]);
                    Logger2.onStop();
                    return json;
                } else {
                    json = new JSONObject(fileJsonString);
                }
            } catch (UnsupportedEncodingException e) {
                new StringBuilder(stringTable[21]).append(tag)
                        .append(stringTable[27])
                        .append(e.getMessage());
                Logger2.onStop();
            } catch (JSONException e) {
                new StringBuilder(stringTable[32]).append(tag)
                        .append(stringTable[33])
                        .append(e.getMessage());
                Logger2.onStop();
            }
        } else {
            new StringBuilder(stringTable[28]).append(tag);
            Logger2.onStop();
        }
        return json;
    }

    /**
     * Writes empty content to the stringTable[2] file, then clears both the in-memory cache and
     * the cache file through deleteCache.
     */
    public static void clearCache(Context context) {
        Logger2.onStop();
        writeFile(context, stringTable[2], null);
        deleteCache(context);
    }

    /**
     * 裁剪缓存，使加入newDataSize后的总大小不超过204800字节
     */
    public static void trimCache(Context context, int newDataSize) {
        // Drops the oldest records so that the cache plus newDataSize bytes stays within 204800.
        // Does nothing when the cache is not loaded. New data of 204800 bytes or more wipes the
        // cache entirely.
        if (cache == null) {
            return;
        } else {
            JSONObject current = cache;
            if (newDataSize >= 204800) {
                deleteCache(context);
                return;
            }

            int originSize = 0;

            try {
                // If encoding fails, originSize stays 0 and only newDataSize counts toward the
                // overflow.
                originSize = current.toString().getBytes(stringTable[9]).length;
            } catch (UnsupportedEncodingException e) {
            }

            // 裁剪大小 -- 扔掉足够的记录以容纳需要添加的数据
            int deleteSize = originSize + newDataSize - 204800;

            // Example: originSize 200000 and newDataSize 10000 give deleteSize 5200. With records
            // of 3000, 3000 and 4000 bytes, the first two are dropped (the count reaches 3000,
            // then 6000) and the third is kept.
            if (deleteSize > 0) {

                JSONArray previousData = current.optJSONArray(stringTable[0]);

                if (previousData != null && previousData.length() > 0) {
                    try {
                        int count = 0;
                        JSONArray newBody = new JSONArray();

                        // Records are dropped from the front, the oldest end, until the bytes
                        // counted so far reach deleteSize. Every record after that point is kept.
                        for (int i = 0; i < previousData.length(); i++) {
                            JSONObject datum = previousData.getJSONObject(i);
                            if (null != datum) {
                                if (count >= deleteSize) {
                                    newBody.put(datum);
                                }
                                count += datum.toString().getBytes(stringTable[9]).length;
                            }
                        }
                        // 无记录 == 删除
                        if (newBody.length() > 0) {
                            current.put(stringTable[0], newBody);
                        } else {
                            // When no record survives, the cache becomes null and writeFile stores
                            // empty content.
                            current = null;
                        }
                        cache = current;
                        writeFile(context, stringTable[1], current);
                    } catch (JSONException e) {
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }
    }

    /**
     * 提交埋点上报
     */
    public static void submitUpload(Context context, JSONArray body) {
        // Only queues the work and returns at once. A null context or an empty body is dropped
        // without queuing anything.
        if (context == null) {
            Logger2.onStop();
            return;
        }
        if (body == null || body.length() <= 0) {
            Logger2.onStop();
            return;
        }
        executor.execute(new ReportTask(context, body));
    }

    /**
     * 上报埋点数据
     */
    public static void upload(final Context context, final JSONArray body,
                              final StatusListener callback) {

        // Uploads body in one synchronous request on the caller's thread, without touching the
        // cache. The callback, which may be null, gets 0 only when HttpHelper returns 200. It gets
        // -1 for any other status, for invalid input, and for a failure while building the
        // request.
        Logger2.onStart();

        JSONObject json = new JSONObject();

        if (context != null && body != null && body.length() > 0) {

            try {
                new StringBuilder(stringTable[13]).append(body.toString().getBytes(stringTable[9]).length);
                Logger2.onStop();
            } catch (UnsupportedEncodingException e1) {
            }

            try {
                json.put(stringTable[0], body);
            } catch (JSONException e) {
                new StringBuilder(stringTable[10]).append(e);
                Logger2.onStop();
                if (callback != null)
                    callback.onStatus(-1);
                return;
            }

            try {
                // A false result means the uid or app key is missing, and no request is sent.
                if (!fillRequestFields(json, context)) {
                    if (callback != null)
                        callback.onStatus(-1);
                    return;
                }
            } catch (Exception e) {
                new StringBuilder(stringTable[12]).append(e);
                Logger2.onStop();
                if (callback != null)
                    callback.onStatus(-1);
                return;
            }

            try {
                new StringBuilder(stringTable[14]).append(json.toString(1));
                Logger2.onPause();
            } catch (JSONException eJson) {
                new StringBuilder(stringTable[14]).append(json.toString());
                Logger2.onPause();
            }

            int statusCode = HttpHelper.postJson(context, json, true);

            if (callback != null) {
                callback.onStatus((statusCode == 200) ? 0 : -1);
            }

        } else {
            new StringBuilder(stringTable[15]).append(context)
                    .append(stringTable[11])
                    .append(body);
            Logger2.onResume();
            if (callback != null)
                callback.onStatus(-1);
        }
    }

    /**
     * 保存itemJson
     */
    public static void saveRecord(Context context, JSONObject itemJson) {
        // Wraps the single object in an array and takes the same queued path as submitUpload.
        JSONArray array = new JSONArray();
        array.put(itemJson);
        submitUpload(context, array);
    }

    /**
     * 缓存上报数据
     */
    private static void saveChunks(Context context, JSONObject current,
                                   ArrayList<JSONArray> chunks) {
        // Flattens the chunks still unsent into one record array and stores it as both the cache
        // and the file, so those records can be retried on a later run. When the list is empty,
        // deleteCache runs first, and the method then still stores current with an empty record
        // array.
        if (chunks.size() <= 0) {
            deleteCache(context);
        }
        JSONArray mergedArray = new JSONArray();
        for (int i = 0; i < chunks.size(); i++) {
            JSONArray array = chunks.get(i);
            for (int j = 0; j < array.length(); j++) {
                if (array.optJSONObject(j) != null) {
                    mergedArray.put(array.optJSONObject(j));
                }
            }
        }
        try {
            current.put(stringTable[0], mergedArray);
        } catch (JSONException e) {
        }
        cache = current;
        writeFile(context, stringTable[1], current);
    }

    /**
     * 去除chunk，并完成缓存上报数据
     */

    static void removeChunkAndSave(Context context, JSONObject current, JSONArray chunk,
                                   ArrayList<JSONArray> chunks) {
        // Called after a chunk has been sent or rejected. It removes that chunk from remaining and
        // stores the records left. With exactly one chunk left, the whole cache is deleted
        // instead. With no chunks, or a null chunk, nothing happens.
        if (chunks.size() == 1) {
            deleteCache(context);
        } else if (chunk != null && chunks.size() > 1) {
            // remaining holds the same array objects as the chunk list in uploadCached, so this
            // removes the chunk just handled.
            chunks.remove(chunk);
            JSONArray mergedArray = new JSONArray();
            for (int i = 0; i < chunks.size(); i++) {
                JSONArray array = chunks.get(i);
                for (int j = 0; j < array.length(); j++) {
                    if (array.optJSONObject(j) != null) {
                        mergedArray.put(array.optJSONObject(j));
                    }
                }
            }
            try {
                current.put(stringTable[0], mergedArray);
            } catch (JSONException e) {
            }
            cache = current;
            writeFile(context, stringTable[1], current);
        }
    }


    /**
     * Accepts null, and swallows any IOException thrown by close so that finally blocks cannot
     * throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * 1.读写加锁，避免冲突 2.捕获多种异常
     */
    public static boolean writeFile(Context context, String filename, JSONObject json) {
        // Replaces the whole file with json's text, or with empty content when json is null.
        // Returns false for an empty name, a null context, or any write failure, and true
        // otherwise. Writes are serialised on lock so that concurrent callers never interleave
        // output.
        if (StringUtils.isEmpty(filename)) {
            Logger2.onStop();
            return false;
        }

        String fileTag = getFileTag(filename);
        if (context == null) {
            new StringBuilder(stringTable[26]).append(fileTag);
            Logger2.onStop();
            return false;
        } else {
            synchronized (lock) {
                FileOutputStream fos = null;
                String data = json == null ? "" : json.toString();

                if(null != json && filename.equals(stringTable[1])){
                    try {
                        new StringBuilder(stringTable[25]).append(json.toString(1));
                        Logger2.onStart();
                    } catch (Exception e) {
                        Logger2.onCreate();
                    }
                }

                try {
                    // MODE_PRIVATE truncates rather than appends, so each call stores a complete
                    // snapshot.
                    fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
                    fos.write(data.getBytes(stringTable[7]));
                } catch (UnsupportedEncodingException e) {
                    new StringBuilder(stringTable[21]).append(fileTag)
                            .append(stringTable[20])
                            .append(e.getMessage());
                    Logger2.onStop();
                    return false;
                } catch (FileNotFoundException e) {
                    new StringBuilder(stringTable[18]).append(fileTag)
                            .append(stringTable[19])
                            .append(e.getMessage());
                    Logger2.onStop();
                    return false;
                } catch (IOException e) {
                    new StringBuilder(stringTable[24]).append(fileTag)
                            .append(stringTable[20])
                            .append(e.getMessage());
                    Logger2.onStop();
                    return false;
                } catch (NullPointerException e) {
                    new StringBuilder(stringTable[22]).append(fileTag)
                            .append(stringTable[23])
                            .append(e.getMessage());
                    Logger2.onStop();
                    return false;
                } finally {
                    closeQuietly(fos);
                }

            }
            return true;
        }
    }

    /**
     * 填充请求公共字段
     *
     * @param json
     * @param context
     */
    private static boolean fillRequestFields(JSONObject json, Context context)
        throws JSONException {

        // Adds the common request fields into json. Returns false when the uid is 0 or the app key
        // is empty. Fields are written before each check, so a false result can leave some fields
        // behind, and uploadCached then persists the object with them.
        boolean buildResult = false;

        json.put(stringTable[37], "");

        long id = PushConfig.getUid();
        if (id == 0) {
            Logger2.onFlush();
            return buildResult;
        }

        json.put(stringTable[34], id);

        String appKey = DeviceUtils.getAppKey(context);

        if (StringUtils.isEmpty(appKey)) {
            Logger2.onFlush();
            return buildResult;
        }

        json.put(stringTable[36], appKey);
        json.put(stringTable[38], stringTable[35]);

        buildResult = true;

        return buildResult;
    }

    /**
     * Builds host from the configured report URL the first time it is needed. If that URL is
     * empty, formatUrl leaves host empty, so the next call tries again.
     */
    private static String getCachedHost() {

        if (StringUtils.isEmpty(host)) {
            formatUrl(PushConfig.getReportUrl());
        }
        return host;
    }

    /**
     * Clears the in-memory copy first. It then empties the file by writing null, and falls back to
     * Context.deleteFile only when that write fails. Every exception from the fallback is caught,
     * including the one from a null context, so this method does not throw.
     */
    private static void deleteCache(Context context) {
        cache = null;
        if (!writeFile(context, stringTable[1], null)) {
            try {
                boolean result = context.deleteFile(getFileTag(stringTable[1]));
                if (result) {
                    new StringBuilder(stringTable[6]).append(getFileTag(stringTable[1]));
                    Logger2.onFlush();
                }
            } catch (IllegalArgumentException e) {
                new StringBuilder(stringTable[5])
                        .append(e.getMessage());
                Logger2.onFlush();
            } catch (Exception e2) {
                new StringBuilder(stringTable[5])
                        .append(e2.getMessage());
                Logger2.onFlush();
            }
        }
    }

    /**
     * 合并缓存与新数据，分包上报，并按返回码更新缓存
     */
    static void uploadCached(Context context, JSONArray body) {
        // Merges body into the cached records and, when the network is connected, uploads them
        // chunk by chunk. The cache is updated after each response.
        String filename = stringTable[1];
        if (cache == null) {
            cache = loadJsonFile(context, filename);
        }
        JSONObject current = cache;
        if (current == null) {
            current = new JSONObject();
        }
        // When the cache already has a record array, this is that same array, so the appends below
        // change the cached object directly.
        JSONArray allData = current.optJSONArray(stringTable[0]);
        if (allData == null) {
            allData = new JSONArray();
        }
        try {
            if (body != null && body.length() > 0) {
                for (int i = 0; i < body.length(); i++) {
                    allData.put(body.get(i));
                }
            }
            // 条件不满足时只缓存，不上报
            if (!DeviceUtils.isNetworkConnected(context)) {
                current.put(stringTable[0], allData);
                writeFile(context, stringTable[1], current);
                return;
            }
        } catch (JSONException e) {
        }
        if (allData.length() > 0) {
            // remaining starts as a copy of the chunk list and shrinks as chunks are handled, so
            // the save helpers persist only records that were not sent or dropped.
            ArrayList<JSONArray> chunks = splitJsonArray(allData, 20480);
            ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
            remaining.addAll(chunks);
            try {
                new StringBuilder(stringTable[13]).append(allData.toString().getBytes(stringTable[9]).length);
                Logger2.onStop();
            } catch (UnsupportedEncodingException e) {
            }
            new StringBuilder(stringTable[40]).append(chunks.size()).append(stringTable[39]);
            Logger2.onStop();
            boolean stop = false;
            for (int i = 0; i < chunks.size(); i++) {
                JSONArray chunk = chunks.get(i);
                // Checked at the start of each pass, so after a 401 the loop ends on the next
                // pass.
                if (stop) {
                    return;
                }
                if (chunk.length() <= 0) {
                    remaining.remove(chunk);
                } else {
                    try {
                        // Each chunk in turn replaces the record array in the same current object
                        // before it is posted.
                        current.put(stringTable[0], chunk);
                    } catch (JSONException e) {
                        new StringBuilder(stringTable[10]).append(e);
                        Logger2.onStop();
                        removeChunkAndSave(context, current, chunk, remaining);
                        continue;
                    }
                    try {
                        // If the common fields cannot be filled, current is persisted as it
                        // stands, with this chunk as its record array, and uploading stops.
                        if (!fillRequestFields(current, context)) {
                            updateCache(context, current);
                            return;
                        }
                    } catch (Exception e) {
                        new StringBuilder(stringTable[12]).append(e);
                        Logger2.onStop();
                        updateCache(context, current);
                        return;
                    }
                    if (current != null) {
                        try {
                            new StringBuilder(stringTable[14]).append(current.toString(1));
                            Logger2.onPause();
                        } catch (JSONException eJson) {
                            new StringBuilder(stringTable[14]).append(current.toString());
                            Logger2.onPause();
                        }
                    }
                    // Codes -5 to -2 and 200 drop the chunk. Codes -1, 404, 429 and 500 persist
                    // every remaining chunk, this one included. Code 401 wipes the cache and
                    // stops. Any other code leaves the state unchanged. In every case except 401
                    // the loop moves on to the next chunk. Example: with three chunks, a 200 on
                    // the first stores the other two, and a 500 on the second then stores those
                    // same two again.
                    switch (HttpHelper.postJson(context, current, true)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeChunkAndSave(context, current, chunk, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            saveChunks(context, current, remaining);
                            break;
                        case 200:
                            removeChunkAndSave(context, current, chunk, remaining);
                            break;
                        case 401:
                            deleteCache(context);
                            stop = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the in-memory cache and the file in step by setting both from the same object.
     */
    static void updateCache(Context context, JSONObject current) {
        cache = current;
        writeFile(context, stringTable[1], current);
    }

    /**
     * Refreshes host through getCachedHost, then compares the strings exactly. Returns false when
     * either the target or the host is empty.
     */
    public static boolean isHost(String target) {
        host = getCachedHost();
        boolean result = false;
        if (StringUtils.isEmpty(target) || StringUtils.isEmpty(host)) {
            return false;
        } else {
            if (target.equals(host)) {
                result = true;
            }
            return result;
        }
    }


    /**
     * Shared by encodeString and gzipEncode, so both pass the same flags to Base64Utils.
     */
    private static final int FLAG_NET_BASE64 = 10; // 1<<1 | 1<<3

    /**
     * Encodes the string's bytes in the platform default charset. Returns null on any failure,
     * including a null str.
     */
    public static String encodeString(String str) {
        String result = null;
        try {
            result = Base64Utils.encodeToString(str.getBytes(), FLAG_NET_BASE64);
        } catch (Exception e) {
            Logger2.onFlush();
        }
        return result;
    }

    /**
     * Compresses the text with GZIP and Base64-encodes the result. Returns null if encoding or
     * compression fails.
     */
    private static String gzipEncode(String inputStr) {
        String encodeStr = null;
        try {
            byte[] inputBytes = inputStr.getBytes(stringTable[7]);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            OutputStream gzipOS = new GZIPOutputStream(baos);
            gzipOS.write(inputBytes);
            // The GZIP stream must be closed before toByteArray so that its final block and
            // trailer are written. Without the close, the output would be incomplete.
            gzipOS.close();
            byte[] zipedBytes = baos.toByteArray();
            baos.close();
            encodeStr = Base64Utils.encodeToString(zipedBytes, FLAG_NET_BASE64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }


    /**
     * Gives the cache file name one label and any other name another. Returns null for an empty
     * name. Only log text and deleteCache use the result.
     */
    private static String getFileTag(String filename) {
        String tag = null;
        if (StringUtils.isEmpty(filename)) {
            Logger2.onStop();
            return tag;
        } else {
            tag = filename.equals(stringTable[1]) ? stringTable[16] : stringTable[17];
        }
        return tag;
    }

}
