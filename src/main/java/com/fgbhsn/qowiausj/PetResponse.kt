/*
 * Gson fills these classes from the response body; result and list stay null when the body omits
 * them, so callers check both.
 */
package com.fgbhsn.qowiausj

/**
 * The pet API's answer: status 0 on success, with one page of the list.
 */
class PetResponse(val status: Int, val result: Result?) {
    class Result(val page: Int, val total: Int, val list: List<PetData>?)
}

class PetData(val name: String, val pic: String)
