package app.editor.listener2;

import java.io.Serializable;

/**
 * All fields start at zero or null until set; written with default Java serialization.
 */
public class TransferRecord implements Serializable {
    public String fileName;
    public String filePath;
    public int status;
    public int progress;
    public long size;
    public long timestamp;
}
