/*
 * Exposes the camera SDK's FileType constants in this package without adding members.
 */
package app.camera.home;

import com.telnevia.lib.vcam.reliant.constant.FileType;

public interface FileTypeConstants extends FileType {
}
