package com.telnevia.feiyucam.model;

/**
 * One white-balance button: its mode type, its label and whether it is the current mode.
 */
public class WhiteBalanceBean {
    private boolean select;
    private int type;
    private String text;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
