/*
 * Chooses one ad unit for a space ID and hands it to a provider implementation created by
 * reflection. Ad configuration arrives through setAdData as a map from space ID to item lists, and
 * providers are registered through addProvider; both are needed before loadAdAndShow can succeed.
 * Each loadAdAndShow call clears and refills static per-format weight buckets from that space's
 * items. It then picks an entry by a weighted random draw or by priority, according to the
 * dispatch type table, instantiates the class registered for that entry's provider type and
 * delegates loading and showing to it. All state is static and shared through the single instance.
 */
package com.dalvavo.minigame.ad.core.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalvavo.minigame.ad.bean.AdItemInfo;
import com.dalvavo.minigame.ad.core.bean.AdInfo;
import com.dalvavo.minigame.ad.core.bean.ProviderBean;
import com.dalvavo.minigame.ad.core.constant.AdTypeConstant;
import com.dalvavo.minigame.ad.core.listener.AdListener;
import com.dalvavo.minigame.ad.core.provider.IAdProvider;
import com.dalvavo.minigame.utilslib.comm.DebugUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * @Description 广告提供者帮助类
 */
public class ProviderHelper {
    /**
     * Eager single instance returned by getInstance; the fields it works on are static, so every
     * reference sees the same data.
     */
    private static ProviderHelper providerHelper = new ProviderHelper();
    /*存储原始比重*/
    private static HashMap<String, AdInfo> splashRatioMap = new HashMap<>();
    /**
     * Each format's map is keyed by ad code, so a repeated code keeps only its last entry in the
     * map while the matching list keeps every entry; selection iterates the maps, and the lists
     * only feed the common divisor.
     */
    private static HashMap<String, AdInfo> bannerRatioMap = new HashMap<>();
    private static HashMap<String, AdInfo> fullVideoRatioMap = new HashMap<>();
    private static HashMap<String, AdInfo> rewardRatioMap = new HashMap<>();
    private static HashMap<String, AdInfo> interRatioMap = new HashMap<>();
    private static HashMap<String, AdInfo> newInterRatioMap = new HashMap<>();
    private static HashMap<String, AdInfo> infoFlowRatioMap = new HashMap<>();

    /*存储原始列表*/
    private static ArrayList<AdInfo> splashList = new ArrayList<>();
    private static ArrayList<AdInfo> bannerList = new ArrayList<>();
    private static ArrayList<AdInfo> rewardList = new ArrayList<>();
    private static ArrayList<AdInfo> fullVideoList = new ArrayList<>();
    private static ArrayList<AdInfo> interList = new ArrayList<>();
    private static ArrayList<AdInfo> newInterList = new ArrayList<>();
    private static ArrayList<AdInfo> infoFlowList = new ArrayList<>();

    /**
     * Euclid's algorithm: gcd(30, 20) steps 30,20 to 20,10 to 10,0 and returns 10; a zero argument
     * returns the other one, and gcd(0, 0) is 0.
     */
    private static int greatestCommonDivisor(int a, int b) {
        while (b != 0) {
            int nb = a % b;
            a = b;
            b = nb;
        }
        return a;
    }

    /**
     * Common divisor of all weights in the list, e.g. 20, 30 and 50 give 10. Empty or single-entry
     * lists give 1, so a lone weight stays unreduced, and so do lists whose weights are all zero.
     */
    private static int greatestCommonDivisorByList(ArrayList<AdInfo> adRatioList) {
        if (adRatioList == null
                || adRatioList.size() == 0
                || adRatioList.size() == 1)
            return 1;

        int result = adRatioList.get(0).ratio;
        for (int i = 0; i < adRatioList.size() - 1; i++) {
            result = greatestCommonDivisor(result, adRatioList.get(i + 1).ratio);
        }
        return result == 0 ? 1 : result;
    }

    /*存储广告数据*/
    private static HashMap<String, ArrayList<AdItemInfo>> mListMap = new HashMap<>();

    /**
     * Replaces the whole map; values are used as ArrayList<AdItemInfo> keyed by adSpaceId, and the
     * raw type is not checked here.
     */
    public void setAdData(HashMap map) {
        mListMap = map;
    }

