/*
 * Groups fixed integer ids for style resources as public static constants in one abstract holder.
 */
package resources;

/** The resource ids. */
public abstract class ResourceIds {

  public static final int styleNoActionBar = 2131886085;

  public static final int styleMain = 2131886656;

  public static final int styleSettings = 2131886668;

  public static final int styleAbout = 2131886669;
}
