/*
 * Callback that reports a click by the position of the clicked item.
 */
package com.pelvino.cameradv.interfaces;

public interface IClickListener {

    void onClick(int position);

}
