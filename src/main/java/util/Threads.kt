/*
 * Guards code that must run on the Android main thread.
 */
package util

import android.os.Looper

object Threads {
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
