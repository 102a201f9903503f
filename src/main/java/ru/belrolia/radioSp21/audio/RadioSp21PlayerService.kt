/*
 * Runs audio playback as a foreground service. It drives one shared ExoPlayer from start, play,
 * pause and stop intents and shows that playback in a custom notification with matching buttons.
 * The service keeps a numeric state in the companion: 0 is idle, 10 is paused or failed, 20 is
 * playing and 30 is preparing. Each state change is pushed to MediaWrapperStorageDefault, and
 * buildNotification reads the state to choose its controls. The title and description come from
 * the storage's mediaWrapper flow. While the player exists, it holds a wake lock and, on Wi-Fi, a
 * Wi-Fi lock; releasePlayer drops both.
 */
package ru.belrolia.radioSp21.audio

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
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat

import com.ErrorLogger
import com.MediaUtils
import com.getPrivatePreferences
import com.getValue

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
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsPlayerModule
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.util.IntentHelper

class RadioSp21PlayerService : Service(), Player.Listener {
    private var notificationManager: NotificationManager? = null
    var notificationChannel: NotificationChannel? = null
    var uriRadio: Uri? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    private var mNameOfTrack: String? = null
    private var mTitle: String? = null
    private val mLock = Any()
    /**
     * Posts to the looper of the thread that creates the service, which is the main thread for a
     * service. Both stopRunnable and ensurePlayer's clearing of callbacks go through this handler.
     */
    private val mMainHandler = Handler(Looper.myLooper()!!)
    private var mSeekPosition: Long = 0
    private var isPause: Boolean = false
    private val mHandler = Handler()
    /**
     * Reposts the notification every 10 seconds until the state returns to 0, so title and
     * description changes from the flow show up in the notification. It is started when playback
     * becomes ready.
     */
    val updateNotificationRunnable: Runnable = object : Runnable {
        override fun run() {
            if (state != 0) {
                notificationManager!!.notify(ID_NOTIFICATION_RADIOSP21, buildNotification())
                mHandler.postDelayed(this, 10000L)
            }

        }
    }
    /**
     * Scheduled 20 seconds after a player error. It ends the service unless a resume through play
     * removes it first, or ensurePlayer clears the handler first.
     */
    private val stopRunnable = Runnable {
        releaseWifiLock()
        releaseWakeLock()
        shutdown()
    }
    private val oldChannelId = "ria_radio_service_id"
    private val notificationChannelId = "radio_service_id"
    private val stopActionType = "notification_stop"
    private val channelName = "Radio channel"
    private var mPosition = C.TIME_UNSET

