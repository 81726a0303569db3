/*
 * Loading and Success always carry code 0; only Error sets its own.
 */
package com.pelvino.cameradv.bean

sealed class LoadState(val code:Int = 0) {

    class Loading():LoadState()
    class Success():LoadState()
    class Error(code:Int = 0):LoadState(code)
}
