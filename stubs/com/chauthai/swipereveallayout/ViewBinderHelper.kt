// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): keeps each bound row by its id.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    private val layouts = HashMap<String, SwipeRevealLayout>()

    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.values.remove(layout)
        layouts[id] = layout
        // This stub closes the row on every bind, while the library's helper reopens a row whose
        // id it last saw open.
        layout.close()
    }

    fun closeLayout(id: String) {
        layouts[id]?.close()
    }
}
