/*
 * Shuts down the camera, if any, then closes the activity after a half-second pause.
 */
package com.pelvino.cameradv

import kotlinx.coroutines.delay

suspend fun NewCameraControlActivity.shutdownCameraAndFinish() {
    mCamera?.shutdown()
    delay(500)
    finish()
}
