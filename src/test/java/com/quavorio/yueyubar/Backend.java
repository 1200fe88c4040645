package com.quavorio.yueyubar;

import amweb.AmWebServer;

import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.utils.SPUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The amWeb stand-in for a test, and a user signed in on it the way the app stores one. */
public final class Backend {
    public static AmWebServer server() throws IOException {
        AmWebServer server = AmWebServer.shared();
        // UrlContent keeps the external storage folder of the first test; FileProvider reads it now.
        ShadowEnvironment.setExternalStorageDirectory(new File(UrlContent.CACHE_DIR).getParentFile().getParentFile().toPath());
        return server;
    }

    /** Adds the user on the server, with these fields changed, and stores it as signed in. */
    public static void signIn(String uid, String name, String... fields) throws Exception {
        JSONObject user = new JSONObject(post("/sysuser/insert.action",
                new JSONObject().put("wxOpenid", uid).put("wxName", name))).getJSONObject("result");
        JSONObject update = new JSONObject().put("id", user.getString("id")).put("wxName", name);
        for (int i = 0; i < fields.length; i += 2) {
            update.put(fields[i], fields[i + 1]);
        }
        post("/sysuser/update.action", update);
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", uid);
        SPUtil.put(RuntimeEnvironment.getApplication(), "name", name);
    }

    static String post(String action, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(server().baseUrl() + action)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
