package app.time

/**
 * A time range in milliseconds; 0 leaves that side open.
 */
data class TimeRange(val start: Long, val end: Long)
