/*
 * Empty abstract base type with no members and no behaviour.
 */
package app.base;

public abstract class WebBase {

}
