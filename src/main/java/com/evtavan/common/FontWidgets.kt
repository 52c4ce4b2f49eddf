package com.evtavan.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/*
 * The app's font widgets, used in its layouts: plain text views, buttons and edit texts that set
 * the weight their names say, with the system's sans-serif family (no font files). A style set in
 * the layout (e.g. italic) is kept where the weight allows it.
 */

private fun TextView.applyBold() = setTypeface(typeface, Typeface.BOLD)

private fun TextView.applyFamily(family: String) {
    typeface = Typeface.create(family, typeface?.style ?: Typeface.NORMAL)
}

private const val REGULAR = "sans-serif"
private const val SEMI_BOLD = "sans-serif-medium"
private const val LIGHT = "sans-serif-light"

class BoldTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class SemiBoldTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(SEMI_BOLD) }
}

class RegularTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(REGULAR) }
}

class LightTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(LIGHT) }
}

class VitenamBoldTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class VitenamExtraBoldTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class VitenamLightTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(LIGHT) }
}

class VitenamRegularTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(REGULAR) }
}

class VitenamSemiBoldTextview : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(SEMI_BOLD) }
}

class MaterialBoldButton : MaterialButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class BoldButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class BoldEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyBold() }
}

class RegularEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(REGULAR) }
}

class VitenameRegularEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(REGULAR) }
}

/** Sits inside a TextInputLayout (the voucher screen), so it is a TextInputEditText. */
class MaterialEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    init { applyFamily(REGULAR) }
}
