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
    /** Length of the video the music is for, and the kept length of the music (ms). */
    public long duration;
    public long durationL;
    /** The cut music in the edit folder and its waveform picture. */
    public String path;
    public String spectrumPath;
    /** Size of the waveform in px. */
    public int width;
    public int height;
    public String aTime;
    public String audioId;
}
