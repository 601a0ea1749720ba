package app.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DualStatisticsItemBinding
import app.databinding.MilestoneStatsItemBinding
import app.databinding.SingleStatisticsItemBinding
import app.environment.Environment
import app.image.loadAvatar
import app.model.Chat
import avatar.GenericViewHolder

/** One figure: a title and its details, or, with [mine] and [theirs], the account's and the chat's values side by side. */
class StatItem(
    @DrawableRes val iconResId: Int,
    val title: CharSequence,
    val details: CharSequence?,
    val mine: CharSequence? = null,
    val theirs: CharSequence? = null,
)

/** A milestone message: [isHot] when reached, sent by the account when [isSending]. */
class HeaderStatItem(
    val isHot: Boolean,
    val isSending: Boolean,
    val titleText: CharSequence,
    val firstMsgAt: CharSequence?,
    val moreDetails: CharSequence?,
)

/** The items of one statistics page, in single, side-by-side or milestone rows. */
class StatItemAdapter(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val chat: Chat,
    private val items: List<Any>,
) : RecyclerView.Adapter<GenericViewHolder<ViewDataBinding>>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is HeaderStatItem -> MILESTONE
        is StatItem -> if (item.mine == null && item.theirs == null) SINGLE else DUAL
        else -> throw IllegalArgumentException(item.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(context)
        val binding = when (viewType) {
            MILESTONE -> MilestoneStatsItemBinding.inflate(inflater, parent, false)
            SINGLE -> SingleStatisticsItemBinding.inflate(inflater, parent, false)
            else -> DualStatisticsItemBinding.inflate(inflater, parent, false)
        }
        return GenericViewHolder(binding, null)
    }

    override fun onBindViewHolder(holder: GenericViewHolder<ViewDataBinding>, position: Int) {
        val account = Environment.instance.requireAccount()
        when (val binding = holder.binding) {
            is MilestoneStatsItemBinding -> {
                val item = items[position] as HeaderStatItem
                binding.iconView.alpha = if (item.isHot) 1f else 0.4f
                binding.iconView.loadAvatar(owner, if (!item.isHot) null else if (item.isSending) account.avatar else chat.avatar)
                binding.valueText.text = item.titleText
                binding.subtitleText.text = item.firstMsgAt
                binding.milestoneTitle.text = item.moreDetails
                binding.milestoneContainer.visibility = if (item.moreDetails == null) View.GONE else View.VISIBLE
            }
            is SingleStatisticsItemBinding -> {
                val item = items[position] as StatItem
                binding.icon.setImageResource(item.iconResId)
                binding.titleText.text = item.title
                binding.descriptionText.text = item.details
                binding.descriptionText.visibility = if (item.details == null) View.GONE else View.VISIBLE
            }
            is DualStatisticsItemBinding -> {
                val item = items[position] as StatItem
                binding.ivIcon.setImageResource(item.iconResId)
                binding.tvTitle.text = item.title
                binding.tvDesc.text = item.details
                binding.tvDesc.visibility = if (item.details == null) View.GONE else View.VISIBLE
                binding.ivMyAvatar.loadAvatar(owner, account.avatar)
                binding.tvMyName.text = account.getName()
                binding.tvMyDesc.text = item.mine
                binding.ivTalkerAvatar.loadAvatar(owner, chat.avatar)
                binding.tvTalkerName.text = chat.getName()
                binding.tvTalkerDesc.text = item.theirs
            }
        }
    }

    companion object {
        const val SINGLE = 0
        const val DUAL = 1
        const val MILESTONE = 2
    }
}
