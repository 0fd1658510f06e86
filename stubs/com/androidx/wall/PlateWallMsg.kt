// Stand-in for the maker's ad SDK (com.androidx.*): the message its open-screen wall posts on
// EventBus.
package com.androidx.wall

class PlateWallMsg(val code: Int)
