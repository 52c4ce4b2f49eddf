package com.evtavan.nativecontact.layout

/**
 * Implemented by an adapter that can name the letter of a row, so the fast scroller can show it in
 * its bubble while the handle is dragged.
 */
interface TextGetter {
    fun getTextFromAdapter(pos: Int): String
}
