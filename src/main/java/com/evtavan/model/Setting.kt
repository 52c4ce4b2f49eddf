package com.evtavan.model

/**
 * The "settings" object of the language reply (LanguageResponseModel). No caller reads any of its
 * fields yet, so none are mapped.
 */
class Setting
