/*
 * Sends JSON reports and downloads text or bytes over HTTP. postJson checks the target URL, opens
 * a connection through openConnection2, adds signing headers, gzips the body and turns the
 * response status into a small set of result codes. getContent and fetchBytes send GET requests in
 * retry loops that sleep between attempts, and they return either the payload or marker values
 * from the static string table. isBlankOrError recognises those markers. The static initializer
 * fills the string table once, and every method takes its header names, values and markers from it
 * by index.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class HttpHelper
{
  /**
   * Filled once by the static initializer and read only by index, so changing an entry's position
   * changes the meaning of every use of that index.
   */
  private static final String[] strings;

  /**
   * Set to false when the class loads; no method in this class reads or writes it.
   */
  public static boolean enabled;

  // Decodes the obfuscated string table.
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int position = 0;
      // At least one character is always decoded.
      do
      {
        int mask;
        // The key cycles through five values by position. Positions 0, 5 and 10 use 124, positions
        // 1 and 6 use 99, and position 4 uses 37.
        switch (position % 5)
        {
          case 0:
            mask = 124;
            break;
          case 1:
            mask = 99;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 6;
            break;
          default:
            mask = 37;
            break;
        }
        chars[position] = (char) (mask ^ chars[position]);
        position++;
      }
      while (position < chars.length);
      // Interning lets equal entries share one instance; isBlankOrError still compares with
      // equals, so it does not depend on this.
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    enabled = false;
  }

  /**
   * Returns 200, 401, 404 or 429 as received, and 500 for any 5xx status. Otherwise it returns -1
   * for a rejected URL or a failed request, -2 for an empty body, -3 when the signing headers
   * cannot be built, -4 when compressing or writing fails, and -5 for any other status.
   */
  public static int postJson(Context context, JSONObject json, boolean flag)
  {
    String url = JsonCache.getUrl(2);
    new StringBuilder(strings[49]).append(url);
    Logger.onStart();
    Logger.onStart();
    boolean valid;
    // Hosts accepted by JsonCache.isHost must use plain http; every other URL must be https. For
    // example, an http URL whose host is not accepted there is rejected with -1.
    if (StringUtils.isEmpty(url))
    {
      valid = false;
    }
    else if (JsonCache.isHost(url))
    {
      if (!URLUtil.isHttpUrl(url))
      {
        Logger.onFlush();
        valid = false;
      }
      else
      {
        valid = true;
      }
    }
    else if (!URLUtil.isHttpsUrl(url))
    {
      Logger.onFlush();
      valid = false;
    }
    else
    {
      valid = true;
    }
    if (!valid)
      return -1;

    HttpURLConnection connection = openConnection2(context, url);
    connection.setConnectTimeout(30000);
    connection.setReadTimeout(30000);
    connection.setDoOutput(true);
    connection.setDoInput(true);
    connection.setUseCaches(false);
    // Build.VERSION.SDK is parsed as the API level; below 8 a system property is set before the
    // request is made.
    if (Integer.parseInt(Build.VERSION.SDK) < 8)
      System.setProperty(strings[8], strings[7]);
    try
    {
      connection.setRequestMethod(strings[34]);
    }
    catch (ProtocolException e)
    {
      e.printStackTrace();
    }
    String body = "";
    if (json != null)
      body = json.toString();
    // Both a null JSON object and one that serialises to an empty string end here with -2, before
    // any header is set.
    if (StringUtils.isEmpty(body))
    {
      Logger.onStop();
      return -2;
    }

    boolean headersSet;
    if (connection == null)
    {
      Logger.onFlush();
      headersSet = false;
    }
    else
    {
      connection.setRequestProperty(strings[45], strings[44]);
      connection.setRequestProperty(strings[10], strings[37]);
      connection.setRequestProperty(strings[40], strings[37]);
      connection.setRequestProperty(strings[43], DeviceUtils.getAppKey(context));
      String signedKey;
      // body starts as "" and is replaced only by the JSON text, so the key is signed over that
      // text with type 2.
      if (body == null)
        signedKey = JsonCache.buildSessionId();
      else
        signedKey = JsonCache.buildSignedKey(body, 2);
      if (StringUtils.isEmpty(signedKey))
      {
        Logger.onStop();
        headersSet = false;
      }
      else
      {
        String encodedKey = JsonCache.encodeString(signedKey);
        if (StringUtils.isEmpty(encodedKey))
        {
          Logger.onStop();
          headersSet = false;
        }
        else
        {
          // The header value is the fixed prefix in strings[47] followed by the encoded signed
          // key. An empty encoding stops the request with -3.
          connection.setRequestProperty(strings[39], new StringBuilder(strings[47]).append(encodedKey).toString());
          connection.setRequestProperty(strings[42], strings[29]);
          headersSet = true;
        }
      }
    }
    if (!headersSet)
    {
      Logger.onStop();
      return -3;
    }

    // The body is sent gzip-compressed.
    try
    {
      // strings[29] is used here as the charset name and as a header value above. The length
      // header must be set before getOutputStream, because request headers cannot change once the
      // connection is open.
      byte[] raw = body.getBytes(strings[29]);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      OutputStream gzipStream = new GZIPOutputStream(buffer);
      gzipStream.write(raw);
      gzipStream.close();
      byte[] compressed = buffer.toByteArray();
      buffer.close();
      connection.setRequestProperty(strings[46], String.valueOf(compressed.length));
      OutputStream outputStream = connection.getOutputStream();
      outputStream.write(compressed);
      outputStream.flush();
      outputStream.close();
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      return -4;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return -4;
    }

    try
    {
      // Example: 503 gives 503 / 100 == 5, so the method returns 500. A 302 matches no case, so it
      // returns -5.
      int responseCode = connection.getResponseCode();
      new StringBuilder(strings[38]).append(responseCode);
      Logger.onStop();
      switch (responseCode)
      {
        case 200:
          return 200;
        case 401:
          Logger.onResume();
          return 401;
        case 404:
          return 404;
        case 429:
          return 429;
        default:
          if (responseCode / 100 == 5)
            return 500;
          return -5;
      }
    }
    catch (ProtocolException e)
    {
      new StringBuilder(strings[41]).append(e.getMessage());
      Logger.onFlush();
    }
    catch (IOException e)
    {
      new StringBuilder(strings[48]).append(e.getMessage());
      Logger.onFlush();
    }
    catch (AssertionError e)
    {
      new StringBuilder(strings[32]).append(e.toString());
      Logger.onFlush();
    }
    finally
    {
      // Runs on every path out of the try. Caught exceptions fall through to the final -1.
      if (connection != null)
        connection.disconnect();
    }
    return -1;
  }

  /**
   * An exception or a status other than 200 counts as a failed attempt. Only a 200 with a fully
   * read body ends the loop with content.
   */
  public static String getContent(String url, int retries, long interval)
  {
    new StringBuilder(strings[25]).append(url);
    Logger.onStop();
    // An interval outside 200 to 60000 ms is replaced. For example, 100 becomes 2000, and 60000 is
    // kept.
    if ((interval < 200L) || (interval > 60000L))
      interval = 2000L;
    HttpURLConnection connection = null;
    InputStream stream = null;
    int attempt = 0;
    while (true)
    {
      int responseCode = 0;
      String content = null;
      boolean received = false;
      try
      {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.addRequestProperty(strings[4], strings[9]);
        connection.setRequestProperty(strings[10], strings[1]);
        if (Integer.parseInt(Build.VERSION.SDK) < 8)
          System.setProperty(strings[8], strings[7]);
        responseCode = connection.getResponseCode();
        new StringBuilder(strings[13]).append(responseCode);
        Logger.onStart();
        if (responseCode == 200)
        {
          stream = connection.getInputStream();
          // The whole body is read into memory and decoded with the charset named by strings[29].
          content = new String(IoUtils.readBytes(stream), strings[29]);
          received = true;
        }
      }
      catch (SSLPeerUnverifiedException e)
      {
        Logger.logError(strings[11], strings[6]);
      }
      catch (Exception e)
      {
        Logger.onDestroy();
      }
      catch (AssertionError e)
      {
        new StringBuilder(strings[32]).append(e.toString());
        Logger.onFlush();
      }
      finally
      {
        // The stream and connection are released after each attempt, so the next attempt opens a
        // fresh connection.
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        if (connection != null)
          connection.disconnect();
      }

      // received is set only after a 200, so this branch returns the decoded text. Failed attempts
      // skip it and go to the retry wait.
      if (received)
      {
        if ((responseCode >= 200) && (responseCode < 300))
        {
          if (content == null)
          {
            try
            {
              Logger.onDestroy();
              return strings[21];
            }
            catch (Exception e)
            {
              Logger.onFailure();
              return strings[21];
            }
          }
          return content;
        }
        if ((responseCode >= 400) && (responseCode < 500))
        {
          if (400 == responseCode)
          {
            new StringBuilder(strings[27]).append(url);
            Logger.onStop();
            return strings[22];
          }
          if (401 == responseCode)
          {
            new StringBuilder(strings[26]).append(url);
            Logger.onStop();
            return strings[21];
          }
          if (404 == responseCode)
          {
            new StringBuilder(strings[5]).append(url);
            Logger.onStop();
            return strings[21];
          }
          if (406 == responseCode)
          {
            new StringBuilder(strings[31]).append(url);
            Logger.onStop();
            return strings[21];
          }
          if (408 == responseCode)
          {
            new StringBuilder(strings[28]).append(url);
            Logger.onStop();
            return strings[21];
          }
          if (409 == responseCode)
          {
            new StringBuilder(strings[30]).append(url);
            Logger.onStop();
            return strings[21];
          }
          return null;
        }
        if ((responseCode >= 500) && (responseCode < 600))
        {
          new StringBuilder(strings[24]).append(responseCode).append(strings[2]).append(url);
          Logger.onStop();
          return strings[21];
        }
        new StringBuilder(strings[3]).append(responseCode).append(strings[2]).append(url);
        Logger.onStop();
        return strings[21];
      }

      // attempt starts at 0 and stops the loop at 5. That allows six requests and five fixed
      // sleeps of interval, for example 5 × 2000 ms with the default.
      if (attempt >= 5)
        break;
      attempt++;
      try
      {
        Thread.sleep(interval);
      }
      catch (InterruptedException e)
      {
      }
    }
    // strings[23] is one of the markers isBlankOrError treats as a failure.
    return strings[23];
  }

  /**
   * Returns null if the URL is malformed or the connection cannot be opened. An HTTP proxy at
   * strings[15], port 80, is used only when all of these hold: permission strings[14] is granted
   * (checkPermission returns 0), the active network is not type 1, and its extra info equals one
   * of three table values.
   */
  public static HttpURLConnection openConnection2(Context context, String address)
  {
    try
    {
      URL url = new URL(address);
      if (context.getPackageManager().checkPermission(strings[14], context.getPackageName()) == 0)
      {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[19])).getActiveNetworkInfo();
        // Non-wifi networks with a matching APN go through the proxy.
        if ((activeNetworkInfo != null) && (activeNetworkInfo.getType() != 1))
        {
          String extraInfo = activeNetworkInfo.getExtraInfo();
          if ((extraInfo != null) && ((extraInfo.equals(strings[16])) || (extraInfo.equals(strings[18])) || (extraInfo.equals(strings[17]))))
          {
            InetSocketAddress proxyAddress = new InetSocketAddress(strings[15], 80);
            return (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, proxyAddress));
          }
        }
      }
      return (HttpURLConnection) url.openConnection();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Must run before the connection is opened, since the request method and headers cannot change
   * after connecting. With post set, it uses method strings[34], the same method postJson sets. A
   * null connection is logged and left untouched.
   */
  public static void setupConnection(HttpURLConnection connection, boolean post)
  {
    if (connection == null)
    {
      Logger.onFlush();
      return;
    }
    if (post)
    {
      try
      {
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(strings[34]);
      }
      catch (ProtocolException e)
      {
        e.printStackTrace();
      }
    }
    connection.setUseCaches(false);
    connection.setRequestProperty(strings[35], strings[36]);
    connection.setRequestProperty(strings[33], strings[29]);
    connection.setConnectTimeout(30000);
    connection.setReadTimeout(30000);
  }

  /**
   * True for null, for an empty string, and for four table values, three of which getContent
   * returns as markers.
   */
  public static boolean isBlankOrError(String value)
  {
    return (TextUtils.isEmpty(value)) || (value.equals(strings[21])) || (value.equals(strings[22])) || (value.equals(strings[23])) || (value.equals(strings[20]));
  }

  /**
   * Makes up to four fetchBytes calls, each with 5 retries and a 5000 ms base delay, and stops at
   * the first non-null array. One failing call can sleep 5000 + 10000 + 15000 + 20000 + 25000 ms
   * before it returns null.
   */
  public static byte[] download(String url, int retries, long interval, int attempts)
  {
    byte[] data = null;
    for (int attempt = 0; attempt < 4; attempt++)
    {
      data = fetchBytes(url, 5, 5000L);
      if (data != null)
        break;
    }
    return data;
  }

  private static byte[] fetchBytes(String url, int retries, long interval)
  {
    // Retries outside 1 to 10 become 1, so 0 or 11 gives two requests. The interval is limited the
    // same way as in getContent.
    if ((retries <= 0) || (retries > 10))
      retries = 1;
    if ((interval < 200L) || (interval > 60000L))
      interval = 2000L;
    new StringBuilder(strings[12]).append(url);
    Logger.onStop();
    int attempt = 0;
    InputStream stream = null;
    HttpURLConnection connection = null;
    int responseCode;
    int contentLength;
    byte[] data;
    // Only a 200 leaves the loop with data. Exceptions and other statuses retry until the limit,
    // then return null.
    while (true)
    {
      try
      {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty(strings[10], strings[1]);
        connection.addRequestProperty(strings[4], strings[9]);
        if (Integer.parseInt(Build.VERSION.SDK) < 8)
          System.setProperty(strings[8], strings[7]);
        responseCode = connection.getResponseCode();
        new StringBuilder(strings[13]).append(responseCode);
        Logger.onStart();
        if (responseCode == 200)
        {
          contentLength = connection.getContentLength();
          stream = connection.getInputStream();
          if (stream != null)
            data = IoUtils.readBytes(stream);
          else
            data = null;
          break;
        }
      }
      catch (SSLPeerUnverifiedException e)
      {
        Logger.logError(strings[11], strings[6]);
      }
      catch (Exception e)
      {
        Logger.onDestroy();
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
          }
        }
        if (connection != null)
          connection.disconnect();
      }
      if (attempt >= retries)
        return null;
      attempt++;
      // The delay grows linearly. With interval 5000, the first retry waits 5000 ms and the second
      // waits 10000 ms.
      long delay = attempt * interval;
      try
      {
        Thread.sleep(delay);
      }
      catch (InterruptedException e)
      {
      }
    }

    if (200 == responseCode)
    {
      // Reject empty or truncated downloads.
      try
      {
        // getContentLength returns -1 when the length is unknown, so only an explicit 0 is
        // rejected. If 1000 bytes are declared and 900 are read, the result is null. A null stream
        // makes data.length throw, and the catch also yields null.
        if (contentLength == 0)
        {
          Logger.onStop();
          data = null;
        }
        else if (data.length < contentLength)
        {
          Logger.onStop();
          data = null;
        }
      }
      catch (Exception e)
      {
        Logger.onDestroy();
        data = null;
      }
    }
    else if (400 == responseCode)
    {
      new StringBuilder(strings[0]).append(url);
      Logger.onStop();
      data = null;
    }
    else if (404 == responseCode)
    {
      new StringBuilder(strings[5]).append(url);
      Logger.onStop();
      data = null;
    }
    else
    {
      new StringBuilder(strings[3]).append(responseCode).append(strings[2]).append(url);
      Logger.onStop();
      data = null;
    }
    // Null covers every failure, so callers only need to check for null.
    return data;
  }
}
