/*
 * Ad-list response: code "0" with a non-empty data list counts as success.
 */
package com.dalvavo.minigame.ad.bean;

import java.util.List;

public class AllGameAdInfo {
    public String code;
    public List<AdItemInfo> data;
    public String msg;
    public boolean success;
}
