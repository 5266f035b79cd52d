/*
 * Application subclass that exposes its own instance through static accessors once created.
 */
package ch.pelriren.ub;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
  private static Application instance;

  public static Application getInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return MyApplication.getInstance().getApplicationContext();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Until this assignment runs, getInstance returns null and getAppContext would throw.
    instance = this;
  }
}
