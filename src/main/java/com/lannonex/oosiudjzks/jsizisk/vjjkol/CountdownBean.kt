package com.lannonex.oosiudjzks.jsizisk.vjjkol

/**
 * A countdown event; id 0 is one not saved yet, and mMonth runs from 1 to 12.
 */
class CountdownBean(
    var id: Int = 0,
    var title: String? = null,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var mIncident: String? = "事件"
)
