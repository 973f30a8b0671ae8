/*
 * Holds one app from the feed, built by Splash2Activity from the keys name, icon and link;
 * getAppUrl holds the icon's address and getAppLink the link that a tap opens.
 */
package com.Valdano.photoeditor_photoframe.Splashexit16.Model;

/**
 * One app of the app-list feed: its name, the address of its icon and the link to its page.
 */
public class SplashModel {

    private String appName;
    private String appUrl;
    private String appLink;

    public SplashModel(String appName, String appUrl, String appLink) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppLink() {
        return appLink;
    }
}
