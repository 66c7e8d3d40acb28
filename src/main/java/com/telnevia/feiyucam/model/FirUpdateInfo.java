/*
 * Holds three update-note strings with getters, setters and a toString that puts each note in
 * single quotes.
 */
package com.telnevia.feiyucam.model;

import app.util2.AppUtils;

public class FirUpdateInfo {
    public String update_note_cn;
    public String update_note_en;
    public String update_note_ja;

    public String getUpdate_note_cn() {
        return this.update_note_cn;
    }

    public String getUpdate_note_en() {
        return this.update_note_en;
    }

    public String getUpdate_note_ja() {
        return this.update_note_ja;
    }

    public void setUpdate_note_cn(String update_note_cn) {
        this.update_note_cn = update_note_cn;
    }

    public void setUpdate_note_en(String update_note_en) {
        this.update_note_en = update_note_en;
    }

    public void setUpdate_note_ja(String update_note_ja) {
        this.update_note_ja = update_note_ja;
    }

    @Override
    public String toString() {
        // The first two notes go through appendWithChar together with the closing quote and the
        // next label. The last note is appended directly, so an unset update_note_ja ends the text
        // as "update_note_ja='null'}", because StringBuilder writes a null reference as null.
        StringBuilder builder = AppUtils.startBuilder("FirUpdateInfo{update_note_cn='");
        AppUtils.appendWithChar(builder, update_note_cn, '\'', ", update_note_en='");
        AppUtils.appendWithChar(builder, update_note_en, '\'', ", update_note_ja='");
        builder.append(update_note_ja);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
