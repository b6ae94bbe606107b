/*
 * Holds two URL strings and a string list, read by Gson from the JSON keys url, url2 and lans.
 */
package com.cylalor.explore.module;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DetailLink implements Serializable{

    @SerializedName("url")
    public String url;

    @SerializedName("url2")
    public String url2;

    @SerializedName("lans")
    public List<String> lans;
}
