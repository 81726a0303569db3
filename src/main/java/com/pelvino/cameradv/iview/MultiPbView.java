/*
 * Contract for a paged screen: set the pager adapter, move or read the current page, update
 * selection text, toggle editing, show loading and messages.
 */
package com.pelvino.cameradv.iview;

import androidx.fragment.app.FragmentPagerAdapter;

public interface MultiPbView {

    void setViewPageAdapter(FragmentPagerAdapter adapter);

    void setViewPageCurrentItem(int item);

    void setSelectNumText(String selectNum);

    void setEditLayoutVisibility(int visibility);

    int getViewPageIndex();

    void showLoading();

    void closeLoading();

    void showMessage(String message);

}
