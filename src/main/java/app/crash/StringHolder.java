/*
 * Holds a single public static mutable string that any code can reassign.
 */
package app.crash;

public class StringHolder
{
    public static String defaultValue = "";
}
