/*
 * Shows a swipeable pager of camera media taken from the shared MediaDataHolder list, and plays a
 * video inline on the page whose play button was tapped. preparePlayVideo sizes one reusable
 * overlay from the page's thumbnail and inserts it into that page. playVideo then resolves the
 * address, from MediaStore for downloaded items or from fpath otherwise, and toPlayVlcVideo builds
 * a new VlcMediaPlayer. Player callbacks drive the spinner, seek bar and time labels, and
 * removeVideoLayout takes the overlay off the page on page change, end of playback, delete and
 * download. currentIndex tracks the page shown, while currentPlayIndex tracks the page holding the
 * overlay. Delete and download results are written back to the adapter and to MediaDataHolder's
 * deleteStateData and downloadData, which other screens share.
 */
package com.pelvino.cameradv

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Group
import androidx.core.view.get
import androidx.legacy.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.pelvino.cameradv.adapter.NewMediaPreviewAdapter
import com.pelvino.cameradv.adapter.holder.MediaDataHolder
import com.pelvino.cameradv.amba.add.EventModel
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.core.PelviNoManager
import com.pelvino.cameradv.dialog.AlertBottomDialog
import com.pelvino.cameradv.ext.dp2px
import com.pelvino.cameradv.ext.formatTimeMMss
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.icatch.AppLog
import com.pelvino.cameradv.player.VlcMediaPlayer
import com.pelvino.cameradv.utils.Android15Utils
import com.pelvino.cameradv.utils.BarUtils
import com.pelvino.cameradv.utils.EventBusUtils
import com.pelvino.cameradv.utils.LoadingUtils
import com.pelvino.cameradv.utils.ThreadUtils
import com.pelvino.cameradv.widget.LoadingDialog
import com.pelvino.cameradv.widget.imageView.MoxGeekImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Implements VlcMediaPlayer.Listener to receive playing and state callbacks. It also serves as the
 * one View.OnClickListener for the toolbar delete and download buttons and for the overlay's video
 * area and play button.
 */
class NewMediaPreviewActivity : AppCompatActivity(), VlcMediaPlayer.Listener,View.OnClickListener {

    /**
     * Adapter position of the page that hosts the player overlay. It is -1 until the first play,
     * so the page-change callback removes nothing before any video has started.
     */
    private var currentPlayIndex = -1

    private val handler = Handler(Looper.getMainLooper())

    private var tvTotalTime: TextView? = null
    private var ivPlay: ImageView? = null
    private var tvCurrentTime: TextView? = null
    private var seekBar: SeekBar? = null
    /**
     * True from the seek bar's start-touch callback to its stop-touch callback. While it is set,
     * user progress changes seek the player and the polling loop stops writing progress, so the
     * thumb does not jump under the finger.
     */
    private var isDragging = false
    private lateinit var mediaAdapter: NewMediaPreviewAdapter
    private lateinit var viewPager2: ViewPager2
    private lateinit var tvTitle: TextView
    /**
     * Position of the page the pager shows, kept current by onPageSelected. Delete, download,
     * share and the title all act on this index, not on currentPlayIndex.
     */
    private var currentIndex = 0
    private var mVlcVideoLayout: FrameLayout? = null //vlcVideo图像展示view

    private var player: VlcMediaPlayer? = null
    private var loadingView: ProgressBar? = null

    private var isExoPause = false

    /**
     * preparePlayVideo sets this from the thumbnail's aspect ratio. onConfigurationChanged reads
     * it on the way back to portrait to choose the video area's constraints.
     */
    private var isLandscapeVideo = false
    /**
     * Inflated on the first play and then moved between item layouts. mVlcVideoLayout, ivPlay, the
     * time labels, loadingView and seekBar all point into this one view, so they are null until
     * the first play.
     */
    private var playView : View? = null
    /**
     * Portrait width, height and top margin of the overlay, recorded by preparePlayVideo.
     * onConfigurationChanged restores them after the full-screen MATCH_PARENT layout.
     */
    private var playerViewOriginalWidth = 0
    private var playerViewOriginalHeight = 0

