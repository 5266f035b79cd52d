package app.ui;

import common.Logging;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkUtils {
    /*
     * Returns the text content from a URL via an HTTP GET request,
     * or null if the content couldn't be loaded, (e.g., because of an HTTP 404
     * or network failure).
     */
    public static String fetchUrlText(String urlString) {
        HttpsURLConnection urlConnection = null;
        try {
            // Allowing everything lets the request run on the calling thread, including the main
            // thread, without a StrictMode violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            urlConnection = (HttpsURLConnection) (new URL(urlString)).openConnection();
            // Connecting and each read give up after a time, so a stalled server ends in null.
            urlConnection.setConnectTimeout(2000); // 2 Sekunden
            urlConnection.setReadTimeout(2000); // 2 Sekunden
            // getResponseCode already connects, so connect() below does nothing more.
            int httpResponse = urlConnection.getResponseCode();
            if (httpResponse != HttpsURLConnection.HTTP_OK) {
                Log.e(Logging.TAG, "error: " + httpResponse);
                // Any status other than 200 is handled like a network failure, and the method
                // returns null.
                throw new IOException("Invalid response from server:" + httpResponse);
            }
            urlConnection.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = in.readLine()) != null)
                response.append(inputLine).append("\n");
            in.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isJsonValid(String json) {
        try {
            // Only a JSON object counts as valid; an array at the top level returns false.
            new JSONObject(json);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }
}