    /**
     * Null for a blank ID, when no data has been set, or for an unknown ID.
     */
    private ArrayList<AdItemInfo> getAdListBySpaceId(String adSpaceId) {
        if (TextUtils.isEmpty(adSpaceId) || mListMap.isEmpty())
            return null;
        return mListMap.get(adSpaceId);
    }

    /**
     * The buckets are static and only grow in addAdRatio, so they must be emptied before each
     * fill, or entries from earlier spaces would stay in the draw.
     */
    private void clearAdRatioData() {
        splashRatioMap.clear();
        bannerRatioMap.clear();
        fullVideoRatioMap.clear();
        rewardRatioMap.clear();
        interRatioMap.clear();
        newInterRatioMap.clear();
        infoFlowRatioMap.clear();

        splashList.clear();
        bannerList.clear();
        rewardList.clear();
        fullVideoList.clear();
        interList.clear();
        newInterList.clear();
        infoFlowList.clear();
    }

    /**
     * Files the entry under its format: put into the map by ad code and always appended to the
     * list.
     */
    private static void addAdRatio(String adSpaceId, String adSpaceName, String priderType, String adType, String adCode, int ratio) {
        AdInfo info = new AdInfo(adSpaceId, adSpaceName, priderType, adType, adCode, ratio);
        if (AdTypeConstant.AD_SPLASH.equals(adType)) {
            splashRatioMap.put(adCode, info);
            splashList.add(info);
        } else if (AdTypeConstant.AD_BANNER.equals(adType)) {
            bannerRatioMap.put(adCode, info);
            bannerList.add(info);
        } else if (AdTypeConstant.AD_REWARD.equals(adType)) {
            rewardRatioMap.put(adCode, info);
            rewardList.add(info);
        } else if (AdTypeConstant.AD_FULL_VIDEO.equals(adType)) {
            fullVideoRatioMap.put(adCode, info);
            fullVideoList.add(info);
        } else if (AdTypeConstant.AD_INTER.equals(adType)) {
            interRatioMap.put(adCode, info);
            interList.add(info);
        } else if (AdTypeConstant.AD_NEW_INTER.equals(adType)) {
            newInterRatioMap.put(adCode, info);
            newInterList.add(info);
        } else if (AdTypeConstant.AD_INFO_FLOW.equals(adType)) {
            infoFlowRatioMap.put(adCode, info);
            infoFlowList.add(info);
        }
    }

    private HashMap<String, AdInfo> getAdRatioMapByType(String adType) {
        if (AdTypeConstant.AD_SPLASH.equals(adType))
            return splashRatioMap;
        if (AdTypeConstant.AD_BANNER.equals(adType))
            return bannerRatioMap;
        if (AdTypeConstant.AD_REWARD.equals(adType))
            return rewardRatioMap;
        if (AdTypeConstant.AD_FULL_VIDEO.equals(adType))
            return fullVideoRatioMap;
        if (AdTypeConstant.AD_INTER.equals(adType))
            return interRatioMap;
        if (AdTypeConstant.AD_NEW_INTER.equals(adType))
            return newInterRatioMap;
        if (AdTypeConstant.AD_INFO_FLOW.equals(adType))
            return infoFlowRatioMap;

        // Unknown types get a fresh empty map, which makes both selection methods return null.
        return new HashMap<String, AdInfo>();
    }

    private ArrayList<AdInfo> getAdRatioListByType(String adType) {
        if (AdTypeConstant.AD_SPLASH.equals(adType))
            return splashList;
        if (AdTypeConstant.AD_BANNER.equals(adType))
            return bannerList;
        if (AdTypeConstant.AD_REWARD.equals(adType))
            return rewardList;
        if (AdTypeConstant.AD_FULL_VIDEO.equals(adType))
            return fullVideoList;
        if (AdTypeConstant.AD_INTER.equals(adType))
            return interList;
        if (AdTypeConstant.AD_NEW_INTER.equals(adType))
            return newInterList;
        if (AdTypeConstant.AD_INFO_FLOW.equals(adType))
            return infoFlowList;

        return new ArrayList<AdInfo>();
    }

