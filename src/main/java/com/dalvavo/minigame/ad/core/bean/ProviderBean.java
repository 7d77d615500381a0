/*
 * Describes an ad provider: a type key, the fully qualified class name instantiated by reflection
 * for that key, and a free-text description.
 */
package com.dalvavo.minigame.ad.core.bean;

import java.util.Objects;

/**
 * @Description 提供者信息
 */
public class ProviderBean {
    public String providerType;
    public String classPath;
    public String desc;

    public ProviderBean(String providerType, String classPath, String desc) {
        this.providerType = providerType;
        this.classPath = classPath;
        this.desc = desc;
    }


    /**
     * Two beans match only when all three fields match; desc is compared allowing null on either
     * side, while providerType and classPath use their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderBean that = (ProviderBean) o;
        return providerType.equals(that.providerType) &&
                classPath.equals(that.classPath) &&
                Objects.equals(desc, that.desc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(providerType, classPath, desc);
    }
}
