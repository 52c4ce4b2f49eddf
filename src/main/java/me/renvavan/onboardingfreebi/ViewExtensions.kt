package me.renvavan.onboardingfreebi

import android.view.View

/**
 * Hides the view but keeps its space, so the tutorial's button bar (the dots sit below the Back
 * button) does not shift when Back is hidden on the first page.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Shows a view hidden by hide().
 */
fun View.show() {
    visibility = View.VISIBLE
}
