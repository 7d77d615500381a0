/*
 * Holds one weighted ad entry: its space, the provider type key used to find a registered
 * provider, the format bucket it is filed under, its ad code and an integer weight used for random
 * or priority selection.
 */
package com.dalvavo.minigame.ad.core.bean;

/**
 * @Description 广告信息
 */
public class AdInfo {
    /*物理位ID*/
    public String adSpaceId;
    /*物理位名字*/
    public String adSpaceName;
    /*广告供应商*/
    public String priderType;
    /*广告类型*/
    public String adType;
    /*广告ID*/
    public String adCode;
    /*比重*/
    public int ratio;

    /**
     * Stores the arguments as given; any weight, including zero, is accepted.
     */
    public AdInfo(String adSpaceId, String adSpaceName, String priderType, String adType, String adCode, int ratio) {
        this.adSpaceId = adSpaceId;
        this.adSpaceName = adSpaceName;
        this.priderType = priderType;
        this.adType = adType;
        this.adCode = adCode;
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "adSpaceId='" + adSpaceId + '\'' +
                ", adSpaceName='" + adSpaceName + '\'' +
                ", priderType='" + priderType + '\'' +
                ", adType='" + adType + '\'' +
                ", adCode='" + adCode + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
