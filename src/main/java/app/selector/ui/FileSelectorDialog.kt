/*
 * Shows a full-screen dialog for browsing folders under external storage and picking a directory,
 * or a file through ConfirmClickListener. The view model keeps the breadcrumb segments, the sorted
 * files of the current folder and the callbacks, and it rebuilds the selected path from the root
 * plus every segment after the first. Each navigation step changes pathSegments, calls loadFiles,
 * and then sets pathLiveData to the last segment. The fragment's observer then refreshes both
 * lists, restores the scroll offset, centers the breadcrumb and shows the footer for an empty
 * folder. The title and onPathSelected are lateinit, so they must be assigned before they are
 * read.
 */
package app.selector.ui

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.transition.AutoTransition
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import app.chats.ObserverDispatcher
import top.lanmetor.webackup.R
import app.databinding.DialogFileSelectorBinding
import app.environment.RemoteFile
import app.environment.ProviderServiceManager
import app.util.dp
import androidx.transition.Transition
import androidx.transition.TransitionManager
import cancellable.AppContext
import java.io.File
import kotlin.math.roundToInt

/**
 * The select file/dir dialog.
 */
class FileSelectorDialog : BaseBindingFragmentDialog<DialogFileSelectorBinding>() {

    override val isFullScreen = true

    /**
     * Scoped to this fragment, so the browsing state survives configuration changes.
     */
    val viewModel by viewModels<FileSelectorViewModel>()

    /**
     * Created on first use from the view model's files list; the observer calls
     * notifyDataSetChanged after loadFiles has refilled that list.
     */
    val fileAdapter by lazy { FileListAdapter(ViewHolderClickBinder(this), viewModel.files, this) }

    val pathAdapter by lazy { BreadcrumbAdapter(ItemClickBinder(this), viewModel.pathSegments, this) }


    /**
     * One folder name in the breadcrumb; the first one is only a display label for the root. A
     * null scrollY means no offset was saved, so the rows animate and the list starts at the top.
     */
    data class FilePathSegment @JvmOverloads constructor(@JvmField val name: String, @JvmField var scrollY: Int? = null)

    class FileSelectorViewModel : ViewModel() {
        /**
         * The file filter to select files by criteria.
         */
        @JvmField
        var fileFilter: (RemoteFile) -> Boolean = AcceptAllFilter

        /**
         * The current path segment.
         */
        @JvmField
        val pathLiveData = MutableLiveData<FilePathSegment>()

        /**
         * A file observed by the dialog.
         */
        @JvmField
        var pickedFile = MutableLiveData<RemoteFile>()

        /**
         * All files under [path], which is the last item in [pathSegments].
         *
         * @see path
         */
        @JvmField
        val files = ArrayList<RemoteFile>()

        /**
         * The paths to the current working directory.
         */
        @JvmField
        val pathSegments = ArrayList<FilePathSegment>()

        /**
         * Whether the last item in [pathSegments] has no saved scroll position.
         */
        @JvmField
        var animateRows = true


        /**
         * Whether the action button and the footer are shown.
         */
        @JvmField
        var choosesDirectory = true

        /**
         * The root path, i.e. the external storage directory.
         */
        val rootPath: String by lazy(RootPathProvider)

        /**
         * The title shown in the dialog.
         */
        lateinit var title: String

        /**
         * Called with the selected path.
         */
        lateinit var onPathSelected: (String) -> Unit


        /**
         * Gets the final path, i.e., the selected path, by combining items in [pathSegments].
         */
        val path: String
            get() {
                // The first segment is skipped because the root is already rootPath; with segments
                // [label, "DCIM", "Camera"] the result is rootPath + "/DCIM/Camera", and with only
                // the label it is rootPath alone.
                val sb = StringBuilder()
                for (i in 1 until pathSegments.size) {
                    sb.append(File.separator)
                    sb.append(pathSegments[i].name)
                }
                return rootPath + sb
            }


        /**
         * Loads all files under [path] to [files],
         * and sort them following some rules.
         */
        fun loadFiles() {
            // The same list object is cleared and refilled, so the adapter built from it keeps
            // seeing the current folder.
            files.clear()
            files.addAll(ProviderServiceManager.listFiles(path))
            files.sortWith(FileComparator(this))
        }


        /**
         * Truncates [pathSegments] to the given [index],
         * and then sets [animateRows] and [files] as usual.
         */
        fun truncatePath(index: Int) {
            // Keeps positions 0 through index; with four segments and index 1, two are removed,
            // leaving the root label and one folder. The index must be at least 0, because last()
            // below needs one segment left.
            while (pathSegments.size - 1 > index) {
                pathSegments.removeLast()
            }
            loadFiles()
            // Rows animate only when the folder returned to has no saved scroll offset.
            animateRows = pathSegments.last().scrollY == null
            pathLiveData.value = pathSegments.last()
        }


        /**
         * The default filter, which lets every file through.
         */
        object AcceptAllFilter : (RemoteFile) -> Boolean {
            override fun invoke(file: RemoteFile): Boolean {
                return true
            }
        }