    /**
     * Parameter errors and an unconfigured space are reported through adListener.onError before
     * the buckets are touched; otherwise the buckets are rebuilt and the call is forwarded to the
     * chosen provider.
     */
    public void loadAdAndShow(Activity activity, String adSpaceId, ViewGroup container, AdListener adListener) {
        DebugUtil.d("onAdStartLoadAndShow ... ");
        if (activity == null || TextUtils.isEmpty(adSpaceId)) {
            adListener.onError("", AdListener.AD_PARAME_ERROR, "activity/广告物理位参数错误...");
            return;
        }

        ArrayList<AdItemInfo> adItemInfoList = getAdListBySpaceId(adSpaceId);
        if (adItemInfoList == null || adItemInfoList.size() == 0) {
            adListener.onError("", AdListener.AD_NO_DATA, "该物理位未配置广告...");
            return;
        }

        clearAdRatioData();
        for (int i = 0; i < adItemInfoList.size(); i++) {
            // adCpId becomes the provider type key and weight becomes the ratio.
            AdItemInfo adItemInfo = adItemInfoList.get(i);
            /*存储比重*/
            addAdRatio(adItemInfo.adSpaceId, adItemInfo.adSpaceName, adItemInfo.adCpId, adItemInfo.adType, adItemInfo.adCode, adItemInfo.weight);
        }

        // Only the first item's adType picks the bucket; items of other formats in the same space
        // are filed but not drawn on this call.
        AdInfo provider = getProviderType(adItemInfoList.get(0).adType);
        DebugUtil.d("adType = " + adItemInfoList.get(0).adType);
        if (provider != null) {
            DebugUtil.d("providerType = " + provider.priderType);
            // Null here covers an unregistered provider type, a class that fails to load or
            // construct, and a class not implementing IAdProvider.
            IAdProvider iAdProviderImpl = loadProviderByType(provider.priderType);
            if (iAdProviderImpl != null) {
                iAdProviderImpl.loadAdAndShow(activity, provider, container, adListener);
            } else {
                adListener.onError("", AdListener.AD_PROVICER_ERROR, "广告商获取失败...");
            }
        } else {
            adListener.onError("", AdListener.AD_INFO_ERROR, "广告信息获取失败...");
        }
    }

    public static ProviderHelper getInstance() {
        return providerHelper;
    }

    /*默认调度模式*/
    private static ProviderHelper.DispatchType defaultDispatchType = ProviderHelper.DispatchType.Random;
    /*调度类型*/
    private static Map<String, ProviderHelper.DispatchType> mRatioPublicMap = new HashMap();
    /*广告提供者*/
    private static Map<String, ProviderBean> mProviders = new HashMap();


    /*调度类型*/
    private static ProviderHelper.DispatchType getDispatchType(String type) {
        return mRatioPublicMap.get(type);
    }

    public static void setDispatchType(String key, ProviderHelper.DispatchType value) {
        mRatioPublicMap.put(key, value);
    }

    /**
     * A blank type yields null, which loadAdAndShow reports as an ad info error.
     */
    public final AdInfo getProviderType(String type) {
        if (TextUtils.isEmpty(type))
            return null;
        ProviderHelper.DispatchType dispatchType;
        // An empty table means Random for every type; once any entry is set, a type without its
        // own entry gets null, which is not Random and so takes the priority path. Example: after
        // setDispatchType(AD_BANNER, Random), a splash request uses priority.
        if (!mRatioPublicMap.isEmpty()) {
            dispatchType = getDispatchType(type);
        } else {
            dispatchType = defaultDispatchType;
        }

        DebugUtil.d("dispatchType = " + dispatchType);

        return dispatchType == ProviderHelper.DispatchType.Random ? getAdProviderRandom(type) : getAdProviderPriority(type);
    }

    /*优先级*/
    private final AdInfo getAdProviderPriority(String type) {
        HashMap<String, AdInfo> map = getAdRatioMapByType(type);

        ArrayList<AdInfo> list = getAdRatioListByType(type);
        int result = greatestCommonDivisorByList(list);

        Set<Map.Entry<String, AdInfo>> entrySet = map.entrySet();
        if (entrySet.isEmpty())
            return null;
        Iterator<Map.Entry<String, AdInfo>> iterator = entrySet.iterator();
        List<Map.Entry<String, AdInfo>> entryList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, AdInfo> entry = iterator.next();

            // Weights are divided by the common divisor; a weight of 0 reduces to 0 and the entry
            // is left out.
            Integer value = entry.getValue().ratio / result;
            if (value == null || value == 0)
                continue;

            entryList.add(entry);
        }

