// Stand-in for the maker's key service (com.ny.key): the keys it hands over.
package com.ny.key

interface AccountCallBack {
    fun jishuInfro(appKey: String)

    fun zijieInfro(ak: String, sk: String)

    fun callshowInfro(callshowAk: String)

    fun baiduInfro(baiduAk: String, baiduSk: String)
}
