/*
 * Hook that parseParams calls for each sub-item of a freshly parsed model, in order. Subclasses
 * change values on the sub-item directly and return true to stop the walk early.
 */
package com.pelvino.cameradv.core.params;

/**
 * 读取Param的拦截
 */
public abstract class ParamInterceptor {

    private String cameraModel;
    private String firVersion;

    public ParamInterceptor(String cameraModel, String firVersion) {
        this.cameraModel = cameraModel;
        this.firVersion = firVersion;
    }

    public String getCameraModel() {
        return cameraModel;
    }

    public String getFirVersion() {
        return firVersion;
    }

    /**
     * Leaves both strings null, so their getters return null.
     */
    public ParamInterceptor() {
    }

    /**
     * 拦截子分支
     * 如果需要修改某个值，请直接设置值
     * 如果返回为true  则不用再遍历剩余的条目
     */
   public abstract boolean onParams(ParamSubItem subItem);
}
