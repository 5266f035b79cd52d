package contracts;

import base.Functional;

/**
 * Verbindet.
 */
public interface Combiner extends Functional {

  // Verbindet.
  Object combine(Object first, Object second);
}
