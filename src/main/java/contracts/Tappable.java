/*
 * Marker type that extends Functional and declares no members itself.
 */
package contracts;

import base.Functional;

public interface Tappable extends Functional {
}
