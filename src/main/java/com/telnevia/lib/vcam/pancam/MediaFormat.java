/*
 * Declares an empty marker interface that media format types can implement.
 */
package com.telnevia.lib.vcam.pancam;

public interface MediaFormat {
}
