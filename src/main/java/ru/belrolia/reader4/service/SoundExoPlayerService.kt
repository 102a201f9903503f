/*
 * Plays one audio stream at a time through ExoPlayer as a started Android service and keeps a
 * foreground media notification in step with it. Commands arrive as intents with start, play,
 * pause and stop actions; start records the uri, title and start offset, then rebuilds the player
 * through destroyPlayer and initPlayer. Player callbacks move a static state among not-init,
 * pause, play and loading; prepareNotification reads that state to pick the button and spinner,
 * and sendAnswer publishes it on the EventBus with duration and position. Status, seek and speed
 * requests reach the service over the EventBus through the inner EventRegister. Wake and Wi-Fi
 * locks are taken when a player is built and dropped on pause, stop, destroy and the delayed error
 * shutdown.
 */
package ru.belrolia.reader4.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.ErrorLogger
import de.greenrobot.event.EventBus
import androidx.core.app.NotificationManagerCompat
import androidx.annotation.RequiresApi
import androidx.core.app.ServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.AudioPositionStorage
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsPlayerModule
import ru.belrolia.reader4.event.sound_player.ChangePlaybackSpeed
import ru.belrolia.reader4.event.sound_player.RequestSeekTo
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.reader5.util.IntentHelper

/**
 * The service is its own Player.EventListener. Its playback state lives in the companion, so other
 * code can read it through getState without binding, since onBind returns null.
 */
@Suppress("DEPRECATION")
class SoundExoPlayerService : Service(), Player.EventListener {

    /**
     * Deleted the first time a channel is created on API 26+, so only channelId remains.
     */
    internal var oldChannelId: String = "ria_radio_service_id"
    internal var channelId: String = "radio_service_id"
    internal var channelName: String = "Radio channel"

    private var mExoPlayer: ExoPlayer? = null

    private var mPrevUri: Uri? = null
    private var mUriRadio: Uri? = null

    private var mNameOfTrack: String? = null

    private var mWakeLock: PowerManager.WakeLock? = null
    private var mWiFiLock: WifiManager.WifiLock? = null
    private var mNotificationManager: NotificationManager? = null
    internal var notificationChannel: NotificationChannel? = null
    /**
     * Put into the intent type of the close-button stop intent. The stop branch uses it to tell a
     * close tap from other stops and clears InformerStorage media only for that tap.
     */
    internal val notificationStopAction: String = "notification_stop"
    /**
     * Start offset in ms for the next initPlayer. C.TIME_UNSET means no offset. Only the start
     * action sets it.
     */
    internal var position: Long

    val register = EventRegister()

    var seekToDelayedValue: Long = 0
    /**
     * Bound to the looper of the constructing thread; the !! throws if that thread has none. It
     * carries the delayed shutdown and the player reads in sendAnswer.
     */
    private val mHandler: Handler
    private val mTimerUpdateHandler: Handler
    /**
     * Reposts the notification every 10 s until the state becomes not-init, and then stops
     * rescheduling. Because prepareNotification calls sendAnswer, each tick also publishes status
     * and may save the position.
     */
    private val mTimerUpdateRunnable = object : Runnable {
        override fun run() {
            if (getState() != STATE_NOT_INIT) {
                mNotificationManager!!.notify(8466503, prepareNotification())
                mTimerUpdateHandler.postDelayed(this, 10000)
            }
        }
    }

    /**
     * Posted 20 s after a player error. A resume through the play action or a call to play()
     * cancels it. It releases the locks and stops the service but leaves the player object in
     * place.
     */
    private val mDelayedShutdown = Runnable {
        unlockWiFi()
        unlockCPU()
        doStop()
    }

    /**
     * Guards only the null check and initPlayer inside play.
     */
    private val mLock = Object()

    init {
        this.mHandler = Handler(Looper.myLooper()!!)
        mTimerUpdateHandler = Handler()
        // Starts unset, so a start without TIME_POSITION plays from the default position.
        position = C.TIME_UNSET
    }

