package callbacks;

/**
 * Rückruffunktion für Ergebnisse.
 */
public interface Callback {
  /**
   * Verarbeitet einen Erzeuger eines Ergebnisses.
   *
   * @param supplier Supplier.
   * @return Object.
   */
  Object resolve(Supplier supplier);

  /**
   * Erzeuger eines Ergebnisses.
   */
  interface Supplier {
    /**
     * Erzeugt ein Ergebnis.
     *
     * @return Result.
     */
    Object get();
  }
}
