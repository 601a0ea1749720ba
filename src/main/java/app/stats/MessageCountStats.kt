/*
 * Builds one count row per message type from MessageStatsData, ordering the records with
 * MetricComparator before mapping them to StatItems. In slice mode the records are a fixed set of
 * six types wrapped in fresh MessageTypeItem objects, not model.txRxStats. Each row gets an icon
 * and label chosen by type, and a total split into sent and recorded counts.
 */
package app.stats

import app.model.MessageFactory.MessageType
import app.stats.model.MessageStatsData
import app.stats.model.MessageTypeItem
import app.stats.model.StatsData
import top.lanmetor.webackup.R

class MessageCountStats : StatsListFragment(StatsType.MessageStatsType) {

    override fun createStatItems(model: StatsData): List<StatItem> {
        model as MessageStatsData
        // A slice always lists these six types, whatever txRxStats holds.
        val records = if (model.isEffectiveSlice) {
            arrayOf(
                MessageType.PLAIN_TEXT,
                MessageType.EMOJI,
                MessageType.IMAGE,
                MessageType.CALL,
                MessageType.VOICE,
                MessageType.TRANSFER
            ).map { MessageTypeItem(it) }
        } else {
            model.txRxStats
        }
        return records.sortedWith(MetricComparator()).map { item ->
            val (icon, label) = when (item.type) {
                MessageType.PLAIN_TEXT -> R.drawable.ic_twotone_textsms_24 to item.type.nameRes
                MessageType.IMAGE -> R.drawable.ic_twotone_image_24 to item.type.nameRes
                MessageType.SHARE -> R.drawable.ic_twotone_open_in_new_24 to R.string.msg_type_shares
                MessageType.VIDEO -> R.drawable.ic_twotone_smart_display_24 to item.type.nameRes
                MessageType.EMOJI -> R.drawable.ic_twotone_emoji_emotions_24 to R.string.msg_type_expression_images
                MessageType.CALL -> R.drawable.ic_twotone_call_24 to R.string.msg_type_calls
                MessageType.VOICE -> R.drawable.ic_twotone_record_voice_over_24 to item.type.nameRes
                MessageType.TRANSFER, MessageType.HONG_BAO -> R.drawable.ic_twotone_attach_money_24 to item.type.nameRes
                MessageType.FILE -> R.drawable.ic_twotone_insert_drive_file_24 to item.type.nameRes
                else -> R.drawable.ic_twotone_message_24 to item.type.nameRes
            }
            // The total is record plus send, e.g. send 12 and record 30 give 42. The parts are
            // passed with send before record.
            createStatItem(
                icon,
                label,
                R.string.format_msg_count,
                item.record + item.send,
                item.send,
                item.record,
                true,
                model.isEffectiveSlice
            )
        }
    }

}
