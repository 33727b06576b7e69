/*
 * Display item holding content text, selected and normal text colours, selected and normal
 * backgrounds, all as strings, plus a selected flag.
 */
package com.sdk.tysdk.bean;

public class MainItemBean {
    private String content;
    private String seltextcolor;
    private String nortextcolor;
    private String selectbg;
    private String normalbg;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public String getSeltextcolor() {
        return seltextcolor;
    }

    public String getNortextcolor() {
        return nortextcolor;
    }

    public String getSelectbg() {
        return selectbg;
    }

    public String getNormalbg() {
        return normalbg;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag is the only field with a setter, so through this class only the selection state can
     * change, while the text and colour fields are read-only.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