        /**
         * Runs once, on the first read of rootPath.
         */
        object RootPathProvider : () -> String {
            override fun invoke(): String {
                return Environment.getExternalStorageDirectory().path
            }
        }


    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.apply {
            // Pads the app bar by the top system-bar inset. After layout it gives the file list a
            // top padding equal to the app bar's height, so the first row is not hidden. The
            // listener then removes itself, so all of this runs only once.
            setOnApplyWindowInsetsListener { _, insets ->
                val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                updatePadding(top = systemBars.top)
                doOnPreDraw {
                    binding.rvFiles.updatePadding(top = height)
                }
                setOnApplyWindowInsetsListener(null)
                insets
            }
        }
        binding.fabAction.let {
            // The action button exists only for directory selection.
            it.visibility = if (viewModel.choosesDirectory) View.VISIBLE else View.GONE
            it.setOnApplyWindowInsetsListener { _, insets ->
                val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom margin is 16f.dp rounded plus the bottom system-bar inset. The list
                // gets the same bottom padding, so its last row can scroll clear of the button.
                it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = 16f.dp.roundToInt() + systemBars.bottom
                    binding.rvFiles.updatePadding(bottom = bottomMargin)
                }
                it.setOnApplyWindowInsetsListener(null)
                insets
            }
            // Reports the directory currently shown, not a tapped file, and then closes.
            it.setOnClickListener { _ ->
                viewModel.onPathSelected(viewModel.path)
                dismiss()
            }
        }
        // This cast throws unless the layout gives the button a HideBottomViewOnScrollBehavior.
        // The behavior is used to slide the button back in after each navigation.
        val fabBehavior =
            ((binding.fabAction.layoutParams as CoordinatorLayout.LayoutParams).behavior as HideBottomViewOnScrollBehavior<View>)
        // Initial state only; the pathLiveData observer later sets the footer from whether the
        // folder is empty.
        binding.llFooter.visibility = if (viewModel.choosesDirectory) View.VISIBLE else View.GONE
        binding.llFooter.setOnClickListener {

        }

        binding.tvTitle.apply {
            text = viewModel.title
        }


        binding.llFooter.setOnClickListener {

        }


        // Runs on every change of pathLiveData while the view exists. This includes the first
        // value, which is set by setArguments.
        viewModel.pathLiveData.observe(viewLifecycleOwner) { segment ->
            binding.apply {
                // On the first value, the adapter is attached only when the list is about to draw;
                // later values take the else branch.
                if (rvFiles.adapter == null) {
                    rvFiles.doOnPreDraw {
                        rvFiles.adapter = fileAdapter
                    }
                } else {
                    fileAdapter.notifyDataSetChanged()
                    // Jumps to the top and then moves down by the saved offset; a scrollY of 300
                    // ends 300 pixels down, and null stays at the top.
                    rvFiles.scrollToPosition(0)
                    rvFiles.scrollBy(0, segment.scrollY ?: 0)
                }

                if (rvPath.adapter == null) {
                    rvPath.adapter = pathAdapter
                } else {
                    pathAdapter.notifyDataSetChanged()
                }
                // Center the last path segment, or scroll to it when it is not laid out yet.
                val lastPosition = pathAdapter.itemCount - 1
                // The holder is null while the last crumb is not laid out, for example right after
                // the adapter is attached.
                val lastItem = rvPath.findViewHolderForAdapterPosition(lastPosition)?.itemView
                if (lastItem == null) {
                    rvPath.smoothScrollToPosition(lastPosition)
                } else {
                    // Moves the crumb to the center; with left 500, list width 400 and item width
                    // 100, it scrolls by 500 - (200 - 50) = 350.
                    rvPath.smoothScrollBy(
                        lastItem.left - (rvPath.width / 2 - lastItem.width / 2),
                        0,
                        FastOutSlowInInterpolator()
                    )
                }
                // Brings back the action button, which scrolling may have hidden.
                fabBehavior.slideUp(fabAction)
                val isEmpty = viewModel.files.isEmpty()
                if (isEmpty) {
                    // Animates the placeholder only when the new folder has no files.
                    root.beginDelayedTransition(AutoTransition().addTarget(R.id.place_holder))
                }
                llFooter.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }
        viewModel.pickedFile.observe(viewLifecycleOwner, ObserverDispatcher(2, this))

        binding.ibMenu.setOnClickListener {
        }


        // Back goes up one folder, or at the top closes the selector as cancelled; so does the
        // back button.
        dialog?.setOnKeyListener(DialogKeyListener(this, 0))
        binding.ibBack.setOnClickListener(DialogButtonClick(this, 2))
    }

    /**
     * A file name checker to determine if the given name is a valid file name.
     */
    class FileNameValidator(private val fragment: FileSelectorDialog) : (String) -> String? {
        /**
         * Returns an error text for an invalid name, or null. On null it also appends the name as
         * a new segment and opens that folder.
         */
        override fun invoke(name: String): String? {
            if (name.isEmpty()) return AppContext.getString(R.string.filename_empty)
            if (name.contains(File.separator)) {
                return AppContext.getString(
                    R.string.format_illegal_char,
                    File.separator
                )
            }
            // Counts the bytes of the UTF-8 encoding, not the characters, so 100 three-byte
            // characters (300 bytes) fail the 255 limit.
            if (name.toByteArray().size > 255) {
                return AppContext.application.getString(R.string.filename_too_long)
            }

            fragment.apply {
                // A new segment has no saved offset, so rows animate. Files are loaded before the
                // value is set, so the observer sees the new folder.
                viewModel.pathSegments.add(FilePathSegment(name, null))
                viewModel.animateRows = true
                viewModel.loadFiles()
                viewModel.pathLiveData.value = viewModel.pathSegments.last()
            }
            return null
        }
    }

    class ConfirmClickListener(private val fragment: FileSelectorDialog, private val file: RemoteFile) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // Reports the chosen file's own path instead of the current directory.
            fragment.viewModel.onPathSelected(file.path)
            fragment.dismiss()
        }

    }


}

/**
 * Throws if the view is not a ViewGroup; changes made to the view in the current frame are then
 * animated.
 */
private fun View.beginDelayedTransition(transition: Transition) =
    TransitionManager.beginDelayedTransition(this as ViewGroup, transition)
