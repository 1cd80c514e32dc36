package com.evsatro.push

import android.content.Context
import android.speech.tts.TextToSpeech
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import java.util.Locale

/**
 * Speaks push texts with the system's text-to-speech; GlobalVariables.ttsInitSuc tells the push
 * path whether the engine is ready (Chinese available).
 */
object TTSSpeaker {
    private var tts: TextToSpeech? = null

    fun init(context: Context) {
        if (tts != null) return
        tts = TextToSpeech(context.applicationContext) { status ->
            var ok = status == TextToSpeech.SUCCESS
            if (ok) {
                val r = tts?.setLanguage(Locale.CHINA) ?: TextToSpeech.LANG_NOT_SUPPORTED
                ok = r != TextToSpeech.LANG_MISSING_DATA && r != TextToSpeech.LANG_NOT_SUPPORTED
            }
            GlobalVariables.isTtsInitSuc = ok
        }
    }

    fun speakText(text: String) {
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "push")
    }

    fun stopSpeak() {
        tts?.stop()
    }
}
