/*
 * Downloads the files in MediaDataHolder's download list one at a time and shows each row's state
 * in a RecyclerView. onCreate marks every item pending, shows the list and starts the first
 * download. After that, the ViewModel's downloadState LiveData drives the queue: success, error
 * and single-item cancel each move currentDownloadIndex forward through downloadNext, and the page
 * closes after the last item. The back callback is enabled only while a transfer runs, and then it
 * asks before cancelling everything. A ConnectException posts a sticky event 33 and finishes the
 * page, and receiving event 33 also closes it.
 */
package com.pelvino.cameradv

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvino.cameradv.adapter.MediaDownloadAdapter
import com.pelvino.cameradv.adapter.holder.MediaDataHolder
import com.pelvino.cameradv.amba.add.EventModel
import com.pelvino.cameradv.bean.DownloadState
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.dialog.AlertBottomDialog
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.utils.Android15Utils
import com.pelvino.cameradv.utils.BarUtils
import com.pelvino.cameradv.utils.EventBusUtils
import com.pelvino.cameradv.utils.ToastUtils
import com.pelvino.cameradv.vm.MediaDownloadViewModel
import java.net.ConnectException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewMediaDownloadActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var downloadAdapter: MediaDownloadAdapter
    /**
     * Row picked in the cancel dialog; comparing it with currentDownloadIndex decides whether the
     * running download is cancelled or a queued row is simply removed.
     */
    var currentDeleteIndex: Int = 0
    /**
     * Row that every incoming download state is written to; only onCreate, downloadNext and the
     * DownloadCancel branch change it.
     */
    var currentDownloadIndex: Int = 0
    lateinit var downloadViewModel: MediaDownloadViewModel
    /**
     * True from StartDownload until any end state; the close button and onDestroy read it.
     */
    private var isDownloading = false
    /**
     * Makes wifiBreak act once, even when several downloads report a ConnectException.
     */
    private var isWifiBreak = false

    /**
     * Created disabled. Each end state, and each close made by code, turns it off first, so that
     * onBackPressed falls through to the default finish instead of reopening the dialog.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                showExitDownloadDialog()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_new_media_download)
        // Set here as well: the host's Activity.onBackPressed finishes without the finish()
        // override below.
        setResult(Activity.RESULT_OK)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        findViewById<ImageView>(R.id.action_close).setOnClickListener(this)
        recyclerView = findViewById(R.id.recyclerView)
        BarUtils.transparentStatusBar(this)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.topSpace))
        BarUtils.setStatusBarLightMode(this, false) // 设置状态栏文字为白色
        BarUtils.setNavBarColor(this, getColor(R.color.black))
        Android15Utils.setNaviBarCompat(recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        downloadAdapter = MediaDownloadAdapter()
        recyclerView.adapter = downloadAdapter
        // Cancel does nothing on a row that has already finished downloading; any other row is
        // remembered and confirmed first.
        downloadAdapter.addOnItemChildClickListener(R.id.action_cancel) { adapter, view, position ->
            val fileBean: FileBean? = adapter.getItem(position)
            if (fileBean?.downloadState is DownloadState.DownloadSuccess) {
                return@addOnItemChildClickListener
            } else {
                currentDeleteIndex = position
            }
            AlertBottomDialog.Builder(
                supportFragmentManager,
                "CANCEL_DOWNLOAD"
            ).setTitle(getString(R.string.cancel_download))
                .setMessage(getString(R.string.do_you_want_to_cancel_this_download_task))
                .setPositiveText(getString(R.string.cancel_download))
                .setNegativeText(getString(R.string.do_not_cancel))
                .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // For the running row, the ViewModel cancel produces DownloadCancel, whose
                        // branch removes the row and moves on. A queued row is removed at once;
                        // for example, while index 2 downloads, cancelling index 4 removes 4 and
                        // leaves currentDownloadIndex at 2.
                        if (currentDownloadIndex == currentDeleteIndex) {
                            downloadViewModel.cancelDownload()
                        } else {
                            removeItemAt(currentDeleteIndex)
                        }
                    }
                })
                .show()
        }
        // 初始化待下载数据
        val fileList = MediaDataHolder.instance.downloadData
        // Resets every item, so a state left over from an earlier pass is not shown.
        fileList.forEach {
            it.downloadState = DownloadState.PendingDownload
        }
        downloadAdapter.submitList(fileList)

        // 初始化ViewModel
        downloadViewModel = ViewModelProvider(this)[MediaDownloadViewModel::class.java]

        // 订阅下载状态更新
        downloadViewModel.downloadState.observe(this, downloadState)


        // 发起下载请求

        downloadAdapter.getItem(0)?.let { first ->
            downloadViewModel.downloadMedia(this, first) { error ->
                runOnUiThread {
                    // Only a ConnectException is acted on in this callback; runOnUiThread moves
                    // the handling to the main thread.
                    if (error is ConnectException) {
                        wifiBreak()
                    }
                }
            }
            // This runs only when the list has a first item; with an empty list no download starts
            // and the page stays open.
            currentDownloadIndex = 0
        }
        // 显示传入的提示消息
        val msg: String? = intent.getStringExtra("KEY_TO_DOWNLOAD_MESSAGE")
        if(null != msg){
            this.showMessage(R.id.root_view, R.id.topSpace, msg)
        }

    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //如果EventBus接受数据时让在UI线程进行可以设置
    fun eventBusEvent(event: EventModel) {
        when (event.modelTagId) {
            // 33 is the same tag that wifiBreak posts. Disabling the callback makes the dispatched
            // back press finish the page rather than ask.
            33 -> {
                // 关闭当前页面
                onBackPressedCallback.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun finish() {
        // Also covers paths that call finish directly, such as wifiBreak.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a transfer that is still running when the activity is destroyed.
        if (isDownloading) {
            downloadViewModel.cancelDownload()
        }
    }

    fun removeItemAt(index: Int) {
        val fileList = MediaDataHolder.instance.downloadData
        if (index >= 0 && index < fileList.size) {
            fileList.removeAt(index)
            // 通知适配器进行更新
            downloadAdapter.notifyItemRemoved(index)
        } else {
            // An index past the end is lowered to the last item: with size 3 and index 5, item 2
            // is removed. An empty list gives -1, and a negative index stays negative, so nothing
            // is removed in either case.
            myLog("Index $index is out of bounds for downloadData of size ${fileList.size}")
            val clampedIndex = index.coerceAtMost(fileList.size - 1)
            if (clampedIndex >= 0 && clampedIndex < fileList.size) {
                fileList.removeAt(clampedIndex)
                downloadAdapter.notifyItemRemoved(clampedIndex)
            }

        }
    }

    /**
     * Each update is first stored on the current row and redrawn; the branch below then moves the
     * queue.
     */
    private val downloadState: Observer<DownloadState> = Observer<DownloadState> {
        val currentDownloadItem =
            downloadAdapter.getItem(currentDownloadIndex)
        currentDownloadItem?.downloadState = it
        downloadAdapter.notifyItemChanged(currentDownloadIndex)
        when (it) {
            is DownloadState.StartDownload -> {
                isDownloading = true
                onBackPressedCallback.isEnabled = true
                myLog("开始下载 index:${currentDownloadIndex}|${it.length}")
            }

            is DownloadState.Downloading -> {

            }



            is DownloadState.DownloadSuccess -> {
                myLog("下载成功 index:${currentDownloadIndex}")
                isDownloading = false
                onBackPressedCallback.isEnabled = false
                val downloadItem: FileBean? = downloadAdapter.getItem(currentDownloadIndex)
                // The URI is stored under the item's own adapterPosition rather than
                // currentDownloadIndex, and nothing is stored when either one is null.
                val position = downloadItem?.adapterPosition
                if(position != null){
                    myLog("下载成功 adapter position:${position}")
                   MediaDataHolder.instance.downloadStateMap[position] = it.uri
                }

                downloadNext()
            }

            is DownloadState.DownloadError -> {
                myLog("下载失败 index:${currentDownloadIndex}")
                isDownloading = false
                onBackPressedCallback.isEnabled = false
                // The failed row keeps its state and the items after it still download; after a
                // failed last item the page stays so that the failure can be seen.
                if (currentDownloadIndex < downloadAdapter.items.size - 1) {
                    downloadNext()
                }
            }

            DownloadState.DownloadCancel -> {
                myLog("取消下载 index:${currentDeleteIndex}")
                isDownloading = false
                onBackPressedCallback.isEnabled = false
                // Cancelling all closes the page, so nothing is removed and nothing follows.
                if (isFinishing) {
                    return@Observer
                }
                // Here currentDeleteIndex equals currentDownloadIndex, because this state comes
                // only from cancelling the running row.
                removeItemAt(currentDeleteIndex)
                // Moves back one because the removal shifts the rows. With 4 items and row 1
                // cancelled, 3 remain, the index drops to 0, and downloadNext raises it to 1, the
                // row that was 2. Cancelling the last row, index 3, gives 2 < 2, so the page
                // closes.
                currentDownloadIndex--
                downloadNext()
            }

            DownloadState.PendingDownload -> {
            }

        }
    }


    private fun downloadNext() {
        // When no row follows the current one the queue is done, and the disabled callback lets
        // onBackPressed finish the page.
        if (currentDownloadIndex < downloadAdapter.items.size - 1) {
            currentDownloadIndex++
            // 发起下一个下载
            val nextDownloadItem =
                downloadAdapter.getItem(currentDownloadIndex)
            // A null item leaves the index advanced but starts nothing, so no further state
            // arrives to move the queue.
            if (nextDownloadItem != null) {
                downloadViewModel.downloadMedia(this, nextDownloadItem) { error ->
                    runOnUiThread {
                        if (error is ConnectException) {
                            wifiBreak()
                        }
                    }
                }
            }

            // 滚动到当前下载的位置
            recyclerView.scrollToPosition(currentDownloadIndex)
        } else {
            onBackPressedCallback.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }


    /**
     * Used both by the enabled back callback and by the close button while downloading.
     */
    private fun showExitDownloadDialog() {
        AlertBottomDialog.Builder(
            supportFragmentManager, "ALL_CANCEL_DOWNLOAD"
        ).setTitle(getString(R.string.cancel_download)).setMessage(getString(R.string.cancel_download_ask)).setPositiveText(
            getString(R.string.cancel_download)
        ).setNegativeText(getString(R.string.do_not_cancel)).setOnDialogInterface(object :
            AlertBottomDialog.DialogInterface {
            override fun onPositiveClick() {
                super.onPositiveClick()
                // The page closes first, so the cancel state that follows is not taken for a
                // single item's cancel.
                onBackPressedCallback.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                downloadViewModel.cancelDownload()
            }


        }).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_close -> {
                // When idle the callback is disabled, so the dispatched back press closes the page
                // without a dialog.
                if (isDownloading) {
                    showExitDownloadDialog()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }


    // Wi-Fi 断开的处理
    private fun wifiBreak() {
        // Skips when the page is already closing or a Wi-Fi break has already been handled.
        if (isFinishing || isDestroyed || isWifiBreak) {
            return
        }

        runOnUiThread {
            // Set before finish, so a second ConnectException that arrives while closing is
            // ignored.
            isWifiBreak = true
            ToastUtils.showLong(this, getString(R.string.check_wifi))

            // 发送断开事件通知其他页面
            EventBusUtils.postSticky(EventModel(null, 33))

            // 完成当前 Activity
            finish()
        }
    }
}
