package models

import app.message.BaseMessage
import app.message.CallMessage
import java.util.Calendar

/**
 * The figures of one statistics page of a chat. A model built before the chat's messages were
 * collected keeps [hideDetails], and its page shows "..." for every value.
 */
abstract class StatsModel {
    var hideDetails = true

    /** Makes one page's figures from a chat's messages, given oldest first. */
    abstract class Builder {
        abstract fun add(message: BaseMessage)

        abstract fun build(): StatsModel
    }
}

/** Whether the account sent the message. */
val BaseMessage.isSent: Boolean get() = source.getAsInteger("isSend") == 1

val BaseMessage.createTime: Long get() = source.getAsLong("createTime")

/** The start of the (local) day of [time]. */
fun dayOf(time: Long): Long = Calendar.getInstance().run {
    timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}

/** The start of the day after [day]. */
fun nextDay(day: Long): Long = Calendar.getInstance().run {
    timeInMillis = day
    add(Calendar.DAY_OF_YEAR, 1)
    timeInMillis
}

/** The days with messages: all of them, those with the account's and those with the chat's. */
class ChatDays {
    val total = HashSet<Long>()
    val sent = HashSet<Long>()
    val received = HashSet<Long>()

    fun add(message: BaseMessage) {
        val day = dayOf(message.createTime)
        total += day
        (if (message.isSent) sent else received) += day
    }
}

/** Milestones and records: the 1st, 100th, 1000th and 10000th message, the latest and earliest messages of a day, the longest streak and silence, the busiest day and the longest call. */
class ChatStatsModel : StatsModel() {
    var firstMessage: BaseMessage? = null
    var hundredthMessage: BaseMessage? = null
    var thousandthMessage: BaseMessage? = null
    var tenThousandthMessage: BaseMessage? = null

    /** The message latest in the night, with its time of day counted from 05:00. */
    var mostNightMessage: Pair<Long, BaseMessage>? = null

    /** The message earliest in the morning, with its time of day counted from 05:00. */
    var mostEarlyMessage: Pair<Long, BaseMessage>? = null

    /** The first and last day of the longest run of days with messages; -1 when none. */
    var continuousStart = -1L
    var continuousEnd = -1L

    /** The messages before and after the longest time without one; -1 when none. */
    var idleStart = -1L
    var idleEnd = -1L

    /** The day with the most messages and their count; -1 when none. */
    var busiestDay = -1L
    var busiestDayCount = 0

    /** The longest call and its length in seconds. */
    var longestCall: BaseMessage? = null
    var longestCallDuration = 0

    class Builder : StatsModel.Builder() {
        private val model = ChatStatsModel()
        private var count = 0
        private var previous = -1L
        private var runStart = -1L
        private var runDay = -1L
        private var runDays = 0
        private var bestRunDays = 0
        private val perDay = LinkedHashMap<Long, Int>()

        override fun add(message: BaseMessage) {
            val time = message.createTime
            when (++count) {
                1 -> model.firstMessage = message
                100 -> model.hundredthMessage = message
                1000 -> model.thousandthMessage = message
                10000 -> model.tenThousandthMessage = message
            }
            val dayTime = (time - dayOf(time) + DAY - NIGHT_END) % DAY
            if (model.mostNightMessage.let { it == null || dayTime > it.first }) model.mostNightMessage = dayTime to message
            if (model.mostEarlyMessage.let { it == null || dayTime < it.first }) model.mostEarlyMessage = dayTime to message

            val day = dayOf(time)
            if (day != runDay) {
                if (runDay < 0 || day != nextDay(runDay)) {
                    runStart = day
                    runDays = 0
                }
                runDay = day
                if (++runDays > bestRunDays) {
                    bestRunDays = runDays
                    model.continuousStart = runStart
                    model.continuousEnd = day
                }
            }
            if (previous >= 0 && time - previous > model.idleEnd - model.idleStart) {
                model.idleStart = previous
                model.idleEnd = time
            }
            previous = time
            perDay[day] = (perDay[day] ?: 0) + 1

            if (message is CallMessage) {
                val seconds = callSeconds(message.callContent.value)
                if (seconds > model.longestCallDuration) {
                    model.longestCall = message
                    model.longestCallDuration = seconds
                }
            }
        }

        override fun build() = model.apply {
            perDay.maxByOrNull { it.value }?.let {
                busiestDay = it.key
                busiestDayCount = it.value
            }
        }
    }

    companion object {
        const val DAY = 86_400_000L

        /** A day's night ends at 05:00. */
        const val NIGHT_END = 5 * 3_600_000L

        /** The length of a call from its text, e.g. "Call 01:30" (90) or "1:02:03" (3723); 0 without one. */
        @JvmStatic
        fun callSeconds(text: String?): Int {
            val match = Regex("(\\d+):(\\d\\d)(?::(\\d\\d))?").findAll(text ?: "").lastOrNull() ?: return 0
            val (a, b, c) = match.destructured
            return if (c.isEmpty()) a.toInt() * 60 + b.toInt() else (a.toInt() * 60 + b.toInt()) * 60 + c.toInt()
        }
    }
}

/** The chat's time range, its days with messages and its message counts, of each side. */
class TimeRangeModel : StatsModel() {
    var firstMessageTime = 0L
    var lastMessageTime = 0L

    /** The calendar days from the first message to the last, both counted. */
    var daySpan = 0
    var chatDayTotal = 0
    var chatDaySent = 0
    var chatDayReceived = 0
    var msgTotal = 0
    var msgSent = 0
    var msgReceived = 0

    class Builder : StatsModel.Builder() {
        private val model = TimeRangeModel()
        private val days = ChatDays()

        override fun add(message: BaseMessage) = with(model) {
            if (msgTotal++ == 0) firstMessageTime = message.createTime
            lastMessageTime = message.createTime
            if (message.isSent) msgSent++ else msgReceived++
            days.add(message)
        }

        override fun build() = model.apply {
            if (msgTotal > 0) daySpan = app.ui.DateUtils.countDaysInRange(firstMessageTime to lastMessageTime, Calendar.getInstance())
            chatDayTotal = days.total.size
            chatDaySent = days.sent.size
            chatDayReceived = days.received.size
        }
    }
}

/** Messages per day with messages, and the average time before a reply, of each side. */
class OverviewModel : StatsModel() {
    var totalAverage = 0f
    var sentAverage = 0f
    var receivedAverage = 0f

    /** The account's average time to answer the chat's message, in milliseconds. */
    var sentReplyDuration = 0

    /** The chat's average time to answer the account's message, in milliseconds. */
    var receivedReplyDuration = 0

    class Builder : StatsModel.Builder() {
        private val model = OverviewModel()
        private val days = ChatDays()
        private var sent = 0
        private var received = 0
        private var previous: BaseMessage? = null
        private val replies = LongArray(4) // account's replies and their time, chat's replies and their time

        override fun add(message: BaseMessage) {
            if (message.isSent) sent++ else received++
            days.add(message)
            previous?.takeIf { it.isSent != message.isSent }?.let {
                val side = if (message.isSent) 0 else 2
                replies[side]++
                replies[side + 1] += message.createTime - it.createTime
            }
            previous = message
        }

        override fun build() = model.apply {
            val chatDays = days.total.size.coerceAtLeast(1).toFloat()
            totalAverage = (sent + received) / chatDays
            sentAverage = sent / chatDays
            receivedAverage = received / chatDays
            if (replies[0] > 0) sentReplyDuration = (replies[1] / replies[0]).toInt()
            if (replies[2] > 0) receivedReplyDuration = (replies[3] / replies[2]).toInt()
        }
    }
}
