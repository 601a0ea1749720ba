package app.prefs

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/** The pinyin of Chinese characters, for sorting names (pinyin4j). */
object PinyinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** Syllables in upper case without tone, in the order first met; index 0 stands for none. */
    @JvmField
    val PINYIN: MutableList<String> = mutableListOf("")

    /** The index in [PINYIN] of the character's first reading, 0 when it has none. */
    @JvmStatic
    @Synchronized
    fun pinyinIndex(ch: Char): Int {
        val syllable = PinyinHelper.toHanyuPinyinStringArray(ch, format)?.firstOrNull() ?: return 0
        val index = PINYIN.indexOf(syllable)
        if (index >= 0) return index
        PINYIN.add(syllable)
        return PINYIN.lastIndex
    }
}
