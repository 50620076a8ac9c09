package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.valvitec.rexuetuoluo.huawei.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's one HTTP client, for the game's server at R.string.server_url.
 */
public class HttpSend {

    /**
     * GETs path with the given name/value pairs as its query; returns the answer's body, or null
     * when the server can't be reached or refuses.
     */
    public String get(Context context, String path, String... params) {
        try {
            StringBuilder url = new StringBuilder(context.getString(R.string.server_url)).append(path);
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.e("HttpSend", "apple-http-" + path + ": " + e);
            return null;
        }
    }
}
