package app.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chats.ObserverDispatcher
import app.databinding.FragmentMineBinding
import app.databinding.ToolItemBinding
import app.environment.Environment
import app.environment.WeChatProfile
import app.feedback.FeedbackConfirmListener
import app.image.loadAvatar
import app.option.ItemDecoration
import app.option.OptionBase
import app.progress.ProgressState
import app.progress.ImporterDialogInitializer
import app.progress.ToolItem
import app.progress.WbkImporterDialog
import app.selector.ui.FileSelectorDialog
import app.selector.ui.setArguments
import app.selector.ui.BaseBindingFragment
import app.service.ServiceLocator
import app.ui.DateUtils
import app.ui.ProducerHelper
import app.ui.dialog.DialogBuilder
import app.util.showMessageDialog
import cancellable.AppContext
import kotlinx.coroutines.launch
import top.lanmetor.webackup.CurrentConfig
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R

/**
 * Page 2 of the main screen ("Mine"): the account with its premium state, the tools and the
 * about items.
 */
class PurchaseFragment : BaseBindingFragment<FragmentMineBinding>() {

    val mainViewModel by viewModels<ZombieViewModel>()

    private val sharedViewModel by activityViewModels<ProgressState>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTools.layoutManager = LinearLayoutManager(requireContext())
        @Suppress("UNCHECKED_CAST")
        binding.rvTools.adapter = ItemsAdapter(ToolItem.ALL_ITEMS.value as List<ToolItem>) { it.iconRes }
        binding.rvAbout.layoutManager = LinearLayoutManager(requireContext())
        @Suppress("UNCHECKED_CAST")
        binding.rvAbout.adapter = ItemsAdapter(OptionItem.items.value as List<OptionItem>) { it.iconRes }
        // The page's end stays above the bottom bar, as pages 0 and 1 keep their lists.
        sharedViewModel.bottomInset.observe(viewLifecycleOwner) { binding.root.updatePadding(bottom = it) }
        binding.btnPurchase.setOnClickListener(PremiumClickListener(this, 0))
        binding.ivPremiumIcon.setOnClickListener(PremiumClickListener(this, 1))
        binding.iconButton.setOnClickListener { RecordListFragment().show(childFragmentManager, "account-selector") }
        childFragmentManager.setFragmentResultListener(KEY_TEMP_DIR_REQUEST, viewLifecycleOwner) { _, result ->
            @Suppress("DEPRECATION")
            val account = result.getParcelable<WeChatProfile>(KEY_SELECTED_ACCOUNT) ?: return@setFragmentResultListener
            lifecycleScope.launch {
                Environment.instance.switchAccount(account)
                // Every page reads the account afresh.
                sharedViewModel.restart.value = true
            }
        }
        // Back from the purchase sheet (or another sheet of this page), the premium state may have changed.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(manager: FragmentManager, fragment: Fragment) = showAccount()
        }, false)
        observeTools()
    }

    override fun onResume() {
        super.onResume()
        showAccount()
    }

    /** The account's avatar, id and nickname, and its premium state. */
    private fun showAccount() {
        val account = Environment.instance.getAccountSafe() ?: return
        if (view == null) return
        binding.invalidateAll()
        binding.ivAvatar.loadAvatar(viewLifecycleOwner, account.getAvatarPath(account.id))
        val premiumTime = PurchaseViewModel.premiumTime
        binding.tvPremiumState.text = if (premiumTime == null) getString(R.string.free_edition)
        else getString(R.string.format_premium_since, DateUtils.formatTimestamp(premiumTime.toLong()))
        binding.btnPurchase.text = getString(R.string.purchase)
        binding.btnPurchase.isVisible = premiumTime == null
        binding.ivPremiumIcon.isEnabled = premiumTime != null
    }

    private fun observeTools() {
        var progressDialog: Dialog? = null
        val showProgress = { text: Int, running: Boolean?, cancel: View.OnClickListener? ->
            progressDialog?.dismiss()
            progressDialog = if (running == true) DialogBuilder(requireContext()).setMessage(text).setCancelable(false)
                .apply { if (cancel != null) setNegativeButton(android.R.string.cancel) { _, _ -> cancel.onClick(null) } }
                .show() else null
        }
        mainViewModel.undoRequested.observe(viewLifecycleOwner, ObserverDispatcher(8, this))
        mainViewModel.finished.observe(viewLifecycleOwner) {
            showProgress(R.string.undoing_import, it, PremiumClickListener(this, 2))
            // Undone, the account's data is read afresh by every page.
            if (it == false && mainViewModel.loading) {
                mainViewModel.loading = false
                ServiceLocator.registry.clear()
                sharedViewModel.restart.value = true
            }
        }
        mainViewModel.confirming.observe(viewLifecycleOwner) { showProgress(R.string.pls_wait, it, null) }
        mainViewModel.title.observe(viewLifecycleOwner) {
            if (it != null) {
                mainViewModel.title.value = null
                requireContext().showMessageDialog(it)
            }
        }
        mainViewModel.items.observe(viewLifecycleOwner) {
            if (it == true) {
                mainViewModel.items.value = false
                requireContext().showMessageDialog(getString(R.string.format_vacuum_result,
                    Formatter.formatFileSize(requireContext(), mainViewModel.sizeBefore),
                    Formatter.formatFileSize(requireContext(), mainViewModel.sizeAfter)))
            }
        }
        mainViewModel.decrypted.observe(viewLifecycleOwner) {
            if (it != null) {
                mainViewModel.decrypted.value = null
                requireContext().showMessageDialog(getString(R.string.format_decrypted_copy, it))
            }
        }
    }

    private fun onItemClicked(item: OptionBase) {
        // A premium tool opens the purchase sheet instead, unless this account has premium.
        if (item is ToolItem && item.behavior == ItemDecoration.Secondary.INSTANCE && PurchaseViewModel.premiumTime == null) {
            AppContext.showPremium(this, false)
            return
        }
        when (item) {
            // A .wbk picked from shared storage opens in the importer.
            ToolItem.ImportItem.INSTANCE -> FileSelectorDialog().apply {
                setArguments(android.os.Environment.DIRECTORY_DOCUMENTS + "/WeBackup", false, this@PurchaseFragment.getString(R.string.import_wbk),
                    { it.directory || it.name.endsWith(".wbk") }) { path ->
                    val dialog = WbkImporterDialog()
                    ProducerHelper.attach(dialog, ImporterDialogInitializer(dialog, path, false))
                    dialog.show(this@PurchaseFragment.childFragmentManager, "wbk-importer")
                }
            }.show(childFragmentManager, "file-selector")
            ToolItem.UndoImportItem.INSTANCE -> mainViewModel.undoRequested.value = true
            ToolItem.DecryptDatabaseItem.INSTANCE -> mainViewModel.decryptDatabase()
            ToolItem.VacuumDatabaseItem.INSTANCE -> mainViewModel.vacuumDatabase()
            // 0: the friends whose last message failed to send; 1: the detection sheet.
            ToolItem.SearchZombiesItem.INSTANCE -> DialogBuilder(requireContext()).setTitle(R.string.search_for_zombies)
                .setItems(R.array.lost_friend_searches) { _, kind -> ZombieDetectorLauncher(this).invoke(kind) }.show()
            OptionItem.VersionInfoItem.instance -> AboutDialog().show(childFragmentManager, "about")
            // The same choice as the crash report's, with no log: the subject names the app and its version.
            OptionItem.FeedbackItem.instance -> FeedbackConfirmListener.ask(requireActivity(), null, getString(R.string.app_name) + " " +
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
            OptionItem.NightModeItem.instance -> {
                val night = GlobalConfig.nightMode == AppCompatDelegate.MODE_NIGHT_YES
                GlobalConfig.nightMode = if (night) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
                // AppCompat restarts the screen in the new mode.
                AppCompatDelegate.setDefaultNightMode(GlobalConfig.nightMode)
            }
        }
    }

    /** The rows of the tools and the about items: icon, title and, for a premium tool, its badge. */
    private inner class ItemsAdapter<T : OptionBase>(private val items: List<T>, private val icon: (T) -> Int) :
        RecyclerView.Adapter<ItemsAdapter<T>.Holder>() {

        inner class Holder(val binding: ToolItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ToolItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.ivIcon.setImageResource(icon(item))
            holder.binding.tvName.text = item.text
            holder.binding.tvPremiumBadge.isVisible = (item as? ToolItem)?.behavior == ItemDecoration.Secondary.INSTANCE
            holder.binding.tvPremiumBadge.setText(R.string.premium_badge)
            holder.binding.root.setOnClickListener { onItemClicked(item) }
        }
    }

    /** Clears the account's premium state, once confirmed. */
    class ClearBackupListener(private val fragment: PurchaseFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            CurrentConfig(Environment.instance.requireAccount().id).premiumTime = null
            fragment.showAccount()
        }
    }

    companion object {
        /** The account selector's result and, in it, the account chosen. */
        const val KEY_TEMP_DIR_REQUEST = "account-selector"
        const val KEY_SELECTED_ACCOUNT = "account"
    }
}

/** Undoes the .wbk imports once the prompt is confirmed. */
class UndoImportClickListener(private val fragment: PurchaseFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = fragment.mainViewModel.undoImport()
}

/** Kind 1: the undo prompt is gone, so it is not asked again. */
class DismissCallback(private val fragment: PurchaseFragment, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (kind == 1) fragment.mainViewModel.undoRequested.value = false
    }
}
