// Stand-in for the maker's ad SDK (com.androidx.*): there is no real ad, so an ad shows and closes
// at once, and a native ad leaves its container empty.
package com.androidx.provider.luck

import android.app.Activity
import android.view.ViewGroup
import com.androidx.provider.callback.ResourceCallback

object LuckWork {
    fun loadV(activity: Activity, entry: String, full: Boolean, callback: ResourceCallback) {
        callback.onShow()
        callback.onClose()
    }

    fun loadN(activity: Activity, entry: String, container: ViewGroup, index: Int) {
        container.removeAllViews()
    }
}
