/*
 * Declares a public class with no fields, methods or constructors.
 */
package VelreLia.Main;

public class EmptyHolder
{
}
