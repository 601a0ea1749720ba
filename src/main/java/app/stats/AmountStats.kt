/*
 * Builds the money-related stat rows from an AmountStatsData snapshot: transfer counts, accepted
 * counts, spending, income, acceptance rates and wallet balance. createStatItems turns each figure
 * into a StatItem in a fixed display order. formatAmount renders the signed balance amounts as
 * coloured yuan text. When the data is a slice (isEffectiveSlice), the detail is passed through as
 * a flag, and formatAmount shows "..." in place of a number.
 */
package app.stats

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.stats.model.AmountStatsData
import app.stats.model.StatsData
import java.math.BigDecimal
import top.lanmetor.webackup.R

class AmountStats : StatsListFragment(StatsType.MonetaryStatsType) {

    override fun createStatItems(model: StatsData): List<StatItem> {
        // The cast throws ClassCastException if any other StatsData subtype arrives; after it,
        // model is smart-cast for the rest of the block.
        model as AmountStatsData
        return buildList {
            // The total a is the sum of its two parts b and c, e.g. 5 sent plus 3 received gives
            // 8.
            add(
                createStatItem(
                    R.drawable.ic_baseline_arrow_outward_24,
                    R.string.transfer_count,
                    R.string.format_transfer_count,
                    a = model.txCount + model.rxCount,
                    b = model.txCount,
                    c = model.rxCount,
                    showPercent = true,
                    showDetail = model.isEffectiveSlice
                )
            )
            add(
                createPairStatItem(
                    R.drawable.ic_baseline_call_received_24,
                    R.string.receive_count,
                    R.string.format_received_count,
                    model.rxAccepted,
                    model.txAccepted,
                    model.isEffectiveSlice
                )
            )
            add(
                createStatItem(
                    R.drawable.ic_twotone_attach_money_24,
                    R.string.expenditure,
                    R.string.format_expenditure,
                    a = model.txMoney + model.txRefund,
                    b = model.txMoney,
                    c = model.txRefund,
                    showPercent = true,
                    showDetail = model.isEffectiveSlice
                )
            )
            add(
                createPairStatItem(
                    R.drawable.ic_twotone_attach_money_24,
                    R.string.income,
                    R.string.format_income,
                    model.rxMoney,
                    model.rxMsgMoney,
                    model.isEffectiveSlice
                )
            )
            // Each rate is accepted over total times 100 as a float, e.g. 3 of 4 gives 75.0 for
            // format_percent. A zero count is caught first and shown as a literal "0.00%", because
            // dividing by it would give NaN or Infinity.
            add(
                createPairStatItem(
                    R.drawable.ic_baseline_percent_24,
                    R.string.received_percent,
                    R.string.format_received_percent,
                    if (model.rxCount == 0) "0.00%"
                    else getString(R.string.format_percent, model.rxAccepted * 100F / model.rxCount),
                    if (model.txCount != 0) getString(R.string.format_percent, model.txAccepted * 100F / model.txCount)
                    else "0.00%",
                    model.isEffectiveSlice
                )
            )
            // Both balances are differences, e.g. rxMoney 50 minus txMoney 80 gives -30, which
            // formatAmount colours as an error.
            add(
                StatItem(
                    R.drawable.ic_baseline_account_balance_wallet_24,
                    getText(R.string.wallet_balance),
                    null,
                    formatAmount(
                        model.isEffectiveSlice,
                        model.rxMoney - model.txMoney
                    ),
                    formatAmount(
                        model.isEffectiveSlice,
                        model.rxMsgMoney - model.txRefund
                    )
                )
            )
        }
    }

    /**
     * The sign is read through toFloat. A negative value keeps its own minus sign. A positive
     * value, and also zero, gets an explicit "+" prefix, so zero shows as e.g. "+0.00". The append
     * overload puts the colour span over the whole formatted text.
     */
    fun formatAmount(isSlice: Boolean, amount: BigDecimal): CharSequence {
        return if (isSlice) {
            "..."
        } else if (amount.toFloat() < 0) {
            // Negative amounts are tinted with the theme's colorError attribute.
            SpannableStringBuilder().append(
                getString(R.string.format_yuan, amount),
                ForegroundColorSpan(
                    resolveColor(
                        requireContext(),
                        R.attr.colorError
                    ).getColor()
                ),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (amount.toFloat() > 0) {
            SpannableStringBuilder().append(
                getString(R.string.format_yuan, "+$amount"),
                ForegroundColorSpan(
                    resolveColor(
                        requireContext(),
                        R.attr.colorPrimary
                    ).getColor()
                ),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Zero uses the secondary text colour, so it reads as neutral.
            SpannableStringBuilder().append(
                getString(R.string.format_yuan, "+$amount"),
                ForegroundColorSpan(
                    resolveColor(
                        requireContext(),
                        android.R.attr.textColorSecondaryNoDisable
                    ).getColor()
                ),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
