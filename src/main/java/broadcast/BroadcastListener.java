/*
 * Keeps one forwarding receiver registered on the stored context for as long as the listener is
 * enabled or has clients in its set, and unregisters it once both are gone. setEnabled changes the
 * flag and then recomputes registration while holding the object lock, and isRegistered reads the
 * receiver under the same lock, so the two never see a half-updated state. Received intents come
 * back through the abstract onIntentReceived.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import support.ContextUtils;
import support.ListenerDelegate;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Aufmerksamkeit auf Ereignisse legen. */
public abstract class BroadcastListener {

  /** Beim Erzeugen übergebene Abhängigkeit. */
  protected final ListenerDelegate callback;
  /** Filter für Broadcast-Ereignisse. */
  private final IntentFilter filter;
  /** Anwendungskontext. */
  private final Context appContext;
  /** Clients, welche registriert sind. */
  protected final Set listeners = new HashSet();
  /** Empfänger für bestimmte Broadcast-Ereignisse. */
  private ForwardingReceiver receiver = null;
  /** Aktivierungsstatus. */
  private volatile boolean enabled = false;

  /**
   * Erzeugt einen neuen Empfänger für Broadcast-Ereignisse.
   *
   * @param callback ListenerDelegate.
   * @param filter IntentFilter.
   * @param context Context.
   */
  protected BroadcastListener(ListenerDelegate callback, IntentFilter filter, Context context) {
    this.callback = callback;
    this.filter = filter;
    this.appContext = ContextUtils.toApplicationContext(context);
  }

  /** Registriert einen Empfänger bzw. löscht ihn wieder. */
  private final void refreshRegistration() {
    // The receiver is created lazily and only when none exists, so repeated calls while active
    // never register a second one.
    if ((enabled || !listeners.isEmpty()) && receiver == null) {
      receiver = new ForwardingReceiver(this);
      appContext.registerReceiver(receiver, filter);
    }

    // Unregisters and clears the receiver only when disabled and no clients remain; otherwise an
    // existing registration is kept.
    if (!enabled && listeners.isEmpty()) {
      if (receiver != null) {
        appContext.unregisterReceiver(receiver);
        receiver = null;
      }
    }
  }

  /**
   * Setzt den Aktivierungsstatus und aktualisiert die Registrierung des Empfängers.
   *
   * @param enabled boolean.
   */
  public final synchronized void setEnabled(boolean enabled) {
    this.enabled = enabled;
    refreshRegistration();
  }

  /**
   * Benachrichtigt die registrierten Clients.
   *
   * @param snapshot Object.
   */
  public final synchronized void notifyListeners(Object snapshot) {
    // Iterates over a copy of the client set, so the set can change during notification without
    // disturbing the iteration.
    Iterator iterator = new HashSet(listeners).iterator();
    while (iterator.hasNext()) {
      ((ListenerDelegate) iterator.next()).onSnapshot(snapshot);
    }
  }

  /**
   * Empfänger registriert?
   *
   * @return true , wenn BroadcastReceiver registriert ist.
   */
  public final boolean isRegistered() {
    synchronized (this) {
      return receiver != null;
    }
  }

  /**
   * Wird aufgerufen, wenn der Empfänger einen Broadcast-Intent empfangen hat.
   *
   * @param c Context.
   * @param intent Intent.
   */
  protected abstract void onIntentReceived(Context c, Intent intent);
}
