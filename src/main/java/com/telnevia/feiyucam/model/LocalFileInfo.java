/*
 * Holds a file's name, path, size, dates, duration, dimensions, thumbnail and flags in public
 * fields only. Serializable lets it be written with Java serialization, for example as an Intent
 * extra.
 */
package com.telnevia.feiyucam.model;

import java.io.Serializable;

public class LocalFileInfo implements Serializable {
    public int id;
    public String name;
    public String size;
    public int type;
    public String path;
    public String dateTaken;
    public String dateModified;
    public String duration;
    /**
     * The duration is kept both as text and as a long, and nothing here keeps the two in step.
     */
    public long durationL;
    public int width;
    public int height;
    public String thumbnails;

    public boolean isSelect;
    public boolean isPanoImage;
}
