/*
 * Presents a bottom-sheet purchase screen backed by a fragment-scoped PurchaseViewModel. Each
 * LiveData of the view model is wired to a PaymentObserver or OrderStateObserver with a numeric
 * type, so one observer class serves several streams by case. Three flags each toggle a blocking
 * progress dialog. The confirm button starts or cancels a PriceAutoFiller, and a running filler is
 * also cancelled whenever the fragment pauses. The web view gets JavaScript and DOM storage and a
 * transparent background, so the sheet's rounded, primary-coloured background shows through.
 */
package app.home

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.autofill.PriceAutoFiller
import cancellable.AppContext
import app.common.ProgressObserver
import app.databinding.PurchaseDialogBinding
import app.progress.ProgressState
import app.selector.ui.BaseBindingBottomSheet
import app.view.resolveThemeColor
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import top.lanmetor.webackup.R

class PaymentDetailFragment : BaseBindingBottomSheet<PurchaseDialogBinding>() {

    /**
     * Left public because PaymentObserver reads and writes this view model through the fragment.
     */
    val viewModel by viewModels<PurchaseViewModel>()
    /**
     * Null until the first confirm click, and replaced on each later start.
     */
    var priceAutoFiller: PriceAutoFiller? = null

    override fun onPause() {
        super.onPause()
        // Cancels only a filler that is still running, so no fill keeps working while the sheet is
        // out of the foreground.
        if (priceAutoFiller?.isRunning() == true) {
            priceAutoFiller?.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.background =
            MaterialShapeDrawable().apply {
                // All corners get 24 dp, for example 72 px at a display density of 3.0.
                shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setAllCornerSizes(24 * resources.displayMetrics.density)
                    .setBottomLeftCornerSize(24 * AppContext.instance.resources.displayMetrics.density)
                    .build()
                fillColor = ColorStateList.valueOf(
                    AppContext.instance.getColor(requireContext().resolveThemeColor(R.attr.colorPrimary))
                )
            }
        binding.confirmButton.setOnClickListener {
            // The same button toggles. A click while a filler runs stops it; otherwise a new
            // filler is created from the binding and started, replacing the old reference.
            if (priceAutoFiller?.isRunning() == true) {
                priceAutoFiller?.cancel()
            } else {
                priceAutoFiller = PriceAutoFiller.create(binding)
                priceAutoFiller?.start()
            }
        }
        binding.cancelButton.setOnClickListener {
            viewModel.decidePayment(0)
        }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.giftCodeView.setOnClickListener {
            // Setting restored to true makes PaymentObserver case 1 open the gift-code editor, and
            // that case resets the flag to false.
            viewModel.restored.value = true
        }
        // The number picks the case PaymentObserver runs for each stream: 0 for price data, 1 for
        // restored, 2 for verified, 3 for the order, 4 for the payment result, and any other value
        // for premium unlocked.
        viewModel.priceData.observe(viewLifecycleOwner, PaymentObserver(this, 0))
        viewModel.verified.observe(viewLifecycleOwner, PaymentObserver(this, 2))
        viewModel.quotaLeft.observe(viewLifecycleOwner, OrderStateObserver(this, 0))
        viewModel.order.observe(viewLifecycleOwner, PaymentObserver(this, 3))
        // shared by the loading and processing states
        var progressDialog: Dialog? = null
        viewModel.loading.observe(viewLifecycleOwner) {
            // Dismissing first means a repeated true never stacks a second dialog. Because loading
            // and processing share this variable, either flag turning false closes whichever of
            // the two dialogs is showing.
            progressDialog?.dismiss()
            progressDialog = if (it == true) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(AppContext.instance.getString(R.string.restoring_oder))
                    .setMessage(AppContext.instance.getString(R.string.restoring_gift_code))
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                null
            }
        }
        viewModel.processing.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            progressDialog = if (it == true) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(AppContext.instance.getString(R.string.purchasing_oder))
                    .setMessage(AppContext.instance.getString(R.string.creating_purchase_order))
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                null
            }
        }
        viewModel.stepState.observe(viewLifecycleOwner, OrderStateObserver(this, 1))
        viewModel.paymentResult.observe(viewLifecycleOwner, PaymentObserver(this, 4))
        viewModel.premiumState.observe(viewLifecycleOwner, OrderStateObserver(this, 2))
        viewModel.premiumUnlocked.observe(viewLifecycleOwner, PaymentObserver(this, 5))
        // This yields a lazy; its value is the activity-scoped ProgressState, and the lazy itself
        // is handed to ProgressObserver.
        val progressCallback = activityViewModels<ProgressState>()
        progressCallback.value.eventState.observe(viewLifecycleOwner, ProgressObserver(this, 3, progressCallback))
        viewModel.restored.observe(viewLifecycleOwner, PaymentObserver(this, 1))
        // Kept apart from progressDialog, so only the connecting flag closes this dialog, and it
        // can be shown alongside a loading or processing dialog.
        var verifyingDialog: Dialog? = null
        viewModel.connecting.observe(viewLifecycleOwner) {
            verifyingDialog?.dismiss()
            verifyingDialog = if (it == true) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(AppContext.instance.getString(R.string.verifying_web_proxy_auth))
                    .setMessage(
                        AppContext.instance.getString(R.string.verifying_webpage_auth)
                    )
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the order when premium is already set makes PaymentObserver case 3 hide the
        // order card and reset the cancel button text.
        if (viewModel.premiumState.value == true) {
            viewModel.order.value = null
        }
    }
}
