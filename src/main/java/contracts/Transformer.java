package contracts;

import base.Functional;

/**
 * Transformiert.
 */
public interface Transformer extends Functional {

  // Transformiert.
  Object transform(Object param);
}
