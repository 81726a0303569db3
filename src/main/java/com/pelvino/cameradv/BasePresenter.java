/*
 * Contract for presenters, started by subscribe and stopped by unsubscribe.
 */
package com.pelvino.cameradv;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
