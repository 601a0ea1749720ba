/*
 * Base dialog fragment whose view binding is inflated lazily by reflection from the first type
 * argument of the class's direct superclass, so only a class that extends
 * BaseBindingFragmentDialog<XBinding> directly works. isFullScreen picks the frameless or framed
 * style in onCreate. onViewCreated lets the window draw behind the system bars and, in the framed
 * case, gives the decor view a rounded surface background.
 */
package app.selector.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.Resources
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import app.view.resolveThemeColor
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import top.lanmetor.webackup.R

open class BaseBindingFragmentDialog<out T : ViewBinding> : DialogFragment() {

    /**
     * Lazy, so one binding lives as long as the fragment and every onCreateView reuses it; the
     * one-argument inflate creates the root with no parent.
     */
    val binding: T by lazy {
        val inflate =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let { it as Class<*> }.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )

        inflate.invoke(null, layoutInflater) as T
    }

    /**
     * Read in onCreate to choose the style and in onViewCreated to choose the background, so an
     * override must give the same value at both times.
     */
    open val isFullScreen = true

    // A dialog shown again takes the root out of the window it was shown in before.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root.apply { (parent as? ViewGroup)?.removeView(this) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = AppViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            if (isFullScreen) STYLE_NO_FRAME else STYLE_NORMAL,
            if (isFullScreen) R.style.Base_FragmentDialog else R.style.Base_FragmentDialog_Min
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = dialog?.window
        WindowCompat.setDecorFitsSystemWindows(window!!, false)

        if (!isFullScreen) {
            // rounded surface background for the non full-screen dialog
            window.peekDecorView().also {
                it.background = MaterialShapeDrawable().apply {
                    // 24 is scaled by the system density, e.g. 48 at density 2.
                    shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(Resources.getSystem().displayMetrics.density * 24)
                    fillColor = requireContext().getColorStateList(requireContext().resolveThemeColor(R.attr.colorSurface))

                    elevation = window.peekDecorView().elevation
                    initializeElevationOverlay(requireActivity())
                }
            }
        }
    }
}
