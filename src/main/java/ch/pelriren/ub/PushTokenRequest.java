/*
 * Form request that posts the stored token as its single form field, passing method, URL and both
 * reply handlers on to StringRequest.
 */
package ch.pelriren.ub;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Anfrage, welche das Token als Parameter mitsendet. */
class PushTokenRequest extends StringRequest {
   final MainActivity activity;
   final String token;

   PushTokenRequest(MainActivity context, int method, String url,
                    Response.Listener listener, Response.ErrorListener error_listener,
                    String token) {
      super(method, url, listener, error_listener);
       activity = context;
       this.token = token;
   }

   @Override
   protected Map getParams() {
      Map MyData = new HashMap();
      // The map is built anew on each call and holds only the token key.
      MyData.put("token", this.token);
      return MyData;
   }
}
