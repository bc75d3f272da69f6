/*
 * Runs an HTTP GET on a new thread for each call and hands the response body or an error message
 * to an HttpResponseCallback. The URL and the response are logged under the tag constants.
 */
package com.eg.client.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    public static final String RES_TAG = "HTTP_RESPONSE";
    public static final String URL_TAG = "HTTP_REQUEST_URL";
    public static final String PARAMS_TAG = "HTTP_REQUEST_PARAMS";

    /**
     * Returns at once. The callback runs on the worker thread, not the caller's, so any UI work
     * done from it has to be posted to the main thread.
     */
    public static void get(final String urlStr, final HttpResponseCallback callback){

        Log.d(URL_TAG, urlStr);
        new Thread(new Runnable() {
            @Override
            public void run() {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Both connecting and reading give up after 5000 ms, which ends in the catch block
                // and onRequestFail.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line terminators and they are not added back, so a body of
                // "a\nb" arrives as "ab".
                while ((line = reader.readLine()) != null){
                    response.append(line);
                }
                String res = response.toString();
                Log.d(RES_TAG, res);
                callback.onRequestSuccess(res);
            }

            catch (Exception e){
                e.printStackTrace();
                callback.onRequestFail(e.getMessage());
            }

            finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            }
        }).start();
    }
}
