/*
 * Orders AppInfoData by pkgSize, largest first, for sorting app lists.
 */
package com.dalvavo.cleartools.bean;

import java.util.Comparator;

/**
 *
 * 本类用于对List进行排序.
 */

public class ComparatorAppInfoData implements Comparator{
    /**
     * Sizes 10, 30 and 20 sort to 30, 20, 10; equal sizes return 0.
     */
    public int compare (Object obj1, Object obj2){//需要重写的方法
        AppInfoData app1=(AppInfoData)obj1;
        AppInfoData app2=(AppInfoData)obj2;

        if (app1.pkgSize > app2.pkgSize){
            return -1;
        }else if(app1.pkgSize < app2.pkgSize){
            return 1;
        }else{
            return 0;
        }
    }
}
