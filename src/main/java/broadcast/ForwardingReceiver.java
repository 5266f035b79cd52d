/*
 * Broadcast receiver that keeps its owning BroadcastListener and hands every received context and
 * intent straight to the owner's onIntentReceived, so subclasses of the listener handle broadcasts
 * without extending BroadcastReceiver themselves.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Leitet alle Broadcast-Ereignisse an eine Methode der Klasse, welche den Empfänger nutzt, weiter.
 */
final class ForwardingReceiver extends BroadcastReceiver {

  /** Besitzer und Verwalter des Empfängers. */
  final BroadcastListener owner;

  /**
   * Erzeugt einen neuen Empfänger.
   *
   * @param owner Besitzer des Empfängers.
   */
  ForwardingReceiver(BroadcastListener owner) {
    this.owner = owner;
  }

  /** {@inheritDoc} Leitet den Empfang an eine Klasse weiter. */
  @Override
  public final void onReceive(Context context, Intent intent) {
    owner.onIntentReceived(context, intent);
  }
}
