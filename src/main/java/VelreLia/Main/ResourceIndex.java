/*
 * Declares a final class with no members, so nothing can extend it.
 */
package VelreLia.Main;

public final class ResourceIndex {}