    private var playerViewOriginalTopMargin = 0

    private lateinit var topSpace: Space

    private var isNeedShare = false
    private var isNeedEdit = false

    /**
     * Address resolved by playVideo. toPlayVlcVideo hands it to each new player it builds.
     */
    private var mCurrentMediaUrl: String? = ""

    private var loadingDialog: LoadingDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.setBackgroundColor(Color.BLACK)
        setContentView(R.layout.activity_new_media_preview)


        // Registered here and unregistered in onDestroy, so eventBusEvent receives events only
        // during that span.
        EventBusUtils.register(this)
        BarUtils.transparentStatusBar(this)
        topSpace = findViewById(R.id.topSpace)
        BarUtils.addMarginTopEqualStatusBarHeight(topSpace)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        loadingDialog = LoadingUtils.createLoadingDialog(this)

        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val delete = findViewById<ImageView>(R.id.action_delete)
        delete.setOnClickListener(this)
        // The extra defaults to false, so the download button is shown unless the caller marks the
        // list as local.
        if (!intent.getBooleanExtra("KEY_IS_LOCAL",false)){
            findViewById<View>(R.id.action_download).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.action_download).setOnClickListener(this)


        tvTitle = findViewById(R.id.tv_title)
        viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)

        BarUtils.transparentStatusBar(this)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.topSpace))

        BarUtils.setStatusBarLightMode(this,false)
        BarUtils.setNavBarColor(this,getColor(R.color.black))
        Android15Utils.setNaviBarCompat(findViewById(R.id.bottom_menu))

        // Keeps currentIndex and the title in step with the pager. Swiping away from the page with
        // a visible overlay removes the overlay and stops its player, so nothing keeps playing off
        // screen. Before the first play, currentPlayIndex is -1 and this step is skipped.
        this.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                myLog("onPageSelected>>>${position}")
                currentIndex = position
                updateTitle()
                if (currentIndex != currentPlayIndex && currentPlayIndex != -1) {
                    if (mVlcVideoLayout?.visibility == View.VISIBLE) {
                        removeVideoLayout()
                    }
                }
            }
        })
        mediaAdapter = NewMediaPreviewAdapter(intent.getBooleanExtra("KEY_IS_LOCAL",false))
        // A downloaded item (isDown) starts playback only if a MediaStore query on its mediaUri
        // returns a first row. A null uri, a null cursor or an empty cursor makes the tap do
        // nothing. Items that are not downloaded go straight to preparePlayVideo with the tapped
        // button as the view.
        mediaAdapter.addOnItemChildClickListener(R.id.action_play) { adapter, view, position ->
            if (mediaAdapter.getItem(position)?.isDown == true){
                mediaAdapter.getItem(position)?.apply {
                    mediaUri?.let { uri ->
                        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA),null,null,null)?.use { cur ->
                            if (cur.moveToFirst()) {
                                // Only plays when the downloaded file still has a data path
                                cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                                cur.close()
                                preparePlayVideo(view, position)
                            }
                        }
                    }

                }
            } else {
                preparePlayVideo(view, position)
            }
        }
        viewPager2.adapter = mediaAdapter

        // Date-header entries are dropped, so pager positions count media files only. The intent's
        // KEY_CURRENT_MEDIA_INDEX (default 0) is then used as an index into this filtered list.
        val fileBeans = MediaDataHolder.instance.mediaData.toMutableList().filter { it.type != FileBean.TYPE_DATE }
        mediaAdapter.submitList(fileBeans)
        currentIndex = intent?.getIntExtra("KEY_CURRENT_MEDIA_INDEX", 0) ?: 0

        viewPager2.setCurrentItem(currentIndex, false)

        // deleteStateData is emptied at start, so it only collects beans deleted on this screen.
        // finish reports RESULT_OK for the caller to read it.
        MediaDataHolder.instance.deleteStateData.clear()
    }

    /**
     * view is the tapped play button, and its parent is the item layout that receives the overlay.
     * The overlay's size and position come from where the thumbnail is drawn, so the video
     * replaces the picture in place.
     */
    private fun preparePlayVideo(view: View, position: Int) {
        currentPlayIndex = position
        val itemLayout = view.parent as ViewGroup
        val imageView = itemLayout.findViewById<MoxGeekImageView>(R.id.iv_thumbnail)
        imageView.reset() //重置缩放比例和状态
        // Because the view was reset just before, the matrix holds the fit-to-view scale. MSCALE_Y
        // times the drawable's intrinsic height is then the picture's on-screen height.
        val matrix = imageView.imageMatrix
        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val drawable = imageView.drawable
        val imageWidth = drawable?.intrinsicWidth?.toFloat() ?: 0f

        val imageHeight = drawable?.intrinsicHeight?.toFloat() ?: 0f
        // Falls back to 2 when there is no drawable or it has no intrinsic size, which forces the
        // landscape branch. A 1920x1080 thumbnail gives about 1.78 and goes landscape; a 1080x1920
        // one gives 0.5625 and takes the else branch.
        var imageRatio = if (imageWidth == 0f || imageHeight == 0f) 2f else imageWidth / imageHeight
        val rect = RectF()
        imageView.getImageBound(rect)
        // When the image bound has no bottom, the bottom is placed at two thirds of the item
        // height, for example 800 on a 1200 px tall item.
        if (rect.bottom == 0f){
            rect.bottom = itemLayout.height - itemLayout.height / 3f
        }


        if (playView == null) {
            playView = LayoutInflater.from(this).inflate(R.layout.new_media_play_layout, null)
            mVlcVideoLayout = playView?.findViewById(R.id.video_layout)
            ivPlay = playView?.findViewById(R.id.iv_play)
            tvCurrentTime = playView?.findViewById(R.id.tv_current_time)
            tvTotalTime = playView?.findViewById(R.id.tv_total_time)
            loadingView = playView?.findViewById(R.id.progress_bar)
            seekBar = playView?.findViewById(R.id.seekBar)

        }

        // Zero when the picture size is unknown. In the landscape branch that triggers the 16:9
        // fallback below.
        var playerHeight = if (imageWidth == 0f || imageHeight == 0f) 0
        else (imageHeight * matrixValues[Matrix.MSCALE_Y]).toInt()
        if (imageRatio > 1){
            isLandscapeVideo = true
            if (playerHeight == 0) {
                // Fallback height is 9/16 of the item width, for example 607 for a 1080 px wide
                // item. The thumbnail is given the same height so picture and video line up.
                playerHeight = (itemLayout.width * 0.5625).toInt()
                imageView.layoutParams.also {
                    it.height = playerHeight
                    imageView.layoutParams = it
                }
            }
            // Places the overlay so the bottom of its video area meets the bottom edge of the
            // picture. A bottom of 900 and a height of 607 give a margin of 293, and a negative
            // result is clamped to 0.
            var playLayoutMarTop = (rect.bottom - playerHeight).toInt()
            if (playLayoutMarTop < 0){
                playLayoutMarTop = 0
            }
            // 50 dp is added below the video for the time labels and seek bar. The width follows
            // the image view, or wraps content if that view has not been measured yet.
            val playViewParams = FrameLayout.LayoutParams(if (imageView.width > 0) imageView.width else FrameLayout.LayoutParams.WRAP_CONTENT,playerHeight + this.dp2px(50))
            playViewParams.topMargin =  playLayoutMarTop

            playerViewOriginalWidth = playViewParams.width
            playerViewOriginalHeight = playViewParams.height
            playerViewOriginalTopMargin = playViewParams.topMargin
            playView?.layoutParams = playViewParams

            // The video area is hung from the top of the overlay and ends above the current-time
            // label. -1 is ConstraintLayout's unset value, which clears the bottom-to-bottom
            // anchor.
            val layoutParams = mVlcVideoLayout?.layoutParams as ConstraintLayout.LayoutParams

            layoutParams.bottomMargin = 0 // 调整 bottomMargin 为期望的距离
            layoutParams.bottomToTop = R.id.tv_current_time
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = -1
        } else {
            // Portrait-shaped media get an overlay covering the whole item, with the video area
            // anchored to the overlay's bottom.
            isLandscapeVideo = false
            val playViewParams = FrameLayout.LayoutParams(itemLayout.width,itemLayout.height)
            playViewParams.topMargin = 0
            playerViewOriginalWidth = playViewParams.width
            playerViewOriginalHeight = playViewParams.height
            playerViewOriginalTopMargin = playViewParams.topMargin
            playView?.layoutParams = playViewParams
            val layoutParams = mVlcVideoLayout?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = -1
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // removeView has no effect when the overlay is not a child of this layout. When it is one,
        // removing and re-adding puts it last, above the thumbnail.
        itemLayout.removeView(playView)
        itemLayout.addView(playView)

        // Listeners are set again on every prepare, replacing the previous ones on the reused
        // views.
        mVlcVideoLayout?.setOnClickListener(this)
        // The play button starts transparent; controlPlayView fades it in when playback pauses or
        // ends.
        ivPlay?.alpha = 0f
        ivPlay?.setOnClickListener(this)

        // The seek bar's max is set to the player's duration in onPlaybackStateChanged, so
        // progress and seekTo share the player's position units. The time label follows a user
        // drag even when the overlay is hidden.
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isDragging && fromUser) {
                    try {
                        //播放界面显示时才seekTo
                        if (mVlcVideoLayout?.visibility == View.VISIBLE) {
                            player?.seekTo(progress.toLong())
                        }
                        tvCurrentTime?.text = formatTimeMMss(progress.toLong())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragging = false
            }
        })
        tvCurrentTime?.text = "00:00"
        tvTotalTime?.text = "00:00"
        seekBar?.progress = 0

        // The visibility of this layout is the flag the whole screen uses for "a video overlay is
        // active". Seeking, polling, pausing and the page-change check all test it, and
        // toPlayVlcVideo is what sets it to VISIBLE.
        mVlcVideoLayout?.visibility = View.GONE

        playVideo()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it shows the video area and hides the
     * play button, then builds a new player each call: it sets the listener, attaches it to the
     * VLCVideoLayout inside the overlay, sets the resolved address and starts playback. Any
     * exception is printed, and the visibility changes made before it stay.
     */
    private fun toPlayVlcVideo() {
        if (!isFinishing) {
            mVlcVideoLayout?.visibility = View.VISIBLE
            ivPlay?.visibility = View.GONE
            try {
                // The player this one replaces is only stopped so far, so it is released here.
                player?.release()
                VlcMediaPlayer(this).apply {
                    setListener(this@NewMediaPreviewActivity)
                    attachViews(playView?.findViewById<VLCVideoLayout>(R.id.vlc_video))
                    mCurrentMediaUrl?.let { setMediaUrl(it) }
                    // The field is assigned before play(), so listener callbacks that read player
                    // see this instance.
                    player = this
                    play()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forces portrait again, then finds the page of currentPlayIndex through the pager's first
     * child, its internal RecyclerView. If that page has no laid-out view, nothing is detached or
     * stopped.
     */
    private fun removeVideoLayout() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val rv = viewPager2[0] as RecyclerView
        val layoutManager = rv.layoutManager
        val itemView = layoutManager?.findViewByPosition(currentPlayIndex)
        myLog("itemView>>>>${itemView}||${currentPlayIndex}")
        if (itemView is ViewGroup) {
            // Views are detached on the main thread before the overlay leaves the page. Only stop
            // runs on the IO dispatcher, and the player object is kept until toPlayVlcVideo or
            // destroyPlayer releases it.
            player?.detachViews()
            itemView.removeView(playView)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    if (!isFinishing) {
                        player?.stop()
                    }
                }
            }
        }
    }
    /**
     * Portrait puts the pager back between topSpace and the bottom menu, re-enables swiping and
     * restores the overlay's saved size and the video area's constraints. Any other orientation
     * stretches the pager and overlay over the whole screen and centers the video with all four
     * constraints. Swiping is turned off there so the page holding the video cannot change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager2.isUserInputEnabled = true
            val pagerParams = viewPager2.layoutParams as ConstraintLayout.LayoutParams
            pagerParams.startToStart = PARENT_ID
            pagerParams.endToEnd = PARENT_ID
            pagerParams.topToTop = -1
            pagerParams.bottomToBottom = -1
            pagerParams.bottomToTop = R.id.bottom_menu
            pagerParams.topToBottom = topSpace.id
            playView?.layoutParams?.apply {
                this as FrameLayout.LayoutParams
                width = playerViewOriginalWidth
                height = playerViewOriginalHeight
                setMargins(0,playerViewOriginalTopMargin,0,0)
            }
            playView?.findViewById<FrameLayout>(R.id.video_layout)?.apply {
                layoutParams?.apply {
                    this as ConstraintLayout.LayoutParams
                    if (isLandscapeVideo){
                        bottomMargin = 0
                        bottomToTop = R.id.tv_current_time
                        bottomToBottom = -1
                        topToTop = PARENT_ID
                        leftToLeft = PARENT_ID
                        rightToRight = PARENT_ID
                    } else {
                        bottomToTop = -1
                        bottomToBottom = PARENT_ID
                        topToTop = -1
                        leftToLeft = -1
                        rightToRight = -1
                    }
                }
            }
            // Controls come back whenever portrait returns, including after a tap on the video
            // area made them visible in landscape.
            playView?.findViewById<Group>(R.id.control_view)?.visibility = View.VISIBLE
        } else {
            viewPager2.isUserInputEnabled = false

            val pagerParams = viewPager2.layoutParams as ConstraintLayout.LayoutParams
            pagerParams.startToStart = PARENT_ID
            pagerParams.endToEnd = PARENT_ID
            pagerParams.topToTop = PARENT_ID
            pagerParams.bottomToBottom = PARENT_ID
            pagerParams.bottomToTop = -1
            pagerParams.topToBottom = -1
            playView?.layoutParams?.apply {
                this as FrameLayout.LayoutParams
                width = MATCH_PARENT
                height = MATCH_PARENT
                setMargins(0,0,0,0)

            }

            playView?.findViewById<FrameLayout>(R.id.video_layout)?.apply {

                layoutParams?.apply {
                   this as ConstraintLayout.LayoutParams
                    bottomToTop = -1
                    bottomToBottom = PARENT_ID
                    topToTop = PARENT_ID
                    leftToLeft = PARENT_ID
                    rightToRight = PARENT_ID
                }
            }
            // The else branch covers every non-portrait value of newConfig. The controls are
            // hidden only when the activity's own configuration reports landscape.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playView?.findViewById<Group>(R.id.control_view)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The player is stopped and released before the EventBus unregistration and the superclass
     * call.
     */
    override fun onDestroy() {
        destroyPlayer()
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * The shared media list is always cleared. The player is stopped and released whenever there
     * is one, playing or paused.
     */
    private fun destroyPlayer() {
        try {
            MediaDataHolder.instance.mediaData.clear()
            if (player != null) {
                player?.stop()
                player?.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called on the main thread. Only an event whose modelTagId is 33 closes the screen, through
     * the back dispatcher and therefore through finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusEvent(event: EventModel) {
        if (event.modelTagId == 33) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Shows a 1-based position over the item count, so the third of 10 items reads "3/10". It is
     * called after each page change and each deletion.
     */
    private fun updateTitle() {
        tvTitle.text = "${currentIndex + 1}/${mediaAdapter.itemCount}"
    }

    /**
     * Polls the player every 50 ms while it plays and the overlay is visible, with each call
     * scheduling the next in lifecycleScope. The loop ends once the player stops playing, the
     * overlay is hidden, the activity is finishing or the scope is cancelled on destroy.
     */
    private fun getCurrentPlayerPosition() {
        if (!isDragging) {
            if (mVlcVideoLayout?.visibility == View.VISIBLE) {
                seekBar?.progress = player?.currentPosition?.toInt() ?: 0
            }
        }
        if (mVlcVideoLayout?.visibility == View.VISIBLE) {
            tvCurrentTime?.text = formatTimeMMss(player?.currentPosition ?: 0L)
            if (player?.isPlaying == true) {
                lifecycleScope.launch {
                    if (!isFinishing) {
                        delay(50)
                        getCurrentPlayerPosition()
                    }
                }
            }
        }

    }

    /**
     * Only a start of playing begins polling; a pause needs no action because the loop stops on
     * its own.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            getCurrentPlayerPosition()
        }
    }

    /**
     * READY hides the spinner and BUFFERING shows it; both set the total-time label and seek bar
     * max from the duration. ENDED shows the play button, moves the label and seek bar to the end
     * and removes the overlay. Other states are only logged.
     */
    @SuppressLint("SetTextI18n")
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        AppLog.e("播放", "state=====$playbackState")

        when (playbackState) {
            VlcMediaPlayer.STATE_READY -> {
                myLog("video duration:${player?.duration}")
                loadingView?.visibility = View.GONE
                tvTotalTime?.text = formatTimeMMss(player?.duration ?: 0L)
                seekBar?.max = player?.duration?.toInt() ?: 0
            }
            VlcMediaPlayer.STATE_BUFFERING -> {
                myLog("STATE_BUFFERING.....")
                loadingView?.visibility = View.VISIBLE
                tvTotalTime?.text = formatTimeMMss(player?.duration ?: 0L)
                seekBar?.max = player?.duration?.toInt() ?: 0
            }
            VlcMediaPlayer.STATE_ENDED -> {
                controlPlayView(true)
                tvCurrentTime?.text = tvTotalTime?.text
                seekBar?.progress = seekBar?.max ?: 0
                // The overlay leaves the page here, so playing again goes through the item's own
                // play button and preparePlayVideo.
                removeVideoLayout()
            }

        }


    }

    /**
     * Every way out of the screen, including back and the EventBus close, reports RESULT_OK to the
     * caller whether or not anything was deleted.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // Passes false, so leaving the screen pauses the player without fading in the play button.
        pauseVideo(false)
    }

    /**
     * Resolves the address of the item at currentPlayIndex. A downloaded item reads the MediaStore
     * DATA column of the query's first row, and any other item uses fpath. If the query returns no
     * cursor, mediaUrl stays null and toPlayVlcVideo builds the player without an address.
     */
    private fun playVideo() {
        var mediaUrl: String? = null
        mediaAdapter.getItem(currentPlayIndex)?.apply {
            if (isDown){
                myLog("local ${mediaUri}")
                mediaUri?.let {
                    contentResolver.query(it, arrayOf(MediaStore.MediaColumns.DATA),null,null,null)?.use { cursor ->
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        cursor.moveToFirst()
                        mediaUrl = cursor.getString(columnIndex)
                    }
                }
            } else {
                myLog("online ${fpath}")
                mediaUrl = fpath
            }
        } ?: return
        mCurrentMediaUrl = mediaUrl

        toPlayVlcVideo()

    }

    /**
     * Acts only when the overlay is visible and the player reports playing. isShowUi decides
     * whether the play button fades in, and exceptions from the player are printed.
     */
    private fun pauseVideo(isShowUi: Boolean = true) {
        try {
            if (mVlcVideoLayout?.visibility == View.VISIBLE &&
                    player?.isPlaying == true) {
                player?.pause()
                if (isShowUi) {
                    controlPlayView(true)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Showing makes the button visible first, then fades alpha from 0 to 1 over 200 ms. Hiding
     * fades from 1 to 0 and sets GONE only in onAnimationEnd, so the button stays on screen while
     * it fades.
     */
    private fun controlPlayView(show: Boolean) {
        if (show) {
            ivPlay?.visibility = View.VISIBLE
            ivPlay?.let {
                ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                    duration = 200L
                }.start()
            }

        } else {
            ivPlay?.let {
                ObjectAnimator.ofFloat(it, "alpha", 1f, 0f).apply {
                    duration = 200L
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            it.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                }.start()
            }
        }
    }

    override fun onClick(v: View?) {
        // A tap on the video area pauses playback, fading in the play button, and shows the
        // controls group.
        if (v?.id == R.id.video_layout) {
            pauseVideo()
            playView?.findViewById<Group>(R.id.control_view)?.visibility = View.VISIBLE
        } else if (v?.id == R.id.iv_play) {
            // Acts only while the overlay is visible. A stopped player is replaced through
            // playVideo, which resolves the address again and builds a new instance. A paused one
            // simply resumes, and both fade the button out.
            if (mVlcVideoLayout?.visibility == View.VISIBLE) {
                if (player?.isStop == true) {
                    playVideo()
                    controlPlayView(false)
                } else if (player?.isPlaying == false) {
                    player?.play()
                    controlPlayView(false)
                }
            }
        } else if (v?.id == R.id.action_delete){
            // Asks for confirmation first. On confirm, a visible overlay is removed before
            // anything is deleted so the player is not left pointing at the file.
            val currentBean = mediaAdapter.getItem(currentIndex)
            myLog("index:${currentIndex}|type:${currentBean?.type}")
            AlertBottomDialog
                .Builder(supportFragmentManager,"DELETE")
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.delete_file_tips))
                .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                override fun onNegativeClick() {
                    super.onNegativeClick()
                }
                override fun onPositiveClick() {
                    super.onPositiveClick()
                    myLog("删除文件:$currentIndex")
                    if (mVlcVideoLayout?.visibility == View.VISIBLE) {
                        removeVideoLayout()
                    }
                    val fileBean = mediaAdapter.getItem(currentIndex)
                    if (fileBean != null) {
                        if (intent.getBooleanExtra("KEY_IS_LOCAL",false)){
                            // From API 30, deleting another app's MediaStore item needs the user's
                            // consent. createDeleteRequest yields an intent sender for the system
                            // dialog, and deleteIntentResultLauncher completes the bookkeeping.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val deleteRequest =
                                    MediaStore.createDeleteRequest(contentResolver, listOf(fileBean.mediaUri!!))
                                val intentSenderRequest = IntentSenderRequest.Builder(deleteRequest.intentSender).build()

                                deleteIntentResultLauncher.launch(intentSenderRequest)
                            }else {
                                try {
                                    contentResolver.delete(fileBean.mediaUri!!, null, null)
                                    this@NewMediaPreviewActivity.showMessage(R.id.root_view, R.id.topSpace,getString(R.string.successfully_deleted))
                                    if (mediaAdapter.getItem(currentIndex) != null) {
                                        // The bean is recorded before removeAt, because after
                                        // removal currentIndex points at the next item. With 5
                                        // items, removing index 2 moves the former index 3 into
                                        // slot 2.
                                        MediaDataHolder.instance.deleteStateData.add(
                                            mediaAdapter.getItem(
                                                currentIndex
                                            )!!
                                        )
                                    }
                                    mediaAdapter.removeAt(currentIndex)
                                    updateTitle()
                                    // Deleting the last item closes the screen, which reports
                                    // RESULT_OK through finish.
                                    if (mediaAdapter.itemCount == 0) {
                                        onBackPressedDispatcher.onBackPressed()
                                    }
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // The camera delete runs on an IO thread behind the loading dialog.
                            // The dialog is closed in both onSuccess and onFail.
                            LoadingUtils.showDialog(loadingDialog)
                            ThreadUtils.executeByIo(object : ThreadUtils.Task<Boolean>() {
                                override fun doInBackground(): Boolean? {
                                    return PelviNoManager.getCamera().deleteMediaFile(fileBean.fpath)
                                }

                                override fun onSuccess(result: Boolean?) {
                                    LoadingUtils.closeDialog(loadingDialog)
                                    // Covers both false and null results, which are routed to
                                    // onFail and show the failure message.
                                    if (result != true) {
                                        onFail(null)
                                        return
                                    }
                                    this@NewMediaPreviewActivity.showMessage(R.id.root_view, R.id.topSpace,getString(R.string.successfully_deleted))
                                    MediaDataHolder.instance.deleteStateData.add(mediaAdapter.getItem(currentIndex)!!)
                                    mediaAdapter.removeAt(currentIndex)
                                    updateTitle()
                                    if (mediaAdapter.itemCount == 0) {
                                        onBackPressedDispatcher.onBackPressed()
                                    }
                                }

                                override fun onFail(t: Throwable?) {
                                    LoadingUtils.closeDialog(loadingDialog)
                                    this@NewMediaPreviewActivity.showMessage(R.id.root_view, R.id.topSpace,getString(R.string.failed_to_delete))
                                }

                                override fun onCancel() {

                                }
                            })
                        }
                    }
                }

            }).show()




        } else if (v?.id == R.id.action_download){
            mediaAdapter.getItem(currentIndex)?.let {
                    if (it.isDown){
                        this.showMessage(R.id.root_view, R.id.topSpace, getString(R.string.file_downloaded))
                    } else {
                        toDownload(it)
                    }
            }
        }
    }

    /**
     * Removes a visible overlay first. The position stored on the bean is currentIndex plus its
     * groupCount as a string, so index 4 with groupCount 2 gives "6". The bean is queued in the
     * shared downloadData, and the download screen opens with a message formatted for one file.
     * The result arrives in startDownloadForResult.
     */
    private fun toDownload(fileBean: FileBean) {
        if (mVlcVideoLayout?.visibility == View.VISIBLE) {
            removeVideoLayout()
        }

        fileBean.setAdapterPosition("${currentIndex + fileBean.groupCount}")
        MediaDataHolder.instance.downloadData.add(fileBean)
        val intent = Intent(this, NewMediaDownloadActivity::class.java)
        intent.putExtra("KEY_TO_DOWNLOAD_MESSAGE", String.format(
            getString(R.string.d_files_have_been_added_to_the_download_list), 1))
        startDownloadForResult.launch(intent)
    }
    /**
     * Pauses playback, then offers the bean's mediaUri to a chooser with no title. TYPE_PHOTO
     * items are sent as image/jpeg and every other type as video/mp4.
     */
    private fun toShare(fileBean: FileBean) {
        pauseVideo()
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileBean.mediaUri)
        shareIntent.type = if (fileBean.type == FileBean.TYPE_PHOTO) "image/jpeg" else "video/mp4"
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * Declared as a property initializer, so it is registered while the activity is constructed,
     * as the Activity Result API requires. Only RESULT_OK, meaning the user approved the system
     * dialog, removes the item; any other result leaves the list unchanged.
     */
    private val deleteIntentResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            this.showMessage(R.id.root_view, R.id.topSpace,getString(R.string.successfully_deleted))
            MediaDataHolder.instance.deleteStateData.add(mediaAdapter.getItem(currentIndex)!!)

            mediaAdapter.removeAt(currentIndex)

            updateTitle()
            if (mediaAdapter.itemCount == 0) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * On RESULT_OK, each entry of downloadStateMap marks the current page's bean as downloaded,
     * sets its mediaUri to the entry's uri and rebinds that page. The keys are only logged, and
     * the uri of the last entry visited is the one kept. A pending share then runs and
     * downloadData is cleared; any other result leaves downloadData as it is.
     */
    private val startDownloadForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            myLog("download result ok")
            val map = MediaDataHolder.instance.downloadStateMap
            for ((k,v) in map) {
                myLog("position:$k|uri:$v")
                mediaAdapter.getItem(currentIndex)?.apply {
                    isDown = true
                }
                mediaAdapter.getItem(currentIndex)?.apply {
                    mediaUri = v
                }
                mediaAdapter.notifyItemChanged(currentIndex)
            }
            if (isNeedShare){
                isNeedShare = false
                mediaAdapter.getItem(currentIndex)?.let {
                    toShare(it)
                }
            }
            MediaDataHolder.instance.downloadData.clear()
        }
    }
}
