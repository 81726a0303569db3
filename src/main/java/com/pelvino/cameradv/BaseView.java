/*
 * Contract for views that receive their presenter of type T.
 */
package com.pelvino.cameradv;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
