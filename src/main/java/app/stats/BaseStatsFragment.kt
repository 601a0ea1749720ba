package app.stats

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.GenericStatsFragmentBinding
import app.stats.model.StatsData
import app.view.resolveThemeColor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import models.StatsModel
import views.ViewUtils

/**
 * One page of the statistics dialog: it shows the model of its [StatsType] (by [typeId]) from the
 * dialog's view model, again whenever the figures change.
 */
abstract class BaseStatsFragment<B : ViewBinding>(private val typeId: Int) : Fragment() {

    /** Inflated by the `inflate(LayoutInflater)` of the binding class this page is declared with. */
    @Suppress("UNCHECKED_CAST")
    protected val binding: B by lazy {
        var type: Type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        (type.actualTypeArguments[0] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as B
    }

    /** The statistics dialog's view model, which holds the chat and its figures. */
    val viewModel get() = (requireParentFragment() as MilestonesFragment).viewModel

    abstract fun populate(model: StatsModel)

    abstract fun getRecyclerView(): RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getRecyclerView().layoutManager = LinearLayoutManager(requireContext())
        viewModel.milestones.observe(viewLifecycleOwner) { populate(it[typeId]) }
    }
}

/** A page that lists its figures as [StatItem]s. */
abstract class StatsListFragment(typeId: Int) : BaseStatsFragment<GenericStatsFragmentBinding>(typeId) {
    constructor(type: StatsType) : this(type.id)

    open fun buildItems(m: StatsModel): List<Any> = createStatItems(m as StatsData)

    open fun createStatItems(model: StatsData): List<StatItem> = emptyList()

    override fun populate(model: StatsModel) {
        binding.statsList.adapter = StatItemAdapter(requireContext(), viewLifecycleOwner, viewModel.chat, buildItems(model))
    }

    override fun getRecyclerView(): RecyclerView = binding.statsList

    /** See [ViewUtils.createCountItem]; [showDetail] is true while the figures are placeholders. */
    fun createStatItem(
        @DrawableRes icon: Int, @StringRes label: Int, @StringRes format: Int,
        a: Number, b: Number, c: Number, showPercent: Boolean, showDetail: Boolean,
    ) = ViewUtils.createCountItem(icon, label, format, a, b, c, showPercent, showDetail)

    /** See [ViewUtils.createDurationItem]. */
    fun createPairStatItem(@DrawableRes icon: Int, @StringRes label: Int, @StringRes format: Int, mine: Any, theirs: Any, hideDetails: Boolean) =
        ViewUtils.createDurationItem(icon, label, format, mine, theirs, hideDetails)

    /** The colour the theme gives [attr]. */
    fun resolveColor(context: Context, @AttrRes attr: Int) = ColorDrawable(context.getColor(context.resolveThemeColor(attr)))
}
