/*
 * Runs only as a started service, since onBind returns null: the first start creates one looping
 * player, later starts resume it if stopped, and destroy frees it.
 */
package com.evsatro.services

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import com.example.runfastpeisong.R
import com.evsatro.util.AliLogSaveUtil

/**
 * Keep-alive: while started it loops a silent clip, so the system keeps the process as one
 * playing media.
 */
class PlayerMusicService : Service() {
    private var player: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (player == null) {
            // If create returns null, player stays null and the next start command tries again.
            player = MediaPlayer.create(applicationContext, R.raw.silent)?.apply { isLooping = true }
        }
        player?.let { if (!it.isPlaying) it.start() }
        AliLogSaveUtil.saveLog("PlayerMusicService:\tplay")
        // START_STICKY asks the system to restart the service after killing it.
        return START_STICKY
    }

    override fun onDestroy() {
        // Released and cleared, so a later start builds a fresh player.
        player?.release()
        player = null
        AliLogSaveUtil.saveLog("PlayerMusicService:\tonDestroy")
        super.onDestroy()
    }
}
