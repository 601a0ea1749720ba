package app.stats.model

import app.cache.MessageCache
import app.message.AppMessage
import app.message.BaseMessage
import app.model.MessageFactory.MessageType
import app.service.ServiceLocator
import app.stats.StatsType
import app.util.ViewUtils
import models.StatsModel
import models.isSent
import java.math.BigDecimal

/** Figures shown as items of their own; [isEffectiveSlice] is true while they are not collected yet. */
abstract class StatsData : StatsModel() {
    val isEffectiveSlice get() = hideDetails
}

/** The messages of one type: [record] received from the chat, [send] sent by the account. */
class MessageTypeItem(val type: MessageType, var record: Int = 0, var send: Int = 0)

/** The chat's message counts per type. */
class MessageStatsData : StatsData() {
    var txRxStats: List<MessageTypeItem> = emptyList()

    class Builder : StatsModel.Builder() {
        private val items = LinkedHashMap<MessageType, MessageTypeItem>()

        override fun add(message: BaseMessage) {
            // Voice, video and other calls count as calls.
            val type = when (message.type) {
                MessageType.VOICE_CALL, MessageType.VIDEO_CALL -> MessageType.CALL
                else -> message.type
            }
            val item = items.getOrPut(type) { MessageTypeItem(type) }
            if (message.isSent) item.send++ else item.record++
        }

        override fun build() = MessageStatsData().also { it.txRxStats = items.values.toList() }
    }
}

/**
 * The chat's transfers. Counts: [txCount] made by the account, [rxCount] made by the chat,
 * [txAccepted] of the account's that the chat accepted, [rxAccepted] of the chat's that the account
 * accepted. Sums: [txMoney] paid by the account, [txRefund] paid by the chat, [rxMoney] taken in by
 * the account, [rxMsgMoney] taken in by the chat.
 */
class AmountStatsData : StatsData() {
    var txCount = 0
    var rxCount = 0
    var txAccepted = 0
    var rxAccepted = 0
    var txMoney: BigDecimal = BigDecimal.ZERO
    var txRefund: BigDecimal = BigDecimal.ZERO
    var rxMoney: BigDecimal = BigDecimal.ZERO
    var rxMsgMoney: BigDecimal = BigDecimal.ZERO

    class Builder : StatsModel.Builder() {
        private val data = AmountStatsData()

        /**
         * A transfer message carries its state in `paysubtype` (1 made, 3 accepted) and its amount
         * in `feedesc`, e.g. "¥20.00". The side that sends the message makes or accepts it.
         */
        override fun add(message: BaseMessage) {
            if (message !is AppMessage || message.type != MessageType.TRANSFER) return
            val state = ViewUtils.matchGroup(message.content, "<paysubtype>\\s*(\\d+)")
            val amount = ViewUtils.matchGroup(message.content, "<feedesc>\\D*(\\d+(?:\\.\\d+)?)")
                ?.toBigDecimal() ?: BigDecimal.ZERO
            when {
                state == "1" && message.isSent -> data.run { txCount++; txMoney += amount }
                state == "1" -> data.run { rxCount++; txRefund += amount }
                state == "3" && message.isSent -> data.run { rxAccepted++; rxMoney += amount }
                state == "3" -> data.run { txAccepted++; rxMsgMoney += amount }
            }
        }

        override fun build() = data
    }
}

/** Collects the statistics of a chat from its messages: one model per page, in page order. */
object MilestoneCalculator {
    @JvmStatic
    fun calculate(talker: String): List<StatsModel> {
        val builders = StatsType.values().map { it.createStatsModel() }
        ServiceLocator.get<MessageCache>().queryMessages(talker).forEach { message ->
            builders.forEach { it.add(message) }
        }
        return builders.map { builder -> builder.build().also { it.hideDetails = false } }
    }
}
