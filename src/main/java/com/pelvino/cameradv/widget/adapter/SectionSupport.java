package com.pelvino.cameradv.widget.adapter;

/**
 * Tells a SectionAdapter how its headers look and which title each item falls under.
 */
public interface SectionSupport<T> {

    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
