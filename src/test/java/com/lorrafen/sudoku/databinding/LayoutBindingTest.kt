package com.lorrafen.sudoku.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.lorrafen.sudoku.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** On the program's start (MainGame), in the theme the screens take. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /** Each view binding in the build finds every view it binds in the layout rebuilt for it. */
    @Test
    fun everyViewBindingBindsItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme.ColorTheme.WHITE.styleRes())
        val inflater = LayoutInflater.from(context)
        val names = java.io.File(ViewDividerBinding::class.java.getResource("ViewDividerBinding.class")!!.toURI())
            .parentFile.list()!!.toList()
        val bindings = names.filter { it.endsWith("Binding.class") }
            .map { Class.forName("com.lorrafen.sudoku.databinding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !androidx.databinding.ViewDataBinding::class.java.isAssignableFrom(it) }
        assertTrue(bindings.size > 20)
        for (binding in bindings) {
            val parent = FrameLayout(context)
            val inflate = binding.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.size == 3 && it.parameterTypes[2] == Boolean::class.java
            }
            val bound = if (inflate != null) inflate.invoke(null, inflater, parent, false)
            else binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            assertTrue(binding.simpleName, (bound as ViewBinding).root != null)
        }
    }
}
