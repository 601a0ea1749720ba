/*
 * Click handler for the contact screen with two modes. Mode 0 shows the fragment's popup menu. Any
 * other mode gathers figures from the ContactCache obtained through ServiceLocator. These are the
 * friend count, the counts of friends with gender 2 and gender 1, each one's share of their sum,
 * the followed and joined-group counts, and a count over every cached contact. It then shows all
 * of them in a dialog whose text is formatted from an HTML string resource.
 */
package app.indexer;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.text.HtmlCompat;

import app.cache.ContactCache;
import cancellable.AppContext;
import app.ui.dialog.DialogBuilder;
import app.model.ChatTypes;
import app.model.ContactBase;
import kotlin.jvm.internal.Reflection;
import stats.ContactStats;
import app.service.ServiceLocator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import top.lanmetor.webackup.R;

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
                menu.show();
                return;
            default:
                ContactFragment contactFragment = this.fragment;
                ContactCache contactCache = (ContactCache) ServiceLocator.get(Reflection.getOrCreateKotlinClass(ContactCache.class));
                List friends = contactCache.getContactsByType(ChatTypes.ChatType.FRIEND);
                ContactStats contactStats = new ContactStats();
                int typeTwoCount = 0;
                contactStats.total = friends.size();
                // The empty check only skips the loop; the count is 0 either way.
                if (friends.isEmpty()) {
                    typeTwoCount = 0;
                } else {
                    Iterator twoIterator = friends.iterator();
                    int twoCounter = 0;
                    while (twoIterator.hasNext()) {
                        // Only gender 2 friends bump the counter, and the negative check throws if
                        // the int count wraps past Integer.MAX_VALUE.
                        if (((ChatTypes) twoIterator.next()).getGender() == 2 && (twoCounter = twoCounter + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    typeTwoCount = twoCounter;
                }
                contactStats.femaleCount = typeTwoCount;
                int typeOneCount = 0;
                if (!friends.isEmpty()) {
                    Iterator oneIterator = friends.iterator();
                    int oneCounter = 0;
                    while (oneIterator.hasNext()) {
                        // Same counting pattern as above, for gender 1.
                        if (((ChatTypes) oneIterator.next()).getGender() == 1 && (oneCounter = oneCounter + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    typeOneCount = oneCounter;
                }
                contactStats.maleCount = typeOneCount;
                int twoCount = contactStats.femaleCount;
                // Shares use only gender 1 and gender 2 friends as the denominator, so friends
                // with other gender values are left out. Example: 30 with gender 2 and 10 with
                // gender 1 give 75.0 and 25.0.
                int sum = twoCount + typeOneCount;
                // With no gender 1 or gender 2 friends both shares become 0, so a 0/0 NaN never
                // reaches the dialog.
                if (sum != 0) {
                    float scaled = twoCount * 100.0f;
                    float sumFloat = sum;
                    contactStats.femalePercent = scaled / sumFloat;
                    contactStats.malePercent = (typeOneCount * 100.0f) / sumFloat;
                } else {
                    contactStats.femalePercent = 0.0f;
                    contactStats.malePercent = 0.0f;
                }
                contactStats.followingCount = contactCache.getContactsByType(ChatTypes.ChatType.FOLLOWING_PUBLIC).size();
                contactStats.joinedGroupCount = contactCache.getContactsByType(ChatTypes.ChatType.JOINED_GROUP).size();
                // all is read below, so the cache is loaded here first if it has not been loaded
                // yet. The getContactsByType calls above run before this check.
                if (!contactCache.loaded) {
                    contactCache.load();
                }
                int publicAccounts;
                if (!contactCache.all.isEmpty()) {
                    Iterator entries = contactCache.all.entrySet().iterator();
                    publicAccounts = 0;
                    while (entries.hasNext()) {
                        ChatTypes contact = (ChatTypes) ((Map.Entry) entries.next()).getValue();
                        if (!contact.getUsername().startsWith("gh_") && !contact.isHidden()) {
                            publicAccounts++;
                        }
                    }
                } else {
                    publicAccounts = 0;
                }
                // Counts every entry in all, not only friends, that is neither hidden nor has a
                // username starting with gh_.
                contactStats.publicAccountCount = publicAccounts;
                Context context = contactFragment.requireContext();
                String title = AppContext.resources().getString(R.string.statistics);
                // Eight arguments fill the format in this order: total, gender 1 count and share,
                // gender 2 count and share, following, joined groups, and the count from all.
                // FROM_HTML_MODE_LEGACY then parses the formatted text as HTML.
                Spanned message = HtmlCompat.fromHtml(AppContext.formatString(R.string.format_contact_stats, Integer.valueOf(contactStats.total), Integer.valueOf(contactStats.maleCount), Float.valueOf(contactStats.malePercent), Integer.valueOf(contactStats.femaleCount), Float.valueOf(contactStats.femalePercent), Integer.valueOf(contactStats.followingCount), Integer.valueOf(contactStats.joinedGroupCount), Integer.valueOf(contactStats.publicAccountCount)), HtmlCompat.FROM_HTML_MODE_LEGACY);
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.addCancelButton();
                builder.setPositiveButton(android.R.string.ok, new NoOpClickListener());
                builder.show();
                return;
        }
    }
}
