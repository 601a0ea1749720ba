/*
 * Base for bottom-sheet dialogs that inflate their view binding by reflection from the class's
 * generic type argument. onCreateView finds the binding class and calls its static inflate.
 * onViewCreated then takes the dialog's behavior, schedules BottomSheetBackgroundUpdater for the
 * sheet's first draw and expands the sheet. The updater reads the behavior field, which
 * onViewCreated assigns before it registers the updater.
 */
package app.selector.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.reflect.ParameterizedType
import top.lanmetor.webackup.R

abstract class BaseBindingBottomSheet<T: ViewBinding>: BottomSheetDialogFragment() {

    lateinit var binding: T

    protected lateinit var behavior: BottomSheetBehavior<*>

    /**
     * How many classes to climb from the runtime class before reading the generic superclass. With
     * 1, the concrete class itself must extend BaseBindingBottomSheet<XBinding>. A subclass two
     * steps down, as in C : B() with B : BaseBindingBottomSheet<XBinding>, needs 2.
     */
    protected open val superclassDepth = 1

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = AppViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // walk up to the superclass whose type argument is the binding class
        var clazz: Class<*> = javaClass
        var depth = 1

        while (depth < superclassDepth) {
            clazz = clazz.superclass
            depth++
        }

        // Throws ClassCastException if the class reached extends a non-generic superclass, for
        // example when superclassDepth is too small.
        val type = clazz.genericSuperclass as ParameterizedType

        val inflate =
            type.actualTypeArguments[0].let { it as Class<*> }.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )

        // Inflated with the fragment's own layoutInflater and attachToParent false, so the
        // container only supplies layout parameters.
        binding = inflate.invoke(null, layoutInflater, container, false) as T

        return binding.root
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bottomSheet = (dialog as BottomSheetDialog)

        behavior = bottomSheet.behavior

        // Throws if the dialog has no view with this id.
        val bottomSheetView = dialog?.findViewById<View>(R.id.design_bottom_sheet)!!
        androidx.core.view.OneShotPreDrawListener.add(bottomSheetView, BottomSheetBackgroundUpdater(bottomSheetView, this))

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogStyle)
    }

    class BottomSheetBackgroundUpdater(
        private val view: View,
        private val fragment: BaseBindingBottomSheet<*>
    ) : Runnable {
        override fun run() {
            // only when the sheet does not fill its parent
            view.background.let {
                // Only a MaterialShapeDrawable background is changed, and only while the sheet is shorter
                // than its parent.
                if (it is com.google.android.material.shape.MaterialShapeDrawable && view.height != (view.parent as View).height) {
                    BottomSheetBehavior::class.java.getDeclaredField("interpolatorAnimator").apply { isAccessible = true }.set(fragment.behavior, null)
                    it.interpolation = 1F
                }
            }
        }
    }
}
