/*
 * An InputFilter that rebuilds each typed or pasted run without its emoji code points; runs that
 * contain none are accepted unchanged.
 */
package com.evsatro.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji (surrogate pairs and the symbol blocks) from typed text.
 */
class EmojiFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val out = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            // Stepping by code point keeps a surrogate pair together, so both halves are dropped
            // or kept as one.
            val cp = Character.codePointAt(source, i)
            val n = Character.charCount(cp)
            if (isEmoji(cp)) changed = true else out.appendCodePoint(cp)
            i += n
        }
        // null tells the framework to accept the source as is, with its spans.
        return if (changed) out else null
    }

    private fun isEmoji(cp: Int): Boolean =
        cp > 0xFFFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp == 0xFE0F || cp == 0x200D
}
