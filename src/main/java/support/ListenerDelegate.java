package support;

/** Client, der über Ereignisse benachrichtigt wird. */
public interface ListenerDelegate {
  /**
   * Übernimmt den aktuellen Stand.
   *
   * @param snapshot Object.
   */
  void onSnapshot(Object snapshot);
}
