/*
 * Models a contact whose identity is its id alone: equals and hashCode use only the id. The
 * display name is resolved once, cached in name and reused by toString, sortKey and initial.
 * sortKey turns a name with Chinese characters into Latin letters for sorting, and initial reduces
 * that key to a single index letter.
 */
package app.model;

import app.prefs.PinyinUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class ContactBase {

    public String id;

    public String nickname;
    public String alias;

    public String name = "";

    /** The avatar's file path. */
    public String avatar;

    // Nickname wins over alias, alias over the id.
    public String resolveName() {
        // The id must be non-null. An empty id falls back to "<unknown>", so this base result is
        // never empty.
        String name = getId().length() > 0 ? getId() : "<unknown>";
        if (!(alias == null || alias.length() == 0)) {
            name = this.alias;
        }
        if (!(nickname == null || nickname.length() == 0)) {
            name = this.nickname;
        }
        return name;
    }


    @Override
    public final String toString() {
        return "Account(" +
                "id='" + getId() + '\'' +
                ", nickname=" + nickname +
                ", alias=" + alias +
                ", name=" + getName() +
                ')';
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        // An empty name means it has not been resolved yet. After the first call the cached value
        // stays, so a later change to nickname or alias is not picked up.
        if (name.length() == 0) {
            name = resolveName();
        }
        return name;
    }

    public final boolean isChatroom() {
        return StringsKt.endsWith(getId(), "@chatroom", false);
    }

    // Replaces each Chinese character of the name with the first letter of its pinyin.
    public final String sortKey() {
        final String resolved = getName();
        final StringBuilder builder = new StringBuilder();

        CharSequence pinyin;
        for (int i = 0; i < resolved.length(); i++) {
            char ch = resolved.charAt(i);
            // Only characters in the range U+4E00 to U+9FA5 that have a pinyin entry, plus U+3007,
            // are replaced. Any other character, including Latin letters and digits, is appended
            // unchanged.
            if (('\u4e00' <= ch && ch <= '\u9fa5' && PinyinUtils.pinyinIndex(ch) > 0) || '\u3007' == ch) {
                final boolean hasPinyin = ('\u4e00' <= ch && ch <= '\u9fa5' && PinyinUtils.pinyinIndex(ch) > 0) || '\u3007' == ch;

                if (hasPinyin) {
                    if ('\u3007' == ch) {
                        pinyin = "LING";
                    } else {
                        pinyin = PinyinUtils.PINYIN.get(PinyinUtils.pinyinIndex(ch));
                    }
                } else {
                    pinyin = String.valueOf(ch);
                }
                // For example, U+3007 maps to "LING" and so becomes 'L'.
                ch = pinyin.charAt(0);
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    public final Lazy<Character> initial = LazyKt.lazy(() -> {
        char upperCase = Character.toUpperCase(sortKey().charAt(0));
        // The character '[' comes right after 'Z', so only A to Z are kept. Anything else, such as
        // a digit, becomes '#'. This relies on the name being non-empty.
        if (!('A' <= upperCase && upperCase < '[')) {
            upperCase = '#';
        }
        return upperCase;
    });

    public final boolean equals(Object obj) {
        // A plain String is compared against the id directly, so a contact can be matched against
        // an id string.
        return (obj instanceof ContactBase) ? Intrinsics.areEqual(((ContactBase) obj).getId(), (Object) getId()) : obj instanceof String ? Intrinsics.areEqual(((String) obj).toString(), (Object) getId()) : super.equals(obj);
    }

    public final int hashCode() {
        return this.getId().hashCode();
    }
}
