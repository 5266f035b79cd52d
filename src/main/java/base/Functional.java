/*
 * Marker type that the contracts extend; it declares no members.
 */
package base;

public interface Functional {
}
