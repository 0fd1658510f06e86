// Stand-in for the maker's ad SDK (com.androidx.*): the callbacks of an ad.
package com.androidx.provider.callback

open class ResourceCallback {
    open fun onShow() {}

    open fun onClose() {}
}
