/*
 * Holds one menu entry as strings. It carries two parallel field sets,
 * ItemIconURL/ItemTitle/ItemURL and Title/Url/IconUrl, each with its own accessors. Nothing links
 * the two sets, so filling one leaves the other null.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 *
 * 菜单的实体类
 */
public class Left_bean implements Serializable {
    /**
     * First field set. getItemURL and getUrl read different fields, so code must read whichever
     * set was filled.
     */
    private String ItemIconURL;
    private String ItemTitle;
    private String ItemURL;
    private String Id;

    /**
     * Second field set, together with Mode and LoginStatus. All are raw strings with no defaults
     * or checks.
     */
    private String Title;
    private String Url;
    private String IconUrl;
    private String Mode;
    private String LoginStatus;
    /**
     * The accessor names keep the underscore (getC_CrOn, setC_CrOn) to match the field name as
     * written.
     */
    private String C_CrOn;
    private String C_MoOn;

    public String getItemIconURL() {
        return ItemIconURL;
    }

    public void setItemIconURL(String itemIconURL) {
        ItemIconURL = itemIconURL;
    }

    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String itemTitle) {
        ItemTitle = itemTitle;
    }

    public String getItemURL() {
        return ItemURL;
    }

    public void setItemURL(String itemURL) {
        ItemURL = itemURL;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        LoginStatus = loginStatus;
    }

    public String getC_CrOn() {
        return C_CrOn;
    }

    public void setC_CrOn(String c_CrOn) {
        C_CrOn = c_CrOn;
    }

    public String getC_MoOn() {
        return C_MoOn;
    }

    public void setC_MoOn(String c_MoOn) {
        C_MoOn = c_MoOn;
    }
}
