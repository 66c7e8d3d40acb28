package com.telnevia.lib.vcam.pancam.session;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.control.FileOperation;

/**
 * A session that executes a local command.
 */
public interface LocalCameraSession extends Session {
    /**
     * @return The file operation object.
     */
    @Nullable
    FileOperation getFileOperation();

}
