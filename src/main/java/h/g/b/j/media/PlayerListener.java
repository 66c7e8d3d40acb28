/*
 * Empty interface in the media package; it declares no methods.
 */
package h.g.b.j.media;

public interface PlayerListener {

}