    /**
     * Builds the channel once per service instance, guarded by the notificationChannel field: low
     * importance, with no lights, vibration or sound, and public on the lockscreen. The builder
     * gets channelId on every call, including after the channel exists.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationCompat: NotificationCompat.Builder) {
        if (notificationChannel == null) {
            notificationChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationChannel!!.enableLights(false)
            notificationChannel!!.enableVibration(false)
            notificationChannel!!.setSound(null, null)
            notificationChannel!!.lockscreenVisibility =
                NotificationCompat.VISIBILITY_PUBLIC
            mNotificationManager!!.createNotificationChannel(notificationChannel!!)
            mNotificationManager!!.deleteNotificationChannel(oldChannelId)
        }
        notificationCompat.setChannelId(channelId)
    }

    /**
     * Exceptions from stop or release are swallowed, so the reference and both locks are still
     * cleared. Calling this with no player only releases the locks.
     */
    private fun destroyPlayer() {
        if (mExoPlayer != null) {
            try {
                mExoPlayer!!.stop()
                mExoPlayer!!.release()
            } catch (e: Exception) {
            }

        }
        mExoPlayer = null
        unlockWiFi()
        unlockCPU()
    }

    /**
     * Each step sits in its own try, so a failure while leaving the foreground does not skip
     * stopSelf or cancelling notification 8466503. That id is cancelled even when it was only
     * posted with notify.
     */
    private fun doStop() {
        try {
            stopForeground(true)
            ServiceCompat.stopForeground(this, 1)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        try {
            stopSelf()
            NotificationManagerCompat.from(this).cancel(8466503)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }

    /**
     * Builds a SimpleExoPlayer whose data source uses the app user agent, and plays mUriRadio as a
     * progressive source. playWhenReady is true, so playback starts once prepared, and
     * onPlayerStateChanged then sets the play state. The listener is added before prepare, so
     * early state changes reach the service. If anything throws before the end, the locks are not
     * taken.
     */
    private fun initPlayer() {
        val trackSelectorParametersBuilder = DefaultTrackSelector.ParametersBuilder(this)
        val trackSelectorParameters = trackSelectorParametersBuilder.build()

        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        val trackSelector = DefaultTrackSelector(this)
        trackSelector.parameters = trackSelectorParameters
        val builder = SimpleExoPlayer.Builder(this)
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setTrackSelector(trackSelector)
        mExoPlayer = builder.build()
        mExoPlayer!!.playWhenReady = true
        (mExoPlayer as SimpleExoPlayer).setThrowsWhenUsingWrongThread(false)

        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.Builder().setUri(mUriRadio).build())

        mExoPlayer?.run {

            addListener(this@SoundExoPlayerService)

            // With an offset the player starts at max(0, position), e.g. -500 gives 0. Without
            // one, setMediaSource resets the position.
            val haveStartPosition = position != C.TIME_UNSET
            if (haveStartPosition) {
                setMediaSource(mediaSource, Math.max(0L, position))
            } else {
                setMediaSource(mediaSource, true)
            }

            prepare()
        }
        lockWiFi()
        lockCPU()
    }

    /**
     * Each call makes a new wake lock and overwrites the field. Callers release the old lock
     * first, either directly or through destroyPlayer.
     */
    private fun lockCPU() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SoundExoPlayerService::class.java.simpleName)
        mWakeLock!!.acquire()
    }

    /**
     * Takes a high-performance Wi-Fi lock only when Wi-Fi reports connected; otherwise the field
     * is left as it was.
     */
    private fun lockWiFi() {
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkInfo != null && networkInfo.isConnected) {
            val wm =
                ReaderApp.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            mWiFiLock =
                wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG)
            mWiFiLock!!.acquire()
        }
    }

    private fun play() {
        try {
            // Removes every pending mHandler callback: the delayed shutdown and any queued
            // sendAnswer reads.
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Builds a player only if none exists. The start and play flows have just built one, so
        // here this call mostly cancels pending callbacks. A failed build is torn down by
        // destroyPlayer, which also releases the locks.
        synchronized(mLock) {
            try {
                if (mExoPlayer == null) {
                    initPlayer()
                }
            } catch (e: Exception) {
                destroyPlayer()
                e.printStackTrace()
            }

        }
    }

    /**
     * Publishes status first as a side effect; a failure there does not block building the
     * notification.
     */
    private fun prepareNotification(): Notification {
        try {
            sendAnswer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // FLAG_IMMUTABLE is added from API 23 on.
        val NOTIFICATION_FLAGS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        val contentIntent = Intent(this, SoundExoPlayerService::class.java)
        contentIntent.action = "music.action.main"
        contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val pendingContentIntent = PendingIntent.getActivity(
            this,
            0,
            contentIntent,
            NOTIFICATION_FLAGS
        )

        val pauseIntent = Intent(this, SoundExoPlayerService::class.java)
        pauseIntent.action = "music.action.pause"
        // Every PendingIntent here uses request code 0, but the intents differ in action, so they
        // stay distinct and do not overwrite each other.
        val pendingPauseIntent = PendingIntent.getService(
            this,
            0,
            pauseIntent,
            NOTIFICATION_FLAGS
        )

        val playIntent = Intent(this, SoundExoPlayerService::class.java)
        playIntent.action = "music.action.play"
        val pendingPlayIntent =
            PendingIntent.getService(
                this,
                0,
                playIntent,
                NOTIFICATION_FLAGS
            )

        val stopIntent = Intent(this, SoundExoPlayerService::class.java)
        // The type marks this stop as coming from the notification close button.
        stopIntent.type = notificationStopAction
        stopIntent.action = "music.action.stop"
        val pendingStopIntent = PendingIntent.getService(
            this,
            0,
            stopIntent,
            NOTIFICATION_FLAGS
        )

        val notificationLayout = RemoteViews(packageName, R.layout.sound_notification)

        // Tapping the notification body opens the player screen only when IntentHelper supplies an
        // intent.
        val playerActivityIntent = IntentHelper.getPlayerActivityIntent(this)
        if (playerActivityIntent != null) {
            notificationLayout.setOnClickPendingIntent(
                R.id.ui_notification_player_root,
                PendingIntent.getActivity(
                    this,
                    0,
                    playerActivityIntent,
                    NOTIFICATION_FLAGS
                )
            )
        }

        notificationLayout.setOnClickPendingIntent(
            R.id.ui_notification_close_button,
            pendingStopIntent
        )

        // A null or empty title shows the placeholder string.
        if (TextUtils.isEmpty(mNameOfTrack)) {
            notificationLayout.setTextViewText(
                R.id.ui_notification_description_text_view,
                resources.getString(R.string.text_value_radio_notification_no_data)
            )
        } else {
            notificationLayout.setTextViewText(
                R.id.ui_notification_description_text_view,
                mNameOfTrack
            )
        }

        // Pause shows a play button wired to the play intent. Play and loading show a pause button
        // wired to pause, and loading also shows the progress bar. The not-init state matches no
        // branch and keeps the layout defaults.
        when (state) {
            STATE_PAUSE -> {
                notificationLayout.setViewVisibility(
                    R.id.ui_notification_progress_bar,
                    View.INVISIBLE
                )
                notificationLayout.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPlayIntent
                )

                notificationLayout.setImageViewResource(
                    R.id.ui_notification_player_button,
                    R.drawable.ic_play_arrow_white
                )
            }

            STATE_PLAY -> {
                notificationLayout.setViewVisibility(R.id.ui_notification_progress_bar, View.INVISIBLE)
                notificationLayout.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPauseIntent
                )

                notificationLayout.setImageViewResource(
                    R.id.ui_notification_player_button,
                    R.drawable.ic_pause_white
                )
            }

            STATE_LOADING -> {
                notificationLayout.setViewVisibility(R.id.ui_notification_progress_bar, View.VISIBLE)
                notificationLayout.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPauseIntent
                )

                notificationLayout.setImageViewResource(
                    R.id.ui_notification_player_button,
                    R.drawable.ic_pause_white
                )
            }
        }

        // Ongoing and alert-once, so the 10 s refreshes replace the notification silently.
        val notificationCompat = NotificationCompat.Builder(this)
            .setContent(notificationLayout)
            .setSmallIcon(R.drawable.push_icon)
            .setCategory(Notification.CATEGORY_TRANSPORT)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingContentIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationCompat)
        }

        // 1 is NotificationCompat.VISIBILITY_PUBLIC, matching the channel's lockscreen setting.
        notificationCompat.setVisibility(1)

        return notificationCompat.build()
    }

    /**
     * Clamps the request to the range 0 to duration. With a duration of 180000, a request of
     * 200000 becomes 180000 and -1000 becomes 0. When the duration is C.TIME_UNSET, it seeks to 0.
     * Without a player, the request is dropped.
     */
    private fun seekTo(seekPosition: Long) {
        if (mExoPlayer != null) {
            val seekPositionValue =
                if (mExoPlayer!!.duration != C.TIME_UNSET)
                    Math.min(Math.max(0L, seekPosition), mExoPlayer!!.duration)
                else
                    0L
            mExoPlayer?.seekTo(seekPositionValue)
        }
    }

    /**
     * Refills the single shared mAnswer. Title, state and path are set at once; prevPath is set
     * only when a previous uri exists. Duration and position are read later on mHandler. The
     * answer is posted from that runnable even when there is no player, with its timing values
     * left cleared.
     */
    private fun sendAnswer() {
        mAnswer.clearValues()
        mAnswer.currentTitle = mNameOfTrack
        mAnswer.state = state

        if (mUriRadio != null) {
            mAnswer.path = mUriRadio!!.toString()
        } else {
            mAnswer.path = null
        }
        if (mPrevUri != null) {
            mAnswer.prevPath = mPrevUri!!.toString()
        }

        mHandler.post {
            if (mExoPlayer != null) {
                mAnswer.duration = mExoPlayer!!.duration
                mAnswer.position = mExoPlayer!!.currentPosition

                val path = mAnswer.path

                // Saves the position per path only when both position and duration are known and
                // non-zero. This keeps a freshly started stream at 0 from overwriting a stored
                // position.
                if (path != null
                    && mExoPlayer!!.currentPosition != C.TIME_UNSET
                    && mExoPlayer!!.currentPosition != 0L
                    && mExoPlayer!!.duration != 0L
                    && mExoPlayer!!.duration != C.TIME_UNSET
                ) {
                    AudioPositionStorage.savePosition(path, mExoPlayer!!.currentPosition)
                }
            }

            mAnswer.post()
        }
    }

    /**
     * Changes speed with pitch kept at 1. With no player the value is dropped and not applied to
     * the next player.
     */
    private fun setPlaybackSpeed(value: Float) {
        val playbackParameters = PlaybackParameters(value, 1f)
        if (mExoPlayer != null) {
            mExoPlayer?.playbackParameters = playbackParameters
        }
    }

    /**
     * Clears the field only after releasing a held lock. A lock that is not held stays referenced
     * until the next lockCPU replaces it.
     */
    private fun unlockCPU() {
        if (mWakeLock != null) {
            if (mWakeLock!!.isHeld) {
                mWakeLock!!.release()
                mWakeLock = null
            }
        }
    }

    private fun unlockWiFi() {
        if (mWiFiLock != null) {
            if (mWiFiLock!!.isHeld) {
                mWiFiLock!!.release()
                mWiFiLock = null
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
        sendAnswer()
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    /**
     * Schedules shutdown in 20 s and redraws the notification before moving to pause, so that
     * redraw and its status answer still carry the earlier state. A play intent within the 20 s
     * takes the resume branch, which cancels the shutdown and prepares the now idle player again.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        mHandler.postDelayed(mDelayedShutdown, DELAY_STOP)

        mNotificationManager!!.notify(8466503, prepareNotification())
        SoundExoPlayerService.state = STATE_PAUSE
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (Player.STATE_READY == playbackState) {
            if (playWhenReady) {
                SoundExoPlayerService.state = STATE_PLAY

                mExoPlayer!!.playWhenReady = true
                mTimerUpdateHandler.run {
                    postDelayed(mTimerUpdateRunnable, 0)
                }
            }
        } else if (Player.STATE_ENDED == playbackState) {
            SoundExoPlayerService.state = STATE_NOT_INIT
            onStartCommand(
                Intent(this, SoundExoPlayerService::class.java).apply {
                    action = "music.action.stop"
                },
                0, 0
            )
        }

        sendAnswer()
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    @Deprecated(message = "Deprecated in Java")
    override fun onSeekProcessed() {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {

    }

    /**
     * State is reset here because it is static and outlives any single service instance.
     */
    override fun onCreate() {
        super.onCreate()

        register.register()
        SoundExoPlayerService.state = STATE_NOT_INIT
        mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mUriRadio = null
    }

    /**
     * State is reset and the player released before the final sendAnswer, so subscribers see
     * not-init with no player. Removing timer callbacks stops further notification reposts.
     */
    override fun onDestroy() {
        SoundExoPlayerService.state = STATE_NOT_INIT
        register.unregister()

        destroyPlayer()

        try {
            sendAnswer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            mTimerUpdateHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated registration is harmless because register checks isRegistered. Every return
        // below is START_NOT_STICKY, so the system does not restart the service with a null
        // intent.
        register.register()

        // Unless paused, a start or play request without a stream uri stops the service
        if (SoundExoPlayerService.state != STATE_PAUSE
            && (intent == null
                    || intent.action == null
                    || ("music.action.start".equals(
                intent.action,
                ignoreCase = false
            ) || "music.action.play".equals(
                intent.action,
                ignoreCase = false
            ))
                    && intent.data == null)
        ) {
            doStop()
            return Service.START_NOT_STICKY
        }

        val action: String? = intent?.action

        if (intent != null && action != null) {
            when (action) {
                "music.action.play" -> {
                    // Resume branch: the locks are dropped and taken again, so the Wi-Fi lock
                    // follows the current connection. An idle player, for example after an error,
                    // is prepared again before play.
                    if (SoundExoPlayerService.state == STATE_PAUSE) {
                        SoundExoPlayerService.state = STATE_PLAY
                        mHandler.removeCallbacks(mDelayedShutdown)
                        unlockWiFi()
                        unlockCPU()
                        lockWiFi()
                        lockCPU()
                        if (mExoPlayer?.playbackState == Player.STATE_IDLE) {
                            mExoPlayer?.prepare()
                        }
                        mExoPlayer?.play()
                        return Service.START_NOT_STICKY
                    }

                    // Otherwise the player is rebuilt for the uri stored by the last start; the
                    // play intent's own data is not read here. The notification is reposted with
                    // notify rather than startForeground.
                    SoundExoPlayerService.state = STATE_LOADING
                    destroyPlayer()
                    initPlayer()
                    play()
                    AnalyticsPlayerModule.INSTANCE.sendStartEvent(intent.getBooleanExtra(IS_RADIO_STREAM, false))

                    mNotificationManager!!.notify(8466503, prepareNotification())
                    return Service.START_NOT_STICKY
                }

                "music.action.start" -> {
                    // The uri changes only when data is present, and the old one is kept as
                    // prevPath for the status answer. A start without data passes the opening
                    // guard only while paused and then replays the current uri.
                    if (intent.data != null) {
                        mPrevUri = mUriRadio
                        mUriRadio = intent.data
                    }

                    // Without the extra, the title from an earlier start is kept.
                    if (intent.hasExtra(NAME_OF_TRACK)) {
                        mNameOfTrack = intent.getStringExtra(NAME_OF_TRACK)
                    }

                    // Reset to unset unless the extra is given, so an old offset is never reused.
                    position = if (intent.hasExtra(TIME_POSITION)) {
                        intent.getLongExtra(TIME_POSITION, C.TIME_UNSET)
                    } else C.TIME_UNSET

                    SoundExoPlayerService.state = STATE_LOADING
                    // Enters the foreground with a loading spinner before the player is built.
                    startForeground(8466503, prepareNotification())
                    destroyPlayer()
                    initPlayer()
                    play()
                    AnalyticsPlayerModule.INSTANCE.sendStartEvent(intent.getBooleanExtra(IS_RADIO_STREAM, false))
                    return Service.START_NOT_STICKY
                }

                "music.action.pause" -> {
                    // Keeps the player but releases the locks; no shutdown is scheduled, so the
                    // service stays alive while paused.
                    SoundExoPlayerService.state = STATE_PAUSE
                    mExoPlayer?.pause()
                    unlockWiFi()
                    unlockCPU()
                    return Service.START_NOT_STICKY
                }

                "music.action.stop" -> {
                    SoundExoPlayerService.state = STATE_NOT_INIT
                    // Analytics receives the player before destroyPlayer clears it.
                    AnalyticsPlayerModule.INSTANCE.sendStopEvent(mExoPlayer)

                    val stopType = intent.type
                    if (stopType != null && stopType.isNotEmpty()) {
                        if (stopType == notificationStopAction) {
                            val storage = InformerStorage.getInstance()
                            storage.cleanMedia()
                        }
                    }

                    destroyPlayer()
                    doStop()
                    return Service.START_NOT_STICKY
                }
                else -> {

                }
            }
        }

        // Reached for unknown actions, or a null intent or action while paused; all of them stop
        // the service.
        doStop()
        return Service.START_NOT_STICKY
    }

    fun onEventForInner(event: RequestServiceStatus) {
        sendAnswer()
    }

    /**
     * Seeks only when the event path matches the current uri, ignoring case. mUriRadio must be
     * set, because the !! throws when no stream has been started.
     */
    fun onEventForInner(event: RequestSeekTo) {
        if (
            event.path.equals(
                mUriRadio!!.toString(),
                ignoreCase = true
            )
        ) {
            seekTo(event.seekTo)
        }
    }

    fun onEventForInner(event: ChangePlaybackSpeed) {
        setPlaybackSpeed(event.playbackSpeed)
    }

    /**
     * This inner object is what gets registered. EventBus 2 finds its onEvent methods by name,
     * delivers them on the posting thread, and each one forwards to the matching onEventForInner.
     */
    inner class EventRegister {
        fun register() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        fun unregister() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }

        fun onEvent(event: RequestServiceStatus) {
            onEventForInner(event)
        }

        fun onEvent(event: RequestSeekTo) {
            onEventForInner(event)
        }

        fun onEvent(event: ChangePlaybackSpeed) {
            onEventForInner(event)
        }

    }

    /**
     * These values are shared by every instance: the state, the one ServiceStatusAnswer, and the
     * intent extra keys that callers read through the getters below.
     */
    companion object {

        private val TAG = SoundExoPlayerService::class.java.simpleName

        /**
         * 20 s between a player error and the shutdown.
         */
        private const val DELAY_STOP = 20 * 1000L
        private val mAnswer = ServiceStatusAnswer()

        // Playback states, also reported through ServiceStatusAnswer
        private const val STATE_NOT_INIT = 0
        private const val STATE_PAUSE = 10
        private const val STATE_PLAY = 20
        private const val STATE_LOADING = 30

        /**
         * Starts at not-init and is written by commands and player callbacks.
         */
        private var state = 0

        /**
         * Extra keys read in the start and play branches; callers building intents get them
         * through nameOfTrack, timePosition and isRadioStream.
         */
        private val NAME_OF_TRACK = "NAME_OF_TRACK"
        private val TIME_POSITION = "TIME_POSITION"
        private val IS_RADIO_STREAM = "IS_RADIO_STREAM"

        val nameOfTrack: String
            get() = NAME_OF_TRACK

        val timePosition: String
            get() = TIME_POSITION

        val isRadioStream: String
            get() = IS_RADIO_STREAM

        fun getState(): Int {
            return state
        }
    }

}
