package com.evtavan.fragments

import androidx.lifecycle.ViewModel

/**
 * View model of the alert screen. AlertFragment declares one but keeps all its state in its own
 * fields, so it holds nothing.
 */
class AlertFragmentViewmodel : ViewModel()
