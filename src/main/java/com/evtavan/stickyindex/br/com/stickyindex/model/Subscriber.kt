package com.evtavan.stickyindex.br.com.stickyindex.model

/**
 * Observer of the list that a StickyIndex follows. Each scroll of that list is passed on with
 * the same dx and dy that RecyclerView reported; a layout that moves the rows reports 0, 0.
 */
interface Subscriber {
    fun update(dx: Int, dy: Int)
}
