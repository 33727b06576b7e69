/*
 * Public-field pair of a url string and a title string.
 */
package com.sdk.tysdk.bean;

public class TYWebParam {
    public String url;
    public String title;
}
