package com.telnevia.feiyucam.model;

/**
 * One row of the camera's "more settings" list: its label, the value shown, the index of the
 * chosen value, the on/off state, the setting type and whether the row is dimmed.
 */
public class MoreSettingBean {
    private String text;
    private String value;
    private int valueSelect;
    private boolean select;
    private int type;
    private boolean enClick;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueSelect() {
        return valueSelect;
    }

    public void setValueSelect(int valueSelect) {
        this.valueSelect = valueSelect;
    }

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

    public boolean isEnClick() {
        return enClick;
    }

    public void setEnClick(boolean enClick) {
        this.enClick = enClick;
    }
}
