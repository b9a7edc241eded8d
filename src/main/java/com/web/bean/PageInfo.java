/*
 * Plain holder of page and device text; AppContext.getPageInfo fills five of its fields.
 */
package com.web.bean;

public class PageInfo {
    public String platform;
    public String osVersion;
    public String deviceModel;
    public String appVersion;
    public String title;
    public String url;
    public String icon;
    public String subtitle;
}
