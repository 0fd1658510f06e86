// Stand-in for the maker's key service (com.ny.key), which can't be had: it hands over the pet API's
// app key from the setting "pet.appkey" (a system property), and nothing when that is empty.
package com.ny.key

object KeyInfro {
    fun getAcccount(app: String, debug: Boolean, channel: String, callBack: AccountCallBack) {
        val appKey = System.getProperty("pet.appkey", "local")
        if (appKey.isNotEmpty()) {
            callBack.jishuInfro(appKey)
        }
    }
}
