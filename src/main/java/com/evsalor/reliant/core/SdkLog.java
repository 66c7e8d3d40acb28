package com.evsalor.reliant.core;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Settings of one SDK log, shared by the log classes of the SDK parts. A line goes to logcat when
 * system output is on and is appended to fileName under the log path when file output is on.
 */
public class SdkLog {
    public final String fileName;
    public boolean debugMode;
    public boolean fileLogOutput;
    public boolean systemLogOutput;
    public String fileLogPath;
    public final SparseBooleanArray logTypes = new SparseBooleanArray();
    public final SparseIntArray logLevels = new SparseIntArray();

    public SdkLog(String fileName) {
        this.fileName = fileName;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setFileLogPath(String fileLogPath) {
        this.fileLogPath = fileLogPath;
    }

    public void setFileLogOutput(boolean fileLogOutput) {
        this.fileLogOutput = fileLogOutput;
    }

    public void setSystemLogOutput(boolean systemLogOutput) {
        this.systemLogOutput = systemLogOutput;
    }

    public void setLog(int logType, boolean enabled) {
        logTypes.put(logType, enabled);
    }

    public void setLogLevel(int logType, int level) {
        logLevels.put(logType, level);
    }

    public synchronized void write(String tag, String msg) {
        if (systemLogOutput) {
            Log.i(tag, msg);
        }
        if (fileLogOutput && fileLogPath != null) {
            File dir = new File(fileLogPath);
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
                writer.write(tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w(tag, "log file not written: " + e.getMessage());
            }
        }
    }
}
