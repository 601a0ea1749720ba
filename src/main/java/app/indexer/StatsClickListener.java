package app.indexer;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.text.HtmlCompat;

import app.cache.DetectorRepository;
import cancellable.AppContext;
import app.ui.dialog.DialogBuilder;
import app.model.ChatTypes;
import app.model.ContactBase;
import kotlin.jvm.internal.Reflection;
import stats.ContactStats;
import app.service.ServiceLocator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import top.lanmetor.webackup.R;

/**
 * Mode 0 opens the filter menu. Any other mode computes contact statistics and shows them in a
 * dialog.
 */
public final class StatsClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactFragment fragment;

    public StatsClickListener(ContactFragment contactFragment, int mode) {
        this.mode = mode;
        this.fragment = contactFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PopupMenu menu = this.fragment.popupMenu;
                if (menu == null) {
                    menu = null;
                }
                menu.show();
                return;
            default:
                ContactFragment contactFragment = this.fragment;
                int defaultIndex = ContactFragment.DEFAULT_INDEX;
                HashMap registry = ServiceLocator.registry;
                DetectorRepository detectorRepository = (DetectorRepository) ServiceLocator.get(Reflection.getOrCreateKotlinClass(DetectorRepository.class));
                // Friends are split into type 2 and type 1 counts; other types count only toward
                // total.
                List contactsByType = detectorRepository.getContactsByType(ChatTypes.ChatType.FRIEND);
                ContactStats contactStats = new ContactStats();
                int typeTwoCount = 0;
                contactStats.total = contactsByType.size();
                if (contactsByType.isEmpty()) {
                    typeTwoCount = 0;
                } else {
                    Iterator it = contactsByType.iterator();
                    int twoCounter = 0;
                    while (it.hasNext()) {
                        // Counting past Integer.MAX_VALUE throws instead of wrapping to a negative
                        // count.
                        if (((ChatTypes) it.next()).getGender() == 2 && (twoCounter = twoCounter + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    typeTwoCount = twoCounter;
                }
                contactStats.typeTwoCount = typeTwoCount;
                int typeOneCount = 0;
                if (!contactsByType.isEmpty()) {
                    Iterator it2 = contactsByType.iterator();
                    int oneCounter = 0;
                    while (it2.hasNext()) {
                        if (((ChatTypes) it2.next()).getGender() == 1 && (oneCounter = oneCounter + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    typeOneCount = oneCounter;
                }
                contactStats.typeOneCount = typeOneCount;
                int twoCount = contactStats.typeTwoCount;
                int sum = twoCount + typeOneCount;
                // Percentages use type 1 plus type 2 as the base: 3 and 1 give 75% and 25%. A zero
                // sum gives 0 for both instead of NaN.
                if (sum != 0) {
                    float scaled = twoCount * 100.0f;
                    float sumFloat = sum;
                    contactStats.typeTwoPercent = scaled / sumFloat;
                    contactStats.typeOnePercent = (typeOneCount * 100.0f) / sumFloat;
                } else {
                    contactStats.typeTwoPercent = 0.0f;
                    contactStats.typeOnePercent = 0.0f;
                }
                contactStats.followingCount = detectorRepository.getContactsByType(ChatTypes.ChatType.FOLLOWING_PUBLIC).size();
                contactStats.joinedGroupCount = detectorRepository.getContactsByType(ChatTypes.ChatType.JOINED_GROUP).size();
                // The repository is loaded once before contactMap is read.
                if (!detectorRepository.loaded) {
                    detectorRepository.load();
                }
                int publicAccounts;
                if (!detectorRepository.all.isEmpty()) {
                    Iterator it3 = detectorRepository.all.entrySet().iterator();
                    publicAccounts = 0;
                    while (it3.hasNext()) {
                        ChatTypes value = (ChatTypes) ((Map.Entry) it3.next()).getValue();
                        // Counts entries whose username lacks the gh_ prefix and that are not
                        // hidden.
                        if (!value.getUsername().startsWith("gh_") && !value.isHidden()) {
                            publicAccounts++;
                        }
                    }
                } else {
                    publicAccounts = 0;
                }
                contactStats.publicAccountCount = publicAccounts;
                Context context = contactFragment.requireContext();
                String string = AppContext.resources().getString(R.string.statistics);
                // Argument order must match the placeholders in format_contact_stats, and the
                // result is parsed as HTML.
                Spanned message = HtmlCompat.fromHtml(AppContext.formatString(R.string.format_contact_stats, Integer.valueOf(contactStats.total), Integer.valueOf(contactStats.typeOneCount), Float.valueOf(contactStats.typeOnePercent), Integer.valueOf(contactStats.typeTwoCount), Float.valueOf(contactStats.typeTwoPercent), Integer.valueOf(contactStats.followingCount), Integer.valueOf(contactStats.joinedGroupCount), Integer.valueOf(contactStats.publicAccountCount)), 0);
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(string);
                builder.setMessage(message);
                builder.addCancelButton();
                // The single positive button only closes the dialog.
                builder.setPositiveButton(17039370, new NoOpClickListener());
                builder.show();
                return;
        }
    }
}
