package support;

import android.content.Context;

/** Hilfsmethoden für Kontexte. */
public final class ContextUtils {

  private ContextUtils() {}

  /**
   * Liefert den Anwendungskontext.
   *
   * @param context Context.
   * @return Anwendungskontext.
   */
  public static Context toApplicationContext(Context context) {
    return context.getApplicationContext();
  }
}
