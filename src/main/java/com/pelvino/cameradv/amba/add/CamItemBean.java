package com.pelvino.cameradv.amba.add;

/**
 * One option of a camera setting list: its text and whether it is the current one.
 */
public class CamItemBean {

    private String title;
    private boolean checked;

    public CamItemBean(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
