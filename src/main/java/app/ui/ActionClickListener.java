/*
 * Handles taps for several screens through one View.OnClickListener. The constructor stores an
 * integer kind and two untyped objects, and onClick casts owner and payload to the types that kind
 * expects before acting. Kinds 0 to 7 cover a feedback chooser, a file browser row, a selection
 * row, a contact popup menu, contact details, export options, a data type toggle and a record row.
 * Every other kind opens friend details. A listener built with objects of other types fails with
 * ClassCastException on click, not at construction.
 */
package app.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Context;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.AssignValueAction;
import app.clean.ArgumentsSetupCoroutine;
import app.clean.BaseExportFragment;
import app.clean.CleanFragment;
import app.clean.GetEntryNameAction;
import app.clean.LongSelectionAction;
import app.clean.MessageTemplateDialog;
import app.clean.ReloadAction;
import app.clean.ResourceConfigAction;
import app.clean.SelectEntryAction;

import app.model.ChatTypes.ChatType;
import app.model.ContactBase;

import cancellable.AppContext;

import app.databinding.ItemFileBinding;

import app.environment.RemoteFile;

import app.export.DataType;
import app.export.MessageExporter;
import app.export.ResourceExportConfiguration;
import app.export.ResourceExporter;
import app.export.TimeRangeCategory;

import app.feedback.ErrorInfoCopyListener;
import app.feedback.ChoiceIndexListener;
import app.ui.dialog.DialogBuilder;

import app.home.FriendFragment;
import app.home.FriendFragment.FriendAdapter.FriendViewHolder;
import app.home.FriendFragment.SelectFriendLambda;
import app.home.RecordListFragment;

import app.indexer.ContactDetailsDialog;
import app.indexer.ContactFragment;
import app.indexer.ContactSettingsCoroutine;
import app.indexer.ItemClickAction;

import app.option.Option;

import app.selector.ui.CallbackSetter;
import app.selector.ui.DateEditorFragment;
import app.selector.ui.FileSelectorDialog;
import app.selector.ui.FilterStateUpdater;
import app.selector.ui.SelectionFragment;
import app.selector.ui.TimestampArgsLoader;
import app.selector.ui.WebPageFragment;

import avatar.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

import top.lanmetor.webackup.R;

