/*
 * Public-field pair of a string list and an int position.
 */
package com.sdk.tysdk.bean;

import java.util.ArrayList;

public class ImageBrowseParam {
    public ArrayList<String> imags;
    public int position;
}