        // Reached when every weight is zero.
        if (entryList.isEmpty())
            return null;

        // Ascending sort puts the smallest reduced weight first, and that entry is returned.
        // Example: 20, 30, 50 reduce to 2, 3, 5 and the 20 entry wins; ties keep map iteration
        // order because the sort is stable.
        Collections.sort(entryList, (o1, o2) -> (o1.getValue().ratio / result - o2.getValue().ratio / result));

        Map.Entry<String, AdInfo> firstEntry = entryList.get(0);
        return firstEntry != null ? firstEntry.getValue() : null;
    }

    /*随机*/
    private final AdInfo getAdProviderRandom(String type) {
        HashMap<String, AdInfo> map = getAdRatioMapByType(type);

        ArrayList<AdInfo> list = getAdRatioListByType(type);
        int result = greatestCommonDivisorByList(list);
        Set<Map.Entry<String, AdInfo>> entrySet = map.entrySet();
        if (entrySet.isEmpty())
            return null;
        Iterator<Map.Entry<String, AdInfo>> iterator = entrySet.iterator();
        List<AdInfo> adIdList = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<String, AdInfo> entry = iterator.next();
            // Each entry is added once per unit of reduced weight, building a lottery list.
            // Example: 20, 30, 50 reduce to 2, 3, 5, a list of 10, so they are drawn 20%, 30% and
            // 50% of the time; a lone entry has divisor 1, so a weight of 50 adds 50 copies.
            int value = entry.getValue().ratio / result;
            for (int i = 0; i < value; i++) {
                adIdList.add(entry.getValue());
            }
        }

        // Every weight being 0 leaves nothing to draw.
        if (adIdList.isEmpty())
            return null;

        // nextInt(size) yields 0 to size - 1, a uniform index into the copies.
        Random random = new Random();
        int index = random.nextInt(adIdList.size());

        AdInfo adInfo = adIdList.get(index);
        DebugUtil.d("getAdProviderRandom " + adInfo.adCode + " " + index);
        return adInfo;
    }

    /**
     * A later registration with the same providerType replaces the earlier one.
     */
    public final void addProvider(ProviderBean providerBean) {
        if (providerBean == null)
            return;

        mProviders.put(providerBean.providerType, providerBean);
    }

    /*获取提供者信息*/
    private final ProviderBean getProviderInfo(String type) {
        if (TextUtils.isEmpty(type))
            return null;

        return mProviders.get(type);
    }

    /*加载*/
    private IAdProvider loadProviderByType(String providerType) {
        if (TextUtils.isEmpty(providerType))
            return null;

        IAdProvider iAdProviderImpl = null;
        try {
            Object providerInstance = getProviderInstance(providerType);
            // The instanceof check gives null rather than throwing when the configured class is
            // not an IAdProvider.
            iAdProviderImpl = providerInstance instanceof IAdProvider ? (IAdProvider) providerInstance : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iAdProviderImpl;
    }

    /*获取provider实例*/
    private final Object getProviderInstance(String providerType) {
        // Each call builds a new instance: it looks up the bean for the type, loads classPath with
        // Class.forName and invokes the public no-argument constructor. A missing bean, an unknown
        // class, no such constructor or a throwing constructor is caught and yields null.
        Object providerInstance = null;

        try {
            ProviderBean providerBean = getProviderInfo(providerType);
            if (providerBean != null && providerBean.classPath != null) {
                Class<?> aClass = Class.forName(providerBean.classPath);
                if (aClass != null) {
                    Constructor constructor = aClass.getConstructor();
                    if (constructor != null)
                        providerInstance = constructor.newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return providerInstance;
    }


    /**
     * Random draws in proportion to weight; Priority takes the entry with the smallest nonzero
     * weight.
     */
    public enum DispatchType {
        Random,
        Priority
    }
}
