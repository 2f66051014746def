package com.pelbeza.mcafeetechmaster.networkutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelbeza.mcafeetechmaster.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP calls. Each shows a progress dialog while it runs and answers on the main thread: success with the
 * body text of a 2xx reply, else fail with the reply's "Message" or the error. The setting "serverBaseUrl"
 * (scheme://host:port), when set, replaces the scheme, host and port of every address; path and query stay.
 * Authorized calls send the stored sign-in token as "Authorization: Bearer &lt;Token&gt;".
 */
public class Network {

    public static final String BASE_URL_SETTING = "serverBaseUrl";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static void getWithDialog(Context context, String url, INetwork callback) {
        call(context, url, null, false, false, callback);
    }

    public static void postWithDialog(Context context, String url, JSONObject body, INetwork callback) {
        call(context, url, body, true, false, callback);
    }

    public static void getAuthorizedWithDialog(Context context, String url, INetwork callback) {
        call(context, url, null, false, true, callback);
    }

    public static void postAuthorizedWithDialog(Context context, String url, JSONObject body, INetwork callback) {
        call(context, url, body, true, true, callback);
    }

    /** The address to use for {@code url}: the configured base address in place of its scheme, host and port. */
    public static String resolve(Context context, String url) {
        String base = (String) SharedPreferencesUtils.getParam(context, BASE_URL_SETTING, "");
        if (base.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return Uri.parse(base).buildUpon().encodedPath(uri.getEncodedPath()).encodedQuery(uri.getEncodedQuery())
                .build().toString();
    }

    private static void call(Context context, String url, JSONObject body, boolean post, boolean authorized,
                             final INetwork callback) {
        Request.Builder request = new Request.Builder().url(resolve(context, url));
        if (post) {
            request.post(RequestBody.create(JSON, body == null ? "" : body.toString()));
        }
        if (authorized) {
            request.header("Authorization", "Bearer " + SharedPreferencesUtils.getParam(context, "Token", ""));
        }
        final ProgressDialog dialog = context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(dialog, callback, false, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    answer(dialog, callback, true, text);
                    return;
                }
                String message = response.code() + " " + response.message();
                try {
                    message = new JSONObject(text).optString("Message", message);
                } catch (Exception e) {
                    // not JSON: keep the status line
                }
                answer(dialog, callback, false, message);
            }
        });
    }

    private static void answer(final ProgressDialog dialog, final INetwork callback, final boolean ok, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ok) {
                    callback.success(text);
                } else {
                    callback.fail(text);
                }
            }
        });
    }
}
