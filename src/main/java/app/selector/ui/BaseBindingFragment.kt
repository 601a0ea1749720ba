/*
 * Base fragment that inflates its view binding by calling the static inflate(LayoutInflater,
 * ViewGroup, boolean) of the binding class named as the type argument of its generic superclass.
 * The binding's root becomes the fragment view. binding stays uninitialized until onCreateView
 * runs.
 */
package app.selector.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseBindingFragment<T : ViewBinding>: Fragment() {

    lateinit var binding: T

    /**
     * Climbs classes like superclassDepth in the bottom sheet: 1 reads the concrete class's own
     * superclass, and each extra step climbs one class higher.
     */
    protected open val bindingDepth = 1

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = AppViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // walk up to the superclass whose type argument is the binding class
        var clazz: Class<*> = javaClass
        var depth = 1

        while (depth < bindingDepth) {
            clazz = clazz.superclass
            depth++
        }

        val type = clazz.genericSuperclass as ParameterizedType

        val inflate =
            type.actualTypeArguments[0].let { it as Class<*> }.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )

        binding = inflate.invoke(null, layoutInflater, container, false) as T

        return binding.root
    }
}
