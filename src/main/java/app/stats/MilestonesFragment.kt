/*
 * Shows a full-screen dialog with one statistics page per StatsType in a ViewPager2, headed by the
 * account's and the chat's avatars. MilestonesViewModel holds the state that outlives the view:
 * the chat, the per-type models, the current tab, per-tab app bar expansion, measured header and
 * footer heights, and the loading and error signals. Inset listeners pad the app bar and the
 * bottom layout and then record their heights after layout. The tab observer reapplies margins
 * from those recorded heights.
 */
package app.stats

import app.environment.Environment
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import app.databinding.DialogStatisticsBinding
import app.selector.ui.BaseBindingFragmentDialog
import cancellable.AppContext
import app.model.Chat
import app.image.loadAvatar
import app.chats.ObserverDispatcher2
import models.StatsModel
import top.lanmetor.webackup.R
import views.ViewUtils
import views.toDpInt
import app.view.resolveThemeColor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MilestonesFragment : BaseBindingFragmentDialog<DialogStatisticsBinding>() {
    override val isFullScreen = true

    val viewModel by viewModels<MilestonesViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewModel.chat is lateinit, so it must be assigned before the view is created or this
        // access throws.
        binding.tvTitle.text = AppContext.getString(
            R.string.format_chat_name,
            viewModel.chat.getName()
        )

        binding.ivBarLeft.loadAvatar(
            viewLifecycleOwner, Environment.instance.requireAccount().avatar
        )
        binding.ivBarRight.loadAvatar(
            viewLifecycleOwner, viewModel.chat.avatar
        )
        binding.viewPager.adapter = MilestonePagerAdapter()
        binding.fab.setOnClickListener {
            // Collects the figures from the chat's messages.
            viewModel.loading.value = true
            viewModel.viewModelScope.launch { viewModel.startCollectStats() }
        }
        binding.ibtnMenuClose.setOnClickListener { dismiss() }

        // Use listener to handle edge-to-edge correctly
        binding.appBar.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarInset = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars()).top
            binding.appBar.setPadding(
                binding.appBar.paddingLeft,
                statusBarInset,
                binding.appBar.paddingRight,
                binding.appBar.paddingBottom
            )

            // Calculate total height of header after padding is applied
            binding.appBar.doOnPreDraw {
                // Stored so the tab observer can place the bottom layout below the app bar.
                viewModel.headerHeight.value = binding.appBar.height
            }
            insets // support downstream views
        }

        // Translucent surface background with elevation overlay
        binding.rootLayout.background = MaterialShapeDrawable().apply {
            val backgroundAttr = requireContext().resolveThemeColor(R.attr.colorSurface)
            fillColor = ColorStateList.valueOf(AppContext.get().getColor(backgroundAttr))

            // Converts 4 dp to pixels using the display density.
            elevation = 4 * AppContext.get().resources.displayMetrics.density

            initializeElevationOverlay(requireContext())
            alpha = 204 // 0-255 (204 = 80%)
        }
        binding.rootLayout.setOnApplyWindowInsetsListener { _, insets ->
            val navigationBarInset = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            // Increase bottom padding
            binding.rootLayout.setPadding(
                binding.rootLayout.paddingLeft,
                binding.rootLayout.paddingTop,
                binding.rootLayout.paddingRight,
                navigationBarInset
            )
            // Measurements wait for pre-draw so the measured height already includes the
            // navigation bar inset.
            binding.rootLayout.doOnPreDraw {
                // The footer height is kept so the FAB margin can be reapplied later, which keeps
                // the FAB 16 dp above the bottom layout.
                viewModel.footerHeight.value = binding.rootLayout.height
                ViewUtils.updateMargins(binding.fab,
                    bottomMargin = binding.rootLayout.height + 16.toDpInt()
                )
            }
            insets
        }

        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Offset 0 means the bar is fully shown; the current tab is then marked expanded.
                viewModel.tabStates[binding.viewPager.currentItem] = verticalOffset == 0
            }
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Runs only once a swipe settles, so the bar is restored once per page change
                // rather than during the drag.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Restore expansion state of current tab
                    binding.appBar.setExpanded(
                        viewModel.tabStates[binding.viewPager.currentItem],
                        true
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                // The bottom layout's behavior must be a HideBottomViewOnScrollBehavior, or the
                // cast throws. Sliding it up reveals the bar on each page change, even if
                // scrolling had hidden it.
                viewModel.tabIndex.value = position
                (binding.rootLayout.layoutParams as CoordinatorLayout.LayoutParams)
                    .behavior.let { it as HideBottomViewOnScrollBehavior<View> }
                    .slideUp(binding.rootLayout)
            }
        })

        // btnNavShare moves to the previous page and btnNavBack to the next.
        binding.btnNavShare.setOnClickListener {
            binding.viewPager.currentItem--
        }

        binding.btnNavBack.setOnClickListener { binding.viewPager.currentItem++ }

        // Models are built only when none exist, so a recreated view on the same view model keeps
        // earlier results. One model is built per StatsType in enum order, each via
        // createStatsModel().build().
        if (viewModel.milestones.value == null) {
            viewModel.milestones.value =
                List(StatsType.values().size) {
                    StatsType.values()[it].createStatsModel()
                }.map { it.build() }
        }

        // Starts as null, so the first emitted value always applies; repeats of the same value
        // leave the FAB untouched.
        var lastLoading: Boolean? = null
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading != lastLoading) {
                lastLoading = loading
                binding.fab.isEnabled = !loading
            }
        }

        // Each Throwable posted is shown as a short toast of its toString.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
        }

        // The bottom bar names the page shown.
        viewModel.tabIndex.observe(viewLifecycleOwner, ObserverDispatcher2(7, this))

        // Both heights stay null until the pre-draw callbacks have run, so margins apply only
        // after the first layout. The root layout then sits 8 dp below the header.
        viewModel.tabIndex.observe(viewLifecycleOwner) { index ->
            viewModel.headerHeight.value?.let { height ->
                ViewUtils.updateMargins(binding.rootLayout, topMargin = height + 8.toDpInt())
            }
            viewModel.footerHeight.value?.let { height ->
                ViewUtils.updateMargins(binding.fab, bottomMargin = height + 16.toDpInt())
            }
        }
    }

    /**
     * Page count and order follow StatsType.values(), so position n shows the fragment of the n-th
     * enum value, matching the order of the milestones list.
     */
    inner class MilestonePagerAdapter : FragmentStateAdapter(
        childFragmentManager, lifecycle
    ) {
        override fun getItemCount() = StatsType.values().size

        override fun createFragment(position: Int) =
            StatsType.values()[position].createFragment()
    }

    class MilestonesViewModel : ViewModel() {
        lateinit var chat: Chat
        val tabIndex = MutableLiveData<Int>(0)

        val milestones = MutableLiveData<List<StatsModel>>()
        /**
         * One flag per page, true when the app bar was fully expanded there; all flags start
         * false.
         */
        val tabStates = Array(StatsType.values().size) { false }
        val headerHeight = MutableLiveData<Int>()
        val footerHeight = MutableLiveData<Int>()
        /**
         * Has no initial value, so its observer first fires when the FAB sets it.
         */
        val loading = MutableLiveData<Boolean>()
        val error = MutableLiveData<Throwable>()
    }

    /**
     * A click listener that ignores every click.
     */
    object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }
}
