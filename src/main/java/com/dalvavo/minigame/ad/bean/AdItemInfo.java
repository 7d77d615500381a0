/*
 * One ad placement from the ad-list response, filled by Gson by field name. AdTogetherManager
 * reads adCpId to pick the vendor SDK, adCpAppId to start it and adSpaceId to group the items.
 */
package com.dalvavo.minigame.ad.bean;

public class AdItemInfo {
    public int id;
    public Integer weight;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public int status;
    public boolean delFlag;

    public String gameId;
    public String gameName;
    public String adSpaceId;
    public String adSpaceName;
    public String adType;
    public String adTypeName;
    public String cpId;
    public String cpName;
    public String adCode;
    public String adCpId;
    public String adCpAppId;
    public String adCpName;

    public String limit;
    public String offset;
}