// Shared click listener; the kind selects which handler runs and what owner and payload hold.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values above 7 and negative values both fall to the default
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Read only by kind 2. It starts true and is cleared when the tapped row is not the one
        // and only selected position.
        boolean alreadySelected = true;
        // Read only by kind 2, as the list whose size bounds the adapter refresh.
        List fallbackItems = null;
        switch (kind) {
            // The owner is a Context and the payload is the text given to the OK listener. The
            // choice listener and the OK listener receive the same ref object, and ref.element is the
            // initially checked item.
            case 0:
                Context context = (Context) this.owner;
                String content = (String) this.payload;
                Ref.IntRef ref = new Ref.IntRef();
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(R.string.choose_a_way_to_feedback);
                // A new IntRef holds 0, so the first entry of the feedback_ways array is checked
                // when the dialog opens.
                builder.setSingleChoiceItems(AppContext.getApp().getResources().getTextArray(R.array.feedback_ways), ref.element, new ChoiceIndexListener(ref, 2));
                builder.setPositiveButton(android.R.string.ok, new ErrorInfoCopyListener(content, ref, context));
                builder.addCancelButton();
                builder.show();
                return;
            // The owner is a file row holder and the payload is the dialog. A directory pushes a
            // new path segment, and a plain file is published through pickedFile.
            case 1:
                GenericViewHolder viewHolder = (GenericViewHolder) this.owner;
                FileSelectorDialog dialog = (FileSelectorDialog) this.payload;
                // The row's binding is cast to ItemFileBinding to read the RemoteFile that the row
                // shows.
                RemoteFile file = ((ItemFileBinding) viewHolder.binding).file;
                if (file.directory) {
                    FileSelectorDialog.FileSelectorViewModel viewModel = dialog.getViewModel();
                    // The current scroll offset is stored on the segment being left, before the
                    // new segment is pushed.
                    int scrollY = dialog.getBinding().rvFiles.computeVerticalScrollOffset();
                    FileSelectorDialog.FilePathSegment leftSegment = viewModel.pathLiveData.getValue();
                    // When pathLiveData holds no segment yet, the offset is not kept.
                    if (leftSegment != null) {
                        leftSegment.scrollY = scrollY;
                    }
                    FileSelectorDialog.FileSelectorViewModel selectorViewModel = dialog.getViewModel();
                    String name = file.name;
                    selectorViewModel.getClass();
                    // The new segment holds only the directory name. It is appended to
                    // pathSegments, files are reloaded with row animation turned on, and only then
                    // is it published. Observers of pathLiveData therefore see it after loadFiles
                    // has been called.
                    FileSelectorDialog.FilePathSegment filePathSegment = new FileSelectorDialog.FilePathSegment(name);
                    selectorViewModel.pathSegments.add(filePathSegment);
                    selectorViewModel.animateRows = true;
                    selectorViewModel.loadFiles();
                    selectorViewModel.pathLiveData.setValue(filePathSegment);
                } else {
                    dialog.getViewModel().pickedFile.setValue(file);
                }
                return;
            case 2:
                // A row tap makes that row the only selected position. When the set already holds
                // just this position, nothing changes and no refresh is sent.
                GenericViewHolder selectedHolder = (GenericViewHolder) this.owner;
                SelectionFragment selectionFragment = (SelectionFragment) this.payload;
                int adapterPosition = selectedHolder.getBindingAdapterPosition();
                selectionFragment.getViewModel().getClass();
                SelectionFragment.SelectionViewModel selectionViewModel = selectionFragment.getViewModel();
                // For example, with a set of {3}, a tap on row 3 keeps alreadySelected true. A tap
                // on row 5, or any tap while the set is {3, 5}, clears it.
                if (selectionViewModel.getSelectedSet().size() != 1 || ((Number) CollectionsKt.first(selectionViewModel.getSelectedSet())).intValue() != adapterPosition) {
                    alreadySelected = false;
                }
                if (!alreadySelected) {
                    SelectionFragment.SelectionViewModel selection = selectionFragment.getViewModel();
                    // Once cleared, the set does not contain the tapped position, so the position
                    // is added and the set ends with exactly one entry.
                    selection.getSelectedSet().clear();
                    if (selection.getSelectedSet().contains(Integer.valueOf(adapterPosition))) {
                        selection.getSelectedSet().remove(Integer.valueOf(adapterPosition));
                    } else {
                        selection.getSelectedSet().add(Integer.valueOf(adapterPosition));
                    }
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) selectionFragment.getAdapter();
                    List items = selectionFragment.getViewModel().items;
                    if (items != null) {
                        fallbackItems = items;
                    }
                    // Every row from 0 to the list size is notified with the payload Boolean.TRUE,
                    // so onBindViewHolder receives a non-empty payload list instead of a full
                    // rebind.
                    adapter.notifyItemRangeChanged(0, fallbackItems.size(), Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                // The owner is the popup menu, and the payload is the dialog whose current contact
                // decides which menu items are enabled.
                PopupMenu popupMenu = (PopupMenu) this.owner;
                ContactDetailsDialog contactDetailsDialog = (ContactDetailsDialog) this.payload;
                // Add to local contacts is enabled only for a stranger. Hide is enabled only for a
                // friend who is not already hidden. Reshow is enabled for any hidden contact,
                // whatever its type.
                popupMenu.getMenu().findItem(R.id.item_add_to_local_contact).setEnabled(contactDetailsDialog.getContactViewModel().currentContact().getType() == ChatType.STRANGER);
                popupMenu.getMenu().findItem(R.id.item_hide_contact).setEnabled(contactDetailsDialog.getContactViewModel().currentContact().getType() == ChatType.FRIEND && !contactDetailsDialog.getContactViewModel().currentContact().isHidden());
                popupMenu.getMenu().findItem(R.id.item_reshow_contact).setEnabled(contactDetailsDialog.getContactViewModel().currentContact().isHidden());
                // Items are enabled before popupMenu.show() runs.
                popupMenu.show();
                return;
            // Opens details for the tapped contact. The settings coroutine is launched on the
            // dialog's scope before show() is called with the tag "details".
            case 4:
                GenericViewHolder contactHolder = (GenericViewHolder) this.owner;
                ContactFragment contactFragment = (ContactFragment) this.payload;
                ContactDetailsDialog detailsDialog = new ContactDetailsDialog();
                int contactPosition = contactHolder.getBindingAdapterPosition();
                // The coroutine receives the whole contact list plus the tapped position, not a
                // single contact.
                ArrayList contacts = contactFragment.getViewModel().contactList;
                ItemClickAction onContactSelected = new ItemClickAction(contactFragment);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(detailsDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactSettingsCoroutine(detailsDialog, contacts, contactPosition, onContactSelected, null));
                detailsDialog.show(contactFragment.getParentFragmentManager(), "details");
                return;
            case 5:
                // The owner is the export screen and the payload is the tapped option row. The
                // row's adapter position indexes options to find the Option, and the Option's id
                // picks which editor opens.
                BaseExportFragment baseExportFragment = (BaseExportFragment) this.owner;
                GenericViewHolder optionHolder = (GenericViewHolder) this.payload;
                MessageExporter messageExporter = baseExportFragment.getViewModel().getExporter();
                int position = optionHolder.getBindingAdapterPosition();
                Option optionItem = (Option) baseExportFragment.getViewModel().options.get(position);
                // Each branch that breaks sets all three values, so the shared show() call below
                // never sees them null. The time branch and unknown ids return before reaching it.
                DialogFragment dialogFragment = null;
                FragmentManager manager = null;
                String tag = null;
                switch (optionItem.id) {
                    case R.id.option_format:
                        SelectionFragment formatSelection = new SelectionFragment();
                        dialogFragment = formatSelection;
                        String title = AppContext.getApp().getString(R.string.export_format);
                        // Labels and descriptions are both built from getFormats in the same
                        // order, so index i in each list refers to the same format.
                        MessageExporter.ExportFormat[] formats = baseExportFragment.getViewModel().getSource().getFormats();
                        ArrayList labels = new ArrayList(formats.length);
                        for (MessageExporter.ExportFormat exportFormat : formats) {
                            labels.add(exportFormat.getText());
                        }
                        MessageExporter.ExportFormat[] describedFormats = baseExportFragment.getViewModel().getSource().getFormats();
                        ArrayList descriptions = new ArrayList(describedFormats.length);
                        for (MessageExporter.ExportFormat format : describedFormats) {
                            descriptions.add(format.description);
                        }
                        // The exporter's current format is preselected by its position in
                        // getFormats. ArraysKt.indexOf gives -1 when the format is not in the
                        // array.
                        int index = ArraysKt.indexOf(baseExportFragment.getViewModel().getSource().getFormats(), messageExporter.format);
                        SelectEntryAction selectEntryAction = new SelectEntryAction(baseExportFragment);
                        // Both producers are attached to the same new fragment before it is shown.
                        // The first carries the title, both lists, the selection callback and the
                        // index, and the second carries a name callback.
                        ProducerHelper.attach(dialogFragment, new FilterStateUpdater(formatSelection, title, labels, descriptions, selectEntryAction, index));
                        GetEntryNameAction entryNameAction = new GetEntryNameAction(baseExportFragment);
                        ProducerHelper.attach(dialogFragment, new CallbackSetter(formatSelection, entryNameAction));
                        manager = baseExportFragment.getParentFragmentManager();
                        tag = "format";
                        break;
                    case R.id.option_resource_config:
                        CleanFragment cleanFragment = new CleanFragment();
                        dialogFragment = cleanFragment;
                        List sources = baseExportFragment.getViewModel().items;
                        // This option's value must be a ResourceExportConfiguration and the
                        // exporter must be a ResourceExporter, or these casts throw.
                        ResourceExportConfiguration resourceExportConfiguration = (ResourceExportConfiguration) optionItem.value;
                        ResourceExporter resourceExporter = (ResourceExporter) messageExporter;
                        AssignValueAction action = new AssignValueAction(optionItem, baseExportFragment, position);
                        ProducerHelper.attach(dialogFragment, new ResourceConfigAction(cleanFragment, resourceExportConfiguration, sources, resourceExporter, action));
                        manager = baseExportFragment.getParentFragmentManager();
                        tag = "resource-type";
                        break;
                    case R.id.option_template:
                        MessageTemplateDialog messageTemplateDialog = new MessageTemplateDialog();
                        ReloadAction reloadAction = new ReloadAction(baseExportFragment, position);
                        // The setup coroutine is launched on the dialog's own lifecycle scope
                        // before the shared show() below runs. The dialog is assigned last, but
                        // still before the break.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(messageTemplateDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArgumentsSetupCoroutine(messageTemplateDialog, optionItem, reloadAction));
                        manager = baseExportFragment.getParentFragmentManager();
                        tag = "template";
                        dialogFragment = messageTemplateDialog;
                        break;
                    // The time option opens its own fragment and returns, so it never reaches the
                    // shared show() call below. Its value must be a Number.
                    case R.id.option_time:
                        Option timeOption = (TimeRangeCategory.TimeOption) optionItem;
                        DateEditorFragment dateEditorFragment = new DateEditorFragment();
                        String timeTitle = optionItem.label;
                        // Reading the value as a Number and widening it to long accepts an Integer
                        // as well as a Long.
                        long timeValue = ((Number) timeOption.value).longValue();
                        LongSelectionAction timeAction = new LongSelectionAction(optionItem, baseExportFragment, position);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dateEditorFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimestampArgsLoader(dateEditorFragment, timeTitle, timeValue, timeAction));
                        dateEditorFragment.show(baseExportFragment.getParentFragmentManager(), "timestamp");
                        return;
                    case R.id.option_webpack_instruction:
                        WebPageFragment webPageFragment = new WebPageFragment();
                        dialogFragment = webPageFragment;
                        kotlin.Pair[] pairs = new kotlin.Pair[1];
                        String urlKey = webPageFragment.URL_KEY;
                        // The dialog gets a single argument: the bundled asset page stored under
                        // URL_KEY, packed into a Bundle by bundleOf.
                        pairs[0] = new kotlin.Pair(urlKey, "file:///android_asset/wp/readme.html");
                        dialogFragment.setArguments(BundleKt.bundleOf(pairs));
                        manager = baseExportFragment.getParentFragmentManager();
                        tag = "html-viewer";
                        break;
                    // Option ids without a case ignore the tap.
                    default:
                        return;
                }
                dialogFragment.show(manager, tag);
                return;
            case 6:
                // The owner is the cleanup screen and the payload is one data type. A tap flips
                // the view's selected flag, which decides whether that type is excluded for every
                // listed contact.
                CleanFragment cleanPage = (CleanFragment) this.owner;
                DataType dataType = (DataType) this.payload;
                // The toggle happens first, so isSelected holds the new state. When selected, the
                // exclusion is removed for each app item; when not selected, it is added.
                view.setSelected(!view.isSelected());
                CleanFragment.CleanViewModel cleanViewModel = cleanPage.getViewModel();
                boolean isSelected = view.isSelected();
                for (ContactBase contactBase : cleanViewModel.getAppItems()) {
                    ResourceExportConfiguration configuration = cleanViewModel.getSelection();
                    configuration.getClass();
                    if (isSelected) {
                        configuration.removeExclusion(contactBase.getId(), dataType);
                    } else {
                        configuration.addExclusion(contactBase.getId(), dataType);
                    }
                }
                // Every row is refreshed once, with payload 0, after the whole loop has run rather
                // than once per contact.
                cleanPage.getAdapter().notifyItemRangeChanged(0, cleanPage.getAdapter().getItemCount(), 0);
                return;
            case 7:
                // Publishes the tapped record through the list view model's item LiveData. This
                // handler opens nothing itself and leaves the response to that LiveData's
                // observers.
                RecordListFragment recordListFragment = (RecordListFragment) this.owner;
                GenericViewHolder recordHolder = (GenericViewHolder) this.payload;
                RecordListFragment.RecordListViewModel listViewModel = recordListFragment.getListViewModel();
                int recordPosition = recordHolder.getBindingAdapterPosition();
                listViewModel.getItemLiveData().setValue(listViewModel.getItems().get(recordPosition));
                return;
            default:
                // Any kind not matched above treats the owner as a friend row and the payload as
                // its FriendFragment. The steps mirror kind 4, but the dialog is shown on the
                // child fragment manager with the tag contact-details.
                FriendViewHolder friendViewHolder = (FriendViewHolder) this.owner;
                FriendFragment friendFragment = (FriendFragment) this.payload;
                ContactDetailsDialog friendDetailsDialog = new ContactDetailsDialog();
                int friendPosition = friendViewHolder.getBindingAdapterPosition();
                List friendContacts = friendFragment.getViewModel().contacts;
                SelectFriendLambda selectFriendLambda = new SelectFriendLambda(friendFragment);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(friendDetailsDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactSettingsCoroutine(friendDetailsDialog, friendContacts, friendPosition, selectFriendLambda, null));
                friendDetailsDialog.show(friendFragment.getChildFragmentManager(), "contact-details");
                return;
        }
    }
}
