/*
 * Functional contract whose one method supplies an object without taking arguments.
 */
package contracts;

import base.Functional;

public interface Provider extends Functional {

    // Liefert ein Objekt.
    Object provide();
}
