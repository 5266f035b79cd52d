/*
 * Form request that posts the stored token as its single form field, passing method, URL and both
 * reply handlers on to FormRequest.
 */
package ch.pelriren.ub;

import http.Reply;

import requests.FormRequest;

import java.util.HashMap;
import java.util.Map;

/** Anfrage, welche das Token als Parameter mitsendet. */
class PushTokenRequest extends FormRequest {
   final MainActivity activity;
   final String token;

   PushTokenRequest(MainActivity context, int method, String url,
                    Reply.SuccessHandler listener, Reply.FailureHandler error_listener,
                    String token) {
      super(method, url, listener, error_listener);
       activity = context;
       this.token = token;
   }

   @Override
   protected Map getFormParams() {
      Map MyData = new HashMap();
      // The map is built anew on each call and holds only the token key.
      MyData.put("token", this.token);
      return MyData;
   }
}
