/*
 * Shows media as a three-column grid grouped under full-width date header rows, filtered by a tab
 * bar, with a selection mode for deleting and downloading. MediaViewModel supplies the list and
 * the load and delete states through LiveData observed here; the list observer drops rows whose
 * path lacks an accepted extension before the list reaches NewMediaListAdapter. Selection is held
 * as adapter positions stored as strings in three collections, which the click handlers keep in
 * step with each row's isSelect flag. The preview and download screens are started for a result
 * and exchange rows with this screen through the MediaDataHolder singleton.
 */
package com.pelvino.cameradv

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.pelvino.cameradv.adapter.NewMediaListAdapter
import com.pelvino.cameradv.adapter.holder.MediaDataHolder
import com.pelvino.cameradv.amba.add.EventModel
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.bean.LoadState
import com.pelvino.cameradv.dialog.AlertBottomDialog
import com.pelvino.cameradv.ext.dp2px
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.utils.Android15Utils
import com.pelvino.cameradv.utils.BarUtils
import com.pelvino.cameradv.utils.EventBusUtils
import com.pelvino.cameradv.utils.LoadingUtils
import com.pelvino.cameradv.vm.MediaViewModel
import com.pelvino.cameradv.widget.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own click listener, so the select toggle, select-all, delete and download
 * views all go through the single onClick below, which dispatches on the view id.
 */
class NewCameraMediaActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var ivBack: ImageView
    private lateinit var bottomMenu: LinearLayout
    private lateinit var ivSelect: AppCompatImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSelectAll: TextView
    private lateinit var ivDelete: ImageView
    private lateinit var ivDownload: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var noContentView: TextView
    private lateinit var mediaAdapter: NewMediaListAdapter
    private lateinit var viewModel: MediaViewModel
    private lateinit var tabLayout: TabLayout
    private var loadingDialog: LoadingDialog? = null
    /**
     * While true, taps on rows toggle their selection instead of opening the preview, and the tabs
     * are disabled.
     */
    private var selectMode: Boolean = false
    /**
     * Adapter positions, as strings, of selected media rows (never headers); its size is the count
     * shown in the title and is what gets deleted or downloaded.
     */
    private val selectedIndexList = arrayListOf<String>()
    /**
     * Adapter positions, as strings, of date header rows whose isSelect is true; outSelectMode
     * uses it to clear those flags.
     */
    private val selectDateIndexList = arrayListOf<String>()
    /**
     * Maps a header's position string to how many of its children are selected; a header counts as
     * fully selected when this equals its mediaCount.
     */
    private val selectDateMapping = mutableMapOf<String, Int>()
    /**
     * Reflects the state the select-all button last applied; it is reset to false on each entry
     * into select mode.
     */
    private var selectAll: Boolean = false
    private var isNeedEdit: Boolean = false
    /**
     * Only the latest scroll step's delta from onScrolled is kept, not a running total; it is
     * replayed after a delete reloads the list.
     */
    private var lastDx: Int = 0
    private var lastDy: Int = 0
    /**
     * Set just before a delete is requested so the next list emission scrolls by the last delta
     * instead of jumping back to the top.
     */
    private var isDelete2Refresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_camera_media)

        BarUtils.setStatusBarLightMode(this, false)

        ivBack = findViewById(R.id.action_back)
        ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        tabLayout = findViewById(R.id.tablayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each tab maps to a filter value: tab 0 passes -1, tab 1 videos and tab 2 photos.
                // The same mapping is rebuilt for deletes from selectedTabPosition.
                when (tab?.position) {
                    0 -> {
                        viewModel.updateFilter(this@NewCameraMediaActivity, -1)
                    }
                    1 -> {
                        viewModel.updateFilter(this@NewCameraMediaActivity, FileBean.TYPE_VIDEO)
                    }
                    2 -> {
                        viewModel.updateFilter(this@NewCameraMediaActivity, FileBean.TYPE_PHOTO)
                    }
                    else -> {}
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        bottomMenu = findViewById(R.id.bottom_menu)
        ivSelect = findViewById<AppCompatImageView>(R.id.action_select)
        ivSelect.setOnClickListener(this)
        tvTitle = findViewById(R.id.tv_title)
        tvSelectAll = findViewById(R.id.tv_select_all)
        tvSelectAll.setOnClickListener(this)
        ivDelete = findViewById(R.id.action_delete)
        ivDelete.setOnClickListener(this)
        ivDownload = findViewById(R.id.action_download)
        ivDownload.setOnClickListener(this)
        noContentView = findViewById(R.id.no_content_view)
        recyclerView = findViewById(R.id.recyclerView)

        // 添加状态栏高度的顶部边距
        BarUtils.transparentStatusBar(this)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.topSpace))
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.setNavBarColor(this, getColor(R.color.black))
        Android15Utils.setNaviBarCompat(recyclerView)

        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Date headers take all 3 spans so each group starts on its own full-width row, and
            // media rows take 1 span, giving three per row.
            override fun getSpanSize(position: Int): Int {
                val isGroupType = mediaAdapter.getItem(position)?.type == FileBean.TYPE_DATE
                return if (isGroupType) 3 else 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // These offsets apply to every row, headers included, in pixels converted from dp.
                outRect.left = this@NewCameraMediaActivity.dp2px(5)
                outRect.right = this@NewCameraMediaActivity.dp2px(5)
                outRect.top = this@NewCameraMediaActivity.dp2px(10)
            }
        })
        // Pins the header view type 1 at the top while its group scrolls.
        recyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false).create()
        )

        mediaAdapter = NewMediaListAdapter()
        mediaAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            if (selectMode) {
                // Taps on a header row in select mode are ignored here; headers are toggled only
                // through their iv_select child.
                val isGroupType = baseQuickAdapter.getItem(position)?.type == FileBean.TYPE_DATE
                if (!isGroupType) {
                    val oldSelectState = baseQuickAdapter.getItem(position)?.isSelect?:false
                    baseQuickAdapter.getItem(position)?.isSelect = !oldSelectState
                    baseQuickAdapter.notifyItemChanged(position)

                    // groupIndex is the adapter position of the row's header; it falls back to 0
                    // when the row is missing. The count in selectDateMapping under this key is
                    // moved up or down by one with each toggle.
                    val oldGroupIndex = baseQuickAdapter.getItem(position)?.groupIndex?:0
                    if (baseQuickAdapter.getItem(position)?.isSelect==true) {
                        selectedIndexList.add("$position")

                        if (selectDateMapping.containsKey("$oldGroupIndex")) {
                            val number = selectDateMapping["$oldGroupIndex"]?:0
                            selectDateMapping.remove("$oldGroupIndex")
                            selectDateMapping["$oldGroupIndex"] = number+1
                        } else {
                            selectDateMapping["$oldGroupIndex"] = 1
                        }
                    } else {
                        if (selectedIndexList.isNotEmpty()) {
                            // Removes by value, the position string, not by index, so the list's
                            // other entries keep their order.
                            selectedIndexList.remove("$position")
                        }

                        // A deselect only decrements an existing count; if the header has no
                        // entry, nothing is recorded.
                        if (selectDateMapping.containsKey("$oldGroupIndex")) {
                            val number = selectDateMapping["$oldGroupIndex"]?:0
                            selectDateMapping.remove("$oldGroupIndex")
                            selectDateMapping["$oldGroupIndex"] = number-1
                        }
                    }

                    // As on the select icon, the header is selected exactly when all its children are.
                    baseQuickAdapter.getItem(oldGroupIndex)?.isSelect = baseQuickAdapter.getItem(oldGroupIndex)?.mediaCount == selectDateMapping["$oldGroupIndex"]
                    // Example: a header at 0 with mediaCount 3; selecting rows 1, 2 and 3 takes
                    // its count to 3, so the header becomes selected, and deselecting any one
                    // drops it back.
                    baseQuickAdapter.notifyItemChanged(oldGroupIndex)
                    if (baseQuickAdapter.getItem(oldGroupIndex)?.isSelect==true) {
                        selectDateIndexList.add("$oldGroupIndex")
                    } else {
                        selectDateIndexList.remove("$oldGroupIndex")
                    }
                }

                // The title shows only media rows selected, never headers.
                tvTitle.text = String.format(getString(R.string.choosed), "${selectedIndexList.size}")
            } else {
                // The preview reads the full current list, headers included, from the holder; the
                // download data and state map are cleared so results from an earlier visit are not
                // applied on return.
                MediaDataHolder.instance.mediaData.clear()
                MediaDataHolder.instance.mediaData.addAll(baseQuickAdapter.items)
                MediaDataHolder.instance.downloadData.clear()
                MediaDataHolder.instance.downloadStateMap.clear()
                myLog("position>>>$position|groupCount>>>${baseQuickAdapter.getItem(position)?.groupCount}")

                val groupCount = baseQuickAdapter.getItem(position)?.groupCount?:0
                // The preview index is the adapter position minus the row's groupCount. For
                // example, position 5 with groupCount 2 opens index 3.
                val newPosition = position - groupCount
                myLog("newPosition>>>>$newPosition")

                val intent = Intent(this, NewMediaPreviewActivity::class.java)
                intent.putExtra("KEY_CURRENT_MEDIA_INDEX", newPosition)
                startPreviewForResult.launch(intent)
            }
        }
        mediaAdapter.addOnItemChildClickListener(
            R.id.iv_select,
        ) { baseQuickAdapter, view, position ->
            if (selectMode) {
                val isGroupType = baseQuickAdapter.getItem(position)?.type == FileBean.TYPE_DATE
                if (isGroupType) {
                    val oldSelectState = baseQuickAdapter.getItem(position)?.isSelect ?: false
                    baseQuickAdapter.getItem(position)?.isSelect = !oldSelectState
                    baseQuickAdapter.notifyItemChanged(position)
                    if (baseQuickAdapter.getItem(position)?.isSelect == true) {
                        selectDateIndexList.add("$position")
                    } else {
                        selectDateIndexList.remove("$position")
                    }

                    // The loop bound starts at the group's last child: header position plus
                    // mediaCount. For example, a header at 4 with mediaCount 3 visits rows 7, 6
                    // and 5 and stops before 4.
                    var mediaCount = baseQuickAdapter.getItem(position)?.mediaCount ?: 0
                    mediaCount += position
                    myLog("media count=${mediaCount}|oldGroupState=$oldSelectState")

                    // Walks the group's children from the last one back towards the header
                    if (mediaCount > 0) {
                        while (mediaCount > position) {
                            val i = mediaCount
                            // If the header was selected before this tap, selected children are
                            // cleared; otherwise unselected children are selected. Rows already in
                            // the target state are skipped, so selectedIndexList gets no
                            // duplicates.
                            if (oldSelectState) {
                                if (baseQuickAdapter.getItem(i)?.isSelect == true) {
                                    baseQuickAdapter.getItem(i)?.isSelect = false
                                    baseQuickAdapter.notifyItemChanged(i)
                                    selectedIndexList.remove("$i")
                                }
                            } else {
                                // A missing row gives null, not false, so it is neither selected
                                // nor added.
                                if (baseQuickAdapter.getItem(i)?.isSelect == false) {
                                    baseQuickAdapter.getItem(i)?.isSelect = true
                                    baseQuickAdapter.notifyItemChanged(i)
                                    selectedIndexList.add("$i")
                                }
                            }
                            mediaCount--
                        }
                    }

                    // isSelect=true,表示上次状态是未选中，isSelect=false,则相反
                    if (!oldSelectState) {
                        selectDateMapping.remove("$position")
                        // After selecting a whole group, its count is set to the full mediaCount,
                        // which matches the header test used by the child handlers.
                        selectDateMapping["$position"] = baseQuickAdapter.getItem(position)?.mediaCount ?: 0
                    } else {
                        selectDateMapping.remove("$position")
                    }
                } else {
                    // Same toggle and header count bookkeeping as a media row tap in the item
                    // click listener above.
                    val oldSelectState = baseQuickAdapter.getItem(position)?.isSelect?:false
                    baseQuickAdapter.getItem(position)?.isSelect = !oldSelectState
                    baseQuickAdapter.notifyItemChanged(position)
                    val oldGroupIndex = baseQuickAdapter.getItem(position)?.groupIndex?:0
                    if (baseQuickAdapter.getItem(position)?.isSelect==true) {
                        selectedIndexList.add("$position")

                        if (selectDateMapping.containsKey("$oldGroupIndex")) {
                            val number = selectDateMapping["$oldGroupIndex"]?:0
                            selectDateMapping.remove("$oldGroupIndex")
                            selectDateMapping["$oldGroupIndex"] = number+1
                        } else {
                            selectDateMapping["$oldGroupIndex"] = 1
                        }
                    } else {
                        selectedIndexList.remove("$position")

                        if (selectDateMapping.containsKey("$oldGroupIndex")) {
                            val number = selectDateMapping["$oldGroupIndex"]?:0
                            selectDateMapping.remove("$oldGroupIndex")
                            selectDateMapping["$oldGroupIndex"] = number-1
                        }
                    }

                    // The header is selected again only when every child is selected.
                    baseQuickAdapter.getItem(oldGroupIndex)?.isSelect = baseQuickAdapter.getItem(oldGroupIndex)?.mediaCount == selectDateMapping["$oldGroupIndex"]
                    baseQuickAdapter.notifyItemChanged(oldGroupIndex)
                    if (baseQuickAdapter.getItem(oldGroupIndex)?.isSelect==true) {
                        selectDateIndexList.add("$oldGroupIndex")
                    } else {
                        selectDateIndexList.remove("$oldGroupIndex")
                    }
                }

                tvTitle.text = String.format(getString(R.string.choosed), "${selectedIndexList.size}")
            }
        }
        recyclerView.adapter = mediaAdapter
        // With no item animator, the many notifyItemChanged calls update rows without change
        // animations.
        recyclerView.itemAnimator = null
        // Records each scroll step so a reload after a delete can scroll by the same delta.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastDx = dx
                lastDy = dy
            }
        })

        loadingDialog = LoadingUtils.createLoadingDialog(this)
        // Observers are attached in onCreate with this activity as lifecycle owner, so they only
        // get updates while the activity is at least started.
        viewModel = ViewModelProvider(this)[MediaViewModel::class.java]
        viewModel.loadState.observe(this, loadObservable)
        viewModel.mediaList.observe(this, mediaListObservable)
        viewModel.deleteState.observe(this, deleteObservable)
    }

    override fun onResume() {
        super.onResume()
        // The list is loaded only while the adapter is empty, so returning from the preview or
        // download screen keeps the current list and scroll position.
        if (mediaAdapter.itemCount == 0) {
            viewModel.loadMediaList(this)
        }
    }

    /**
     * Drives the loading dialog only; list content arrives through mediaListObservable.
     */
    private val loadObservable = Observer<LoadState> {
        when (it) {
            is LoadState.Loading -> {
                LoadingUtils.showDialog(loadingDialog)
            }
            is LoadState.Success -> {
                LoadingUtils.closeDialog(loadingDialog)
            }
            is LoadState.Error -> {
                LoadingUtils.closeDialog(loadingDialog)
            }
        }
    }

    /**
     * The deleted count message is built from selectedIndexList before outSelectMode, which uses
     * those same lists to clear row flags.
     */
    private val deleteObservable = Observer<LoadState> {
        when (it) {
            is LoadState.Loading -> {
                LoadingUtils.showDialog(loadingDialog)
            }
            is LoadState.Success -> {
                LoadingUtils.closeDialog(loadingDialog)
                this.showMessage(
                    R.id.root_view,
                    R.id.topSpace,
                    String.format(getString(R.string.d_files_deleted), selectedIndexList.size)
                )
                outSelectMode()
            }
            is LoadState.Error -> {
                LoadingUtils.closeDialog(loadingDialog)
            }
        }
    }

    private val mediaListObservable = Observer<MutableList<FileBean>> {
        // 过滤掉非视频或图片的无效文件名
        for (index in it.size - 1 downTo 0) {
            val fileBean = it[index]
            if (!isValidBeanName(fileBean.path)) {
                // A row whose path fails the extension check is removed if its time is
                // "1970-01-01" or it is not a date header, so date headers with other times stay.
                if (fileBean.time == "1970-01-01"){
                    it.removeAt(index)
                } else if(fileBean.type != FileBean.TYPE_DATE) {
                    it.removeAt(index)
                }
            }
        }
        // The list emitted by the LiveData is filtered in place before it is submitted.
        mediaAdapter.submitList(it)
        if (it.isNotEmpty()) {
            noContentView.visibility = View.GONE
            // Posting defers the scroll until the new list has been laid out.
            recyclerView.post {
                if (isDelete2Refresh) {
                    isDelete2Refresh = false
                    // After a delete-driven reload, it scrolls by the last recorded step;
                    // otherwise it returns to the top.
                    recyclerView.smoothScrollBy(lastDx, lastDy)
                } else {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        } else {
            noContentView.visibility = View.VISIBLE
        }
    }

    /**
     * Compared against the lowercased extension, so entries here must be lowercase.
     */
    private val acceptedExtensions: Set<String> = setOf("mp4", "jpg", "png")

    /**
     * Returns true only when the text after the last dot, lowercased, is in acceptedExtensions.
     * "A.MP4" passes, while "a.mp4.tmp", names with no dot, and null fail.
     */
    private fun isValidBeanName(beanName: String?): Boolean {
        if (beanName == null) return false
        val normalized = beanName.lowercase()
        if (!normalized.contains(".")) return false
        val ext = normalized.substringAfterLast(".")
        return acceptedExtensions.contains(ext)
    }

    override fun onStart() {
        super.onStart()
        // EventBus registration spans onStart to onStop, so events posted while stopped are not
        // received unless sticky.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    /**
     * Being sticky, an event posted while the activity was stopped is delivered on the next
     * register in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventBusEvent(event: EventModel) {
        if (event.modelTagId == 33) {
            // The sticky event is removed before leaving, so it is not delivered again to a later
            // registration.
            EventBusUtils.removeStickyEvent(event)
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private val startPreviewForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                myLog("download result ok")
                // Keys of downloadStateMap are adapter positions as strings (the adapterPosition
                // set in the download branch of onClick); each one marks that row as downloaded
                // with its new uri.
                if (MediaDataHolder.instance.downloadStateMap.isNotEmpty()) {
                    MediaDataHolder.instance.downloadStateMap.forEach { (position, uri) ->
                        myLog("position:${position}|uri:$uri")
                        mediaAdapter.getItem(position.toInt())?.isDown = true
                        mediaAdapter.getItem(position.toInt())?.mediaUri = uri
                        mediaAdapter.notifyItemChanged(position.toInt())
                    }
                    MediaDataHolder.instance.downloadStateMap.clear()
                }

                // The type uses the same tab mapping as the tab listener, so the delete reloads
                // under the current filter.
                val type = when {
                    tabLayout.selectedTabPosition == 1 -> {
                        FileBean.TYPE_VIDEO
                    }
                    tabLayout.selectedTabPosition == 2 -> {
                        FileBean.TYPE_PHOTO
                    }
                    else -> {
                        -1
                    }
                }
                // Rows removed from the preview come back through deleteStateData; deleting them
                // here sets isDelete2Refresh so the reloaded list scrolls by the last step instead
                // of to the top.
                if (MediaDataHolder.instance.deleteStateData.isNotEmpty()) {
                    isDelete2Refresh = true
                    viewModel.deleteMedia(
                        this,
                        MediaDataHolder.instance.deleteStateData,
                        type = type
                    )
                }
            }
        }

    private val startDownloadForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                myLog("download result ok")
                // Same row update as after the preview; only downloads completed on the download
                // screen appear in the map.
                if (MediaDataHolder.instance.downloadStateMap.isNotEmpty()) {
                    MediaDataHolder.instance.downloadStateMap.forEach { (position, uri) ->
                        myLog("position:${position}|uri:$uri")
                        mediaAdapter.getItem(position.toInt())?.isDown = true
                        mediaAdapter.getItem(position.toInt())?.mediaUri = uri
                        mediaAdapter.notifyItemChanged(position.toInt())
                    }
                    MediaDataHolder.instance.downloadStateMap.clear()
                }
                if (isNeedEdit) {
                    isNeedEdit = false
                }
            }
        }

    /**
     * Row flags are cleared through the stored positions; the lists themselves stay filled until
     * inSelectMode, so callers can still read selectedIndexList.size afterwards.
     */
    private fun outSelectMode() {
        selectMode = false
        ivSelect.setImageResource(R.mipmap.ic_new_media_select)
        tvSelectAll.visibility = View.GONE
        ivBack.visibility = View.VISIBLE
        tabLayout.alpha = 1.0f
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.view?.isEnabled = true
            tab?.view?.alpha = 1.0f
        }
        tvTitle.setText(R.string.photoLib)
        for (idx in selectedIndexList) {
            mediaAdapter.getItem(idx.toInt())?.isSelect = false
        }
        for (idx in selectDateIndexList) {
            mediaAdapter.getItem(idx.toInt())?.isSelect = false
        }
        mediaAdapter.isSelectMode = false
        // A full rebind is needed because every row hides its select icon when isSelectMode
        // changes.
        mediaAdapter.notifyDataSetChanged()

        // Slides the menu 150dp down over 200ms and hides it only when the animation ends, so it
        // stays visible while moving.
        val slideDown =
            ObjectAnimator.ofFloat(bottomMenu, "translationY", 0f, this.dp2px(150).toFloat())
        slideDown.setDuration(200)
        slideDown.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                bottomMenu.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        slideDown.start()
    }

    private fun inSelectMode() {
        selectMode = true
        selectAll = false
        ivSelect.setImageResource(R.mipmap.ic_new_close)
        tvSelectAll.visibility = View.VISIBLE
        tvSelectAll.text = getString(R.string.choose_all)
        ivBack.visibility = View.GONE
        tabLayout.alpha = 0.5f
        // Tabs are dimmed and disabled so the filter, and with it the list the stored positions
        // refer to, cannot change during selection.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.view?.isEnabled = false
            tab?.view?.alpha = 0.5f
        }
        tvTitle.text = String.format(getString(R.string.choosed), "0")
        // Selection starts empty on each entry; selections from earlier sessions are dropped here.
        selectedIndexList.clear()
        selectDateIndexList.clear()
        selectDateMapping.clear()
        mediaAdapter.isSelectMode = true
        mediaAdapter.notifyDataSetChanged()
        // The menu is made visible first, then slides up from 150dp below to its place over 200ms.
        bottomMenu.visibility = View.VISIBLE

        val slideUp =
            ObjectAnimator.ofFloat(bottomMenu, "translationY", this.dp2px(150).toFloat(), 0f)
        slideUp.setDuration(200)
        slideUp.start()
    }


    override fun onClick(view: View?) {
        if (view?.id == R.id.action_select) {
            if (selectMode) {
                outSelectMode()
            } else {
                inSelectMode()
            }
        } else if (view?.id == R.id.tv_select_all) {
            // Every row, headers included, takes the new flag. Headers go into selectDateIndexList
            // with their full mediaCount, and other rows go into selectedIndexList. On
            // deselect-all, the lists are emptied after the loop. Rows picked one by one before
            // are dropped first, so select-all lists each row once.
            selectedIndexList.clear()
            selectDateIndexList.clear()
            for (index in 0 until mediaAdapter.itemCount) {
                mediaAdapter.getItem(index)?.isSelect = !selectAll
                if (mediaAdapter.getItem(index)?.isSelect == true) {
                    if (mediaAdapter.getItem(index)?.type == FileBean.TYPE_DATE) {
                        selectDateIndexList.add("$index")
                        selectDateMapping["$index"] = mediaAdapter.getItem(index)?.mediaCount ?: 0
                    } else {
                        selectedIndexList.add("$index")
                    }
                }
            }
            myLog("select size:${selectedIndexList.size}")
            mediaAdapter.notifyDataSetChanged()
            // Flipped after the loop, so selectAll now names the state just applied and picks the
            // title and button text below.
            selectAll = !selectAll
            if (selectAll) {
                tvTitle.text = String.format(
                    getString(R.string.choosed),
                    "${selectedIndexList.size}"
                )
                tvSelectAll.text = getString(R.string.deselect_all)
            } else {
                tvTitle.text = String.format(getString(R.string.choosed), "0")
                tvSelectAll.text = getString(R.string.choose_all)
                // Deselect-all also drops the header counts, which select-all had set to full
                // mediaCount.
                selectDateMapping.clear()
                selectDateIndexList.clear()
                selectedIndexList.clear()
            }
        } else if (view?.id == R.id.action_delete) {
            AlertBottomDialog.Builder(supportFragmentManager, "DELETE_FILE")
                .setTitle(getString(R.string.delete_files))
                .setMessage(getString(R.string.delete_selected_files))
                .setPositiveText(getString(R.string.delete))
                .setNegativeText(getString(R.string.cancel))
                .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // Tab 1 deletes under the video filter, tab 2 under photo, otherwise -1.
                        val type = when {
                            tabLayout.selectedTabPosition == 1 -> {
                                FileBean.TYPE_VIDEO
                            }
                            tabLayout.selectedTabPosition == 2 -> {
                                FileBean.TYPE_PHOTO
                            }
                            else -> {
                                -1
                            }
                        }
                        isDelete2Refresh = true
                        // Passes the selected positions with a copy of the adapter rows, so later
                        // adapter changes do not alter the list handed to the view model.
                        viewModel.deleteMedia(
                            this@NewCameraMediaActivity,
                            selectedIndexList,
                            mediaAdapter.items.toMutableList(),
                            type = type
                        )
                    }
                })
                .show()
        } else if (view?.id == R.id.action_download) {
            // Resetting the holder ensures the download screen sees only this selection and the
            // return handler applies only its results.
            MediaDataHolder.instance.downloadData.clear()
            MediaDataHolder.instance.downloadStateMap.clear()
            var fileCount = 0
            for (strIdx in selectedIndexList) {
                val idx = strIdx.toInt()
                // Rows already downloaded, and missing rows (null, not false), are not queued.
                if (mediaAdapter.getItem(idx)?.isDown == false) {
                    fileCount++
                    mediaAdapter.getItem(idx)?.adapterPosition = strIdx
                    MediaDataHolder.instance.downloadData.add(mediaAdapter.getItem(idx)!!)
                }
            }
            // Example: 5 selected with 2 already downloaded gives fileCount 3 and existCount 2, so
            // the message combines the downloaded count 2 with the added count 3.
            val existCount = selectedIndexList.size - fileCount
            // Leaving select mode here does not clear selectedIndexList, so its size is still
            // valid for the messages below.
            outSelectMode()
            // When every selected row is already downloaded, only a message is shown and the
            // download screen is not opened.
            if (fileCount == 0) {
                this.showMessage(
                    R.id.root_view,
                    R.id.topSpace,
                    getString(R.string.the_selected_file_has_been_downloaded)
                )
            } else {
                val download2ListMsg = when {
                    fileCount == selectedIndexList.size -> {
                        String.format(getString(R.string.d_files_have_been_added_to_the_download_list), fileCount)
                    }
                    else -> {
                        val repeat2ListMsg = String.format(
                            getString(R.string.d_files_have_been_downloaded),
                            existCount
                        )
                        val newRepeat2ListMsg = String.format(getString(R.string.d_files_have_been_added_to_the_download_list), fileCount)
                        "$repeat2ListMsg,$newRepeat2ListMsg"
                    }
                }

                val intent = Intent(this, NewMediaDownloadActivity::class.java)
                // The download screen gets the summary text as an extra; its completed rows come
                // back through downloadStateMap in startDownloadForResult.
                intent.putExtra("KEY_TO_DOWNLOAD_MESSAGE", download2ListMsg)
                startDownloadForResult.launch(intent)
            }
        }
    }
}
