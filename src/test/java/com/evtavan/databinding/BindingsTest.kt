package com.evtavan.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.evtavan.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /** Every binding class inflates its layout and finds each bound view, with the right type and root. */
    @Test
    fun everyLayoutBindsThroughItsBindingClass() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val names = File("src/main/java/com/evtavan/databinding").list()!!.map { it.removeSuffix(".java") }.sorted()
        val failures = names.mapNotNull { name ->
            try {
                val binding = Class.forName("com.evtavan.databinding.$name")
                // A layout whose root is <merge> inflates into a parent.
                binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }?.invoke(null, inflater)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), names.size == 107 && failures.isEmpty())
    }
}