    companion object {
        private val TAG: String = RadioSp21PlayerService::class.java.simpleName
        /**
         * The player and state live in the companion so that applySavedSpeed and code outside the
         * instance can reach them. Only one player exists at a time, because every create path
         * calls releasePlayer first.
         */
        var player: ExoPlayer? = null
        var state = 0
        private const val ID_NOTIFICATION_RADIOSP21 = 8466503
        const val EXTRA_NAME_OF_TRACK = "NAME_OF_TRACK"
        const val EXTRA_TIME_POSITION = "TIME_POSITION"
        const val EXTRA_IS_RADIO_STREAM = "IS_RADIO_STREAM"

        /**
         * Radio media always plays at 1.0. Other media uses the saved "radio_speed" preference,
         * which defaults to 1.0. The speed goes both to the storage and to the player, and pitch
         * stays at 1.0.
         */
        fun applySavedSpeed() {
            val media = MediaWrapperStorageDefault.getInstance().mediaWrapper.value?.media

            val speed = if (media != null && MediaUtils.isRadio(media)) {
                1.0f
            } else {
                getPrivatePreferences().getValue(
                    "radio_speed",
                    1.0f
                )
            }

            MediaWrapperStorageDefault.getInstance().updateSpeed(speed)
            player?.playbackParameters = PlaybackParameters(speed, 1.0f)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Starts at idle (0) so that the first start intent is judged as coming from a service
        // with no player.
        setState(0)
        notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        uriRadio = null

        // Copies the title and description of each non-null wrapper into the fields that
        // buildNotification reads. A null wrapper maps to null, and mapNotNull drops it. The
        // notification built here is only the flow element and is not posted; the next notify
        // picks up the new fields.
        MediaWrapperStorageDefault.getInstance().mediaWrapper.mapNotNull { wrapper ->
            if (wrapper != null) {
                mTitle = wrapper.title
                mNameOfTrack = wrapper.description
                // A zero duration marks the media as a stream. In states 20 and 30, this flag
                // makes the button show the stop icon instead of pause.
                isPaused = wrapper.media.duration == 0L

                Log.d(
                    TAG,
                    "from service $state title = $mTitle mNameOfTrack = $mNameOfTrack"
                )

                buildNotification()
            } else {
                null
            }
        }.launchIn(scope)
    }

    override fun onDestroy() {
        setState(0)
        // Cancelling the scope first stops the flow collector, so it cannot update the fields
        // after the player is gone.
        scope.cancel()
        releasePlayer()
        try {
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onBind(arg0: Intent): IBinder? {
        return null
    }

    /**
     * A failure sets state 10, so the notification offers a play button. A full shutdown is
     * scheduled for 20 seconds later, and a play intent within that window cancels it.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        mMainHandler.postDelayed(stopRunnable, 20000L)
        setState(10)
        notificationManager!!.notify(ID_NOTIFICATION_RADIOSP21, buildNotification())
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only a ready player that wants to play counts as playing. That moment also starts the
        // periodic notification refresh.
        if (Player.STATE_READY == playbackState) {
            if (playWhenReady) {
                setState(20)
                player!!.playWhenReady = true
                mHandler.postDelayed(updateNotificationRunnable, 0L)
            }
        } else if (Player.STATE_ENDED == playbackState) {
            // The end of media goes through the same stop branch as a user stop, which releases
            // the player and ends the service. The stored media wrapper is then cleared.
            setState(0)
            val intent = Intent(this, RadioSp21PlayerService::class.java)
            intent.action = "music.action.stop"
            onStartCommand(intent, 0, 0)
            MediaWrapperStorageDefault.getInstance().clearMediaWrapper()
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onSeekProcessed() {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification is posted before any branch runs. A service started with
        // startForegroundService must call startForeground promptly, even when it is about to stop
        // itself.
        startForeground(ID_NOTIFICATION_RADIOSP21, buildNotification())
        // shutdown if player isn't created in previous declaration
        if (state != 10 && (intent == null || intent.action == null || (("music.action.start".equals(
                intent.action,
                false
            )
                    || "music.action.play".equals(
                intent.action,
                false
            ))) && intent.data == null)
        ) {
            shutdown()
            return START_NOT_STICKY
        }

        when (intent?.action) {
            "music.action.start" -> {
                // Start only adopts the intent's uri when none is stored yet. Play, further down,
                // replaces a stored uri.
                if (uriRadio == null && intent.data != null) {
                    uriRadio = intent.data
                }

                // A resume position is read only when the intent carries the track-name extra.
                // Otherwise playback begins at the default position.
                mPosition = if (intent.hasExtra(EXTRA_NAME_OF_TRACK)) {
                    intent.getLongExtra(EXTRA_TIME_POSITION, C.TIME_UNSET)
                } else {
                    C.TIME_UNSET
                }

                // The state is set to preparing before the player is rebuilt, so the notification
                // shows the progress bar until the ready callback moves it to 20. ensurePlayer
                // then finds a player and only clears pending handler work, including a scheduled
                // stopRunnable.
                setState(30)
                releasePlayer()
                createPlayer()
                ensurePlayer()

                AnalyticsPlayerModule.INSTANCE.sendStartEvent(
                    intent.getBooleanExtra(
                        EXTRA_IS_RADIO_STREAM,
                        false
                    )
                )
                return START_NOT_STICKY
            }

            "music.action.pause" -> {
                // Only the player is paused; it keeps its media and both locks, so play can resume
                // it without a rebuild.
                setState(10)
                player?.pause()
                AnalyticsPlayerModule.INSTANCE.sendStopEvent(player)
                return START_NOT_STICKY
            }

            "music.action.play" -> {
                AnalyticsPlayerModule.INSTANCE.sendStopEvent(player)
                // resume a paused player for the same or no uri, otherwise recreate it
                if (state == 10 && (uriRadio == intent!!.data || intent.data == null)) {
                    setState(20)
                    mMainHandler.removeCallbacks(stopRunnable)
                    player?.prepare()
                    player?.play()

                } else {
                    // Any other case rebuilds the player. A uri from the intent replaces the
                    // stored one; without a uri, the stored one is reused.
                    if (intent!!.data != null) {
                        uriRadio = intent.data
                    }
                    setState(30)
                    releasePlayer()
                    createPlayer()
                    ensurePlayer()
                    notificationManager!!.notify(ID_NOTIFICATION_RADIOSP21, buildNotification())
                }

                AnalyticsPlayerModule.INSTANCE.sendStartEvent(
                    intent.getBooleanExtra(
                        EXTRA_IS_RADIO_STREAM,
                        false
                    )
                )
                applySavedSpeed()
                return START_NOT_STICKY
            }

            "music.action.stop" -> {
                setState(0)
                AnalyticsPlayerModule.INSTANCE.sendStopEvent(player)
                if (!intent!!.type.isNullOrEmpty() && intent.type == stopActionType) {
                }
                // The player is released before the service stops, because shutdown only removes
                // the foreground notification and stops the service.
                releasePlayer()
                shutdown()
                return START_NOT_STICKY
            }
        }

        // unknown action: stop the service
        shutdown()
        return START_NOT_STICKY
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        // A positive pending seek is applied once track information is known. It is then cleared
        // so it runs only once.
        if (mSeekPosition > 0) {
            player?.seekTo(mSeekPosition)
            mSeekPosition = 0
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun setupNotificationChannel(contentBuilder: NotificationCompat.Builder) {
        // The channel is built once per service instance, with low importance and no light,
        // vibration or sound. It is visible on the lock screen. The old channel id is deleted at
        // the same time.
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(
                notificationChannelId, channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel!!.enableLights(false)
            notificationChannel!!.enableVibration(false)
            notificationChannel!!.setSound(null, null)
            notificationChannel!!.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationManager!!.createNotificationChannel(notificationChannel!!)
            notificationManager!!.deleteNotificationChannel(oldChannelId)
        }
        contentBuilder.setChannelId(notificationChannelId)
    }

    fun releasePlayer() {
        // The listener is removed before stop, so the stop produces no callbacks into this
        // service. Any failure while releasing is ignored, and the player reference is cleared
        // whatever happens.
        player?.let {
            try {
                it.removeListener(this)
                it.stop()
                it.release()
            } catch (e: Exception) {
            }
        }
        player = null
        releaseWifiLock()
        releaseWakeLock()
    }

    fun shutdown() {
        try {
            // Both the platform call and the ServiceCompat call remove the foreground
            // notification. Failures are logged, not thrown, so stopSelf and the cancel still run.
            stopForeground(true)
            ServiceCompat.stopForeground(
                this@RadioSp21PlayerService,
                ServiceCompat.STOP_FOREGROUND_REMOVE
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        try {
            stopSelf()
            NotificationManagerCompat.from(this).cancel(ID_NOTIFICATION_RADIOSP21)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun ensurePlayer() {
        try {
            // Clears every pending task on the main handler, including stopRunnable, so a
            // scheduled shutdown cannot end a fresh playback.
            mMainHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        synchronized(mLock) {
            try {
                // Creates a player only when none exists. If creation fails, anything half built
                // is released.
                if (player == null) {
                    createPlayer()
                }
            } catch (e: Exception) {
                releasePlayer()
                e.printStackTrace()
            }
        }
    }

    fun createPlayer() {
        val defaultTrackSelectorParameters: DefaultTrackSelector.Parameters =
            DefaultTrackSelector.ParametersBuilder(this).build()
        val userToken = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )

        // The data source needs a user agent; a null value from the helper fails here.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, userToken!!)

        // Create the factory
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        val trackSelector = DefaultTrackSelector(this)
        trackSelector.parameters = defaultTrackSelectorParameters
        player =
            SimpleExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector).build()

        // The player starts playing as soon as it is prepared and ready. That readiness triggers
        // the ready branch of onPlayerStateChanged.
        player!!.playWhenReady = true
        (player as SimpleExoPlayer).setThrowsWhenUsingWrongThread(false)

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.Builder().setUri(uriRadio).build())
        player?.let { exoPlayer ->
            exoPlayer.addListener(this)

            // The seek happens before the source is set, and resetPosition is the inverse of
            // having a resume position. For example, with mPosition at 30000 the player seeks to
            // 30 s, and setMediaSource(…, false) keeps that seek. With C.TIME_UNSET, resetPosition
            // is true and playback starts at the default position.
            val haveResumePosition = mPosition != C.TIME_UNSET
            exoPlayer.seekTo(mPosition)
            exoPlayer.setMediaSource(mediaSource, !haveResumePosition)
            exoPlayer.prepare()
        }
        // The saved speed is applied only after the player is assigned, so the companion's player
        // reference is not null here.
        applySavedSpeed()
        acquireWifiLock()
        acquireWakeLock()
    }

    fun acquireWakeLock() {
        val pm = this.getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen is off. It is acquired
        // without a timeout and is held until releaseWakeLock.
        wakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            RadioSp21PlayerService::class.java.simpleName
        )
        wakeLock!!.acquire()
    }

    fun acquireWifiLock() {
        val connManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mWifi =
            connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        //if connecting over wifi create a wifi lock
        if (mWifi != null && mWifi.isConnected) {
            val wm = ReaderApp.getInstance().applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG)
            wifiLock!!.acquire()
        }
    }

    private fun buildNotification(): Notification {
        val mainIntent = Intent(this@RadioSp21PlayerService, RadioSp21PlayerService::class.java)
        mainIntent.action = "music.action.main"
        mainIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingMainIntent: PendingIntent
        // FLAG_IMMUTABLE is added from API 23 onward. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing pending intent that matches.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        pendingMainIntent = PendingIntent.getActivity(
            this@RadioSp21PlayerService, 0,
            mainIntent, pendingIntentFlags
        )

        // create intent for pause action
        val pauseIntent = Intent(this@RadioSp21PlayerService, RadioSp21PlayerService::class.java)
        pauseIntent.action = "music.action.pause"
        // All of these pending intents use request code 0. They still stay separate because Intent
        // matching compares action and type.
        val pendingPauseIntent =
            PendingIntent.getService(this, 0, pauseIntent, pendingIntentFlags)

        // create intent for play action
        val playIntent = Intent(this@RadioSp21PlayerService, RadioSp21PlayerService::class.java)
        playIntent.action = "music.action.play"
        val pendingPlayIntent =
            PendingIntent.getService(this, 0, playIntent, pendingIntentFlags)
        // The stop intent's type marks it as coming from the notification's close button.
        val stopIntent = Intent(this@RadioSp21PlayerService, RadioSp21PlayerService::class.java)
        stopIntent.type = stopActionType
        stopIntent.action = "music.action.stop"
        val pendingStopIntent =
            PendingIntent.getService(this, 0, stopIntent, pendingIntentFlags)
        val remoteViews =
            RemoteViews(packageName, R.layout.radio_sp21_notification)
        val playerActivityIntent = IntentHelper.getPlayerActivityIntent(this)
        playerActivityIntent?.let { intent ->
            remoteViews.setOnClickPendingIntent(
                R.id.ui_notification_player_root,
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    pendingIntentFlags
                )
            )
        }
        remoteViews.setOnClickPendingIntent(
            R.id.ui_notification_close_button,
            pendingStopIntent
        )
        // An empty title leaves whatever the layout already shows. An empty description falls back
        // to the no-data string.
        if (!TextUtils.isEmpty(mTitle)) {
            remoteViews.setTextViewText(R.id.ui_notification_title_text_view, mTitle)
        }
        if (TextUtils.isEmpty(mNameOfTrack)) {
            remoteViews.setTextViewText(
                R.id.ui_notification_description_text_view,
                this.resources.getString(R.string.text_value_radio_notification_no_data)
            )
        } else {
            remoteViews.setTextViewText(
                R.id.ui_notification_description_text_view,
                mNameOfTrack
            )
        }
        // State 0 matches no branch, so the button and progress bar keep the layout defaults.
        when (state) {
            // paused or failed: offer to play
            10 -> {
                remoteViews.setViewVisibility(
                    R.id.ui_notification_progress_bar,
                    View.INVISIBLE
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPlayIntent
                )
                remoteViews.setImageViewResource(
                    R.id.ui_notification_player_button,
                    R.drawable.ic_radio_sp21_player_play
                )
            }

            // playing
            20 -> {
                remoteViews.setViewVisibility(
                    R.id.ui_notification_progress_bar,
                    View.INVISIBLE
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPauseIntent
                )
                remoteViews.setImageViewResource(
                    R.id.ui_notification_player_button,
                    if (!isPaused) R.drawable.ic_radio_sp21_player_pause else R.drawable.ic_radio_sp21_player_stop
                )
            }

            // preparing
            30 -> {
                remoteViews.setViewVisibility(
                    R.id.ui_notification_progress_bar,
                    View.VISIBLE
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.ui_notification_player_button,
                    pendingPauseIntent
                )
                remoteViews.setImageViewResource(
                    R.id.ui_notification_player_button,
                    if (!isPaused) R.drawable.ic_radio_sp21_player_pause else R.drawable.ic_radio_sp21_player_stop
                )
            }
        }

        // The single-argument builder has no channel. The channel is set afterwards on API 26 and
        // later, and the priority applies on older versions.
        val contentBuilder = NotificationCompat.Builder(this)

        contentBuilder.setContent(remoteViews)
            .setSmallIcon(R.drawable.push_icon)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setOngoing(true)
            .setShowWhen(true)
            .setContentIntent(pendingMainIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel(contentBuilder)
        }
        contentBuilder.priority = NotificationCompat.PRIORITY_HIGH
        return contentBuilder.build()
    }

    fun setState(state: Int) {
        // Only a real change is written. This avoids repeated storage updates when the same state
        // is set again.
        if (RadioSp21PlayerService.state != state) {
            RadioSp21PlayerService.state = state
            MediaWrapperStorageDefault.getInstance().setPlayerState(state)
        }
    }

    fun releaseWakeLock() {
        wakeLock?.let {
            // A lock that is no longer held keeps its reference. Only a release actually performed
            // here clears the field.
            if (it.isHeld) {
                it.release()
                wakeLock = null
            }
        }
    }

    fun releaseWifiLock() {
        wifiLock?.let {
            if (it.isHeld) {
                it.release()
                wifiLock = null
            }
        }
    }

    /**
     * Exposes the resume position that createPlayer seeks to.
     */
    var position: Long
        get() = mPosition
        set(position) {
            mPosition = position
        }

    /**
     * Exposes the stream flag that the notification uses to choose between the pause and stop
     * icons.
     */
    var isPaused: Boolean
        get() = isPause
        set(isPause) {
            this.isPause = isPause
        }
}
