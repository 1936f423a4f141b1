/*
 * Shows a one-to-one chat screen. It reads the receiver id from the activity intent, starts the
 * chat through ChatViewModel, and shows the view model's messageList in a RecyclerView. The list's
 * contents are replaced through setDiffNewData each time a LiveData result arrives. User actions
 * such as typing, sending text, picking an image, toggling the emoji sticker panel and
 * long-pressing a message go to ChatViewModel, or, for reports, to the activity-scoped
 * CommonViewModel. Their outcomes come back through observers bound to viewLifecycleOwner. The
 * sticker button's activated flag, the panel's visibility and the back-press callback are switched
 * together so that Back closes the panel. The fragment also passes itself as scrollableContent to
 * the refresh layout's insets callback, through the ItemPositionSource methods at the end.
 */
package com.dalreren.perftest

import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.sticker.ui.entity.StickerPack
import kotlin.properties.Delegates
import com.oplus.community.resources.R as ResR
import com.oplus.community.social.R as SocialR

class ChatFragment : BaseBindingFragment<FragmentChatBinding>(), ItemPositionSource {

    // --- 生命周期与资源持有 ---
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Remembers the bottom panel last shown so that showPanel can dismiss it before opening a new
     * one.
     */
    private var reportPanelFragment: BottomPanelDialog? = null
    /**
     * Created and registered against this fragment in onViewInflated; pickImage does nothing while
     * this is null.
     */
    private var insertMediaHelper: InsertMediaHelper? = null
    /**
     * Both items are filled in when the activity menu is inflated; updateMenuVisibility shows this
     * one only while blocked and closeReceiveItem only while not blocked, so at most one is
     * visible.
     */
    private var openReceiveItem: MenuItem? = null
    private var closeReceiveItem: MenuItem? = null

    // --- 懒加载属性 ---
    private val conversationKey by lazyKey()
    /**
     * Scoped to this fragment, while sendViewModel below is obtained from the activity, so other
     * users of the same activity's CommonViewModel see the same instance.
     */
    private val chatViewModel: ChatViewModel by viewModels()
    private val sendViewModel: CommonViewModel by viewModels({ requireActivity() })

    /**
     * Deletes the message; it is handed to the adapter and also used for the first entry of the
     * long-press menu.
     */
    private val onItemClick: (MessageItem) -> Unit = { chatUiModel ->
        chatViewModel.deleteMessage(chatUiModel)
    }

    /**
     * The Boolean from the adapter limits the popup menu to the delete entry when true.
     */
    private val onItemLongClick: (View, MessageItem, Boolean) -> Unit = { view, chatUiModel, isOnlyDelete ->
        showMessageMenu(view, chatUiModel, isOnlyDelete)
    }

    // 基础数据
    private val adapter by lazy { createAdapter() }
    /**
     * -1 means the intent carried no receiver; loadInitialMessages then puts the error view in
     * state 0 instead of launching the chat.
     */
    private var receiverUid = -1L
    /**
     * The notNull delegate throws if read before onViewInflated assigns it; getPositionPair
     * subtracts it from item offsets.
     */
    private var contentBottomPadding: Int by Delegates.notNull()

    override fun getLayoutId(): Int {
        return SocialR.layout.fragment_chat
    }

    /**
     * The helper, padding and receiver id are set before any setup step uses them, and the
     * observers are registered before loadInitialMessages starts the chat.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentChatBinding) {
        insertMediaHelper = InsertMediaHelper().apply { registerMedia(this@ChatFragment) }
        contentBottomPadding = resources.getDimensionPixelSize(ResR.dimen.dp_10)
        // Falls back to -1L when the extra is absent, matching the sentinel checked in
        // loadInitialMessages.
        receiverUid = requireActivity().intent.getLongExtra("key_message_chat_receiver_uid", -1L)

        setupToolbar(binding.toolbar)
        setupMenuDismiss(binding)
        setupRefreshLayout(binding)
        setupRecyclerAndInput(binding)
        applyWindowInsets(binding)
        observeViewModels(binding)
        loadInitialMessages(binding)
    }

    // --- 初始化步骤 ---

    private fun setupMenuDismiss(binding: FragmentChatBinding) {
        // Logs the chat settings event each time the toolbar's popup menu window is dismissed.
        binding.toolbar.menuView.setPopupWindowOnDismissListener {
            logChatSettingsClick()
        }
    }

    private fun setupRefreshLayout(binding: FragmentChatBinding) {
        // Only pull-down loading is used; the bottom load-more gesture stays off.
        binding.refreshLayout.setEnableLoadMore(false)
        // 下拉加载更早的消息
        binding.refreshLayout.setOnRefreshListener {
            // The 1 passed here is the same code observeMessageState checks before calling
            // finishRefresh, so the refresh indicator is stopped on both success and failure.
            chatViewModel.fetchPage(1, conversationKey)
        }
    }

    private fun setupRecyclerAndInput(binding: FragmentChatBinding) {
        binding.recyclerView.apply {
            // With no item animator, list updates from setDiffNewData appear without change
            // animations.
            itemAnimator = null
            adapter = this@ChatFragment.adapter
        }

        binding.errorView.setErrorRetry { retryLoad(binding) }

        binding.inputText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Keeps the send button enabled only while the field holds at least one
                    // character.
                    binding.sendButton.isEnabled = !s.isNullOrEmpty()
                }
            })
            // Tapping the input while the sticker panel is open goes through toggleStickerPanel's
            // closing branch, which hides the panel and shows the keyboard.
            setOnClickListener {
                if (isStickerPanelVisible()) {
                    toggleStickerPanel(binding)
                }
            }
        }

        // Starts disabled because the field is empty when the view is created.
        binding.sendButton.isEnabled = false
        binding.buttonAddImage.setOnClickListener { pickImage() }
        binding.stickerButton.setOnClickListener { toggleStickerPanel(binding) }
        binding.sendButton.setOnClickListener { sendTextMessage(binding, it) }

        (binding.recyclerView.layoutManager as LinearLayoutManager).stackFromEnd = true

        binding.stickerPanelView.bindFragment(this)
    }

    private fun applyWindowInsets(binding: FragmentChatBinding) {
        // 根布局同时处理 insets 与 IME 动画
        val rootInsetsCallback = RootInsetsCallback(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        // The same callback object serves as both the insets animation callback and the insets
        // listener for the root.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, rootInsetsCallback)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, rootInsetsCallback)

        // The input bar and the refresh layout each get their own translating callback for IME
        // animations; only the refresh layout's callback receives this fragment as the source of
        // item positions.
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.inputLayout,
            TranslateInsetsCallback(binding.inputLayout, WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime(), 1)
        )
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.refreshLayout,
            TranslateInsetsCallback(binding.refreshLayout, WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime(), scrollableContent = this)
        )

        // The lambda returns false while the sticker panel is visible, which is the condition
        // given to the input field's listener.
        ViewCompat.setWindowInsetsAnimationCallback(binding.inputText, ConditionalInsetsListener(binding.inputText) { isInputEnabled() })
    }

    // --- 输入与表情面板状态 ---

    private fun refreshInputState(binding: FragmentChatBinding) {
        // Flips the input mode first, then attaches or detaches the edit text according to the new
        // state.
        updateStickerPanel(binding, toggleInputMode(binding))
    }

    /**
     * When closing, the panel is hidden and then the keyboard is shown. When opening, the input
     * gets focus and the keyboard is hidden before the panel is shown, so the panel attaches to a
     * focused field.
     */
    private fun toggleStickerPanel(binding: FragmentChatBinding) {
        if (isStickerPanelVisible()) {
            refreshInputState(binding)
            KeyboardUtils.showSoftInput(binding.inputText)
        } else {
            if (!binding.inputText.isFocused) {
                binding.inputText.requestFocus()
            }
            hideKeyboard()
            refreshInputState(binding)
        }
    }

    private fun toggleInputMode(binding: FragmentChatBinding): Boolean {
        // The new activated value drives everything else. For example, an inactive button becomes
        // active, the panel gets alpha 1 and becomes visible, the back callback is enabled, and
        // true is returned.
        val isActive = !binding.stickerButton.isActivated
        binding.stickerButton.isActivated = isActive
        binding.stickerPanelView.alpha = if (isActive) 1f else 0f
        binding.stickerPanelView.isVisible = isActive
        backPressedCallback?.isEnabled = isActive
        return isActive
    }

    /**
     * The panel is linked to the input only while it is shown and is unlinked when hidden.
     */
    private fun updateStickerPanel(binding: FragmentChatBinding, isShowSticker: Boolean) {
        val inputText = binding.inputText
        if (isShowSticker) {
            binding.stickerPanelView.attachEditText(inputText)
            return
        }
        binding.stickerPanelView.detachEditText(inputText)
    }

    /**
     * Reports false when there is no binding.
     */
    private fun isStickerPanelVisible() = mBinding?.stickerPanelView?.isVisible == true
    private fun isInputEnabled() = !isStickerPanelVisible()

    @SuppressLint("NotifyDataSetChanged")
    private fun pickImage() {
        // Only image results are kept; if none remain, nothing is added or sent.
        insertMediaHelper?.launchImagePickerForSingle(false) { result ->
            val images = result.resultList.filter { it.isImage }
            if (images.isEmpty()) return@launchImagePickerForSingle

            val context = requireContext()
            val errorMessage = context.getString(ResR.string.nova_community_chat_send_image_fail_tips)
            // The callback goes on only when the ui model holds a local source whose body is an
            // AttachmentMessage that already has fileInfo.
            chatViewModel.addImageMessageToList(context, images, conversationKey) { uiModel ->
                val msg = (uiModel?.data as? MessageSource.Local)?.body as? AttachmentMessage
                    ?: return@addImageMessageToList
                val oldFileInfo = msg.fileInfo ?: return@addImageMessageToList

                val helper = insertMediaHelper
                if (helper == null) {
                    return@addImageMessageToList
                }
                // A non-null result from the helper replaces the message's fileInfo; otherwise the
                // original fileInfo is kept. In both cases the whole list is redrawn and the
                // message is sent.
                helper.insertImagesToList(listOf(oldFileInfo.uri)) { info ->
                    info?.let { msg.fileInfo = it }
                    adapter.notifyDataSetChanged()
                    chatViewModel.sendImageMessage(msg, uiModel, conversationKey, errorMessage)
                }
            }
        }
        // Logged on every button tap, outside the picker callback, so it also fires when nothing
        // is picked.
        Analytics.logEvent("logEventSendChatImageClick")
    }

    private fun logChatSettingsClick() {
        Analytics.logEvent(
            "logEventChatImageSettingsClick",
            "button_name" to "ChatSettings"
        )
    }

    // --- 数据操作 ---

    private fun retryLoad(binding: FragmentChatBinding) {
        // Puts the error view in state 2 before asking for the chat again.
        binding.errorView.setState(2)
        loadInitialMessages(binding)
    }

    private fun loadInitialMessages(binding: FragmentChatBinding) {
        // Stores the receiver id under the same key as the intent extra; onDestroyView resets it
        // to 0L.
        if (receiverUid != -1L) {
            SettingsStore.putValue("key_message_chat_receiver_uid", receiverUid)
            chatViewModel.launchChat(receiverUid, conversationKey)
        } else {
            binding.errorView.setState(0)
        }
    }

    private fun createAdapter(): ChatMessageAdapter = ChatMessageAdapter(onItemClick, onItemLongClick)

    /**
     * Empty text is not sent. The field is cleared only by handleSendResult, on success with
     * clearInput set.
     */
    private fun sendTextMessage(binding: FragmentChatBinding, view: View) {
        val text = binding.inputText.text.toString()
        if (text.isNotEmpty()) {
            chatViewModel.sendTextMessage(text, conversationKey)
        }
    }

    // --- 状态观测 ---

    private fun observeViewModels(binding: FragmentChatBinding) {
        observeBlockAndSendData()
        observeInputVisibility(binding)
        observeMessageState(binding)
        observeChatInfo(binding)
        observeSendState(binding)
        observeLoadingState()
        observeStickers(binding)

        // The list is refreshed only when getContentIfNotHandled returns a non-null value.
        chatViewModel.chatResultLive.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                adapter.setDiffNewData(chatViewModel.messageList)
            }
        }

        sendViewModel.reportResultLiveData.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                showReportPanel()
            }
        }

        // Only Remote message sources posted on this bus key are forwarded; any other payload is
        // ignored.
        LiveDataBus.get("event_show_report_panel").observe(viewLifecycleOwner) { event ->
            (event as? MessageSource.Remote)?.let { forwardSentMessage(it) }
        }
    }

    private fun observeSendState(binding: FragmentChatBinding) {
        // Each emission is destructured into the result and the flag that decides whether the
        // input is cleared.
        chatViewModel.sendResultLive.observe(viewLifecycleOwner) { (result, clearInput) ->
            handleSendResult(binding, result, clearInput)
        }
    }

    private fun observeBlockAndSendData() {
        chatViewModel.blockResultLive.observe(viewLifecycleOwner) { (result, msg) ->
            handleBlockResult(result, msg, true)
        }
        chatViewModel.unblockResultLive.observe(viewLifecycleOwner) { (result, msg) ->
            handleBlockResult(result, msg, false)
        }
    }

    private fun observeInputVisibility(binding: FragmentChatBinding) {
        // A blocked chat swaps the input bar for the blocked group.
        chatViewModel.blockedLive.observe(viewLifecycleOwner) { isBlocked ->
            binding.blockedGroup.isVisible = isBlocked
            binding.inputLayout.isVisible = !isBlocked
        }
    }

    private fun observeLoadingState() {
        // Success and Failure hide the loading indicator. Idle only shows a no-network toast, and
        // Empty is ignored.
        chatViewModel.loadingStateLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    hideLoading()
                    adapter.setDiffNewData(chatViewModel.messageList)
                }
                is Result.Failure -> {
                    hideLoading()
                    result.showResultError(ResR.string.nova_community_server_error)
                }
                is Result.Idle -> requireActivity().showToast(ResR.string.no_network)
                is Result.Loading -> showLoading()
                is Result.Empty -> Unit
            }
        }
    }

    /**
     * Code 1 stops the pull-to-refresh indicator. On success with code 2, the list scrolls to its
     * last item once the diff has been applied.
     */
    private fun observeMessageState(binding: FragmentChatBinding) {
        chatViewModel.fetchPageResultLive.observe(viewLifecycleOwner) { pair ->
            val (code, result) = pair
            when (result) {
                is Result.Success<*> -> {
                    binding.errorView.setState(4)
                    if (code == 1) binding.refreshLayout.finishRefresh()
                    adapter.setDiffNewData(chatViewModel.messageList) {
                        if (code == 2) refresh()
                    }
                }
                is Result.Failure -> {
                    binding.errorView.setState(0)
                    if (code == 1) binding.refreshLayout.finishRefresh()
                }
                is Result.Idle -> binding.errorView.setState(5)
                else -> {}
            }
        }
    }

    private fun observeChatInfo(binding: FragmentChatBinding) {
        // On success, nothing changes unless the receiver is present. Menu visibility is updated
        // only when the chat info carries block information.
        chatViewModel.chatInfoLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    val chatInfo = result.data
                    val info = chatInfo.receiver
                    if (info != null) {
                        adapter.setDiffNewData(chatViewModel.messageList)
                        chatViewModel.updateBlockState(conversationKey)
                        requireActivity().title = info.nickname
                        binding.buttonAddImage.isVisible = chatInfo.canSendImage
                        if (chatInfo.hasBlockInfo()) {
                            updateMenuVisibility(chatInfo.isBlocked())
                        }
                    }
                }
                is Result.Failure -> binding.errorView.setState(0)
                is Result.Idle -> binding.errorView.setState(5)
                else -> {}
            }
        }
    }

    private fun observeStickers(binding: FragmentChatBinding) {
        // Only packs of type TYPE_EMOJI reach the panel; all other packs are dropped.
        chatViewModel.stickerPacks.observe(viewLifecycleOwner) { packs ->
            // 仅过滤 emoji
            binding.stickerPanelView.setStickerPacks(packs.filter { it.type == StickerPack.Type.TYPE_EMOJI })
        }
    }

    // --- 消息菜单 ---

    private fun showMessageMenu(view: View, data: MessageItem, isOnlyDelete: Boolean) {
        val context = view.context
        // Delete is always entry 0 and Report is entry 1, added only when isOnlyDelete is false,
        // so position 1 can only be clicked in that case.
        val items = ArrayList<PopupListItem>().apply {
            add(
                PopupListItem(
                    null,
                    context.getString(ResR.string.nova_community_delete),
                    false,
                    false,
                    true
                )
            )
            if (!isOnlyDelete) {
                add(
                    PopupListItem(
                        null,
                        context.getString(ResR.string.nova_community_report_title),
                        false,
                        false,
                        true
                    )
                )
            }
        }
        val popDialog = COUIPopupListWindow(context).apply {
            setItemList(items)
            setDismissTouchOutside(true)
            setOnItemClickListener { _, _, position, _ ->
                when (position) {
                    0 -> onItemClick(data)
                    // A message that is not a Remote source becomes null here, and
                    // forwardSentMessage then returns without doing anything.
                    1 -> forwardSentMessage(data.data as? MessageSource.Remote)
                }
                dismiss()
            }
            // Shifts the popup by 70 dp, converted to pixels, through the third offset argument.
            setOffset(0, 0, context.dpToPx(70f), 0)
        }
        popDialog.show(view)
    }

    /**
     * Only the message id is handed to the shared view model; a null source or message is ignored.
     */
    private fun forwardSentMessage(item: MessageSource.Remote?) {
        val msg = item?.message ?: return
        sendViewModel.setMsgId(msg.msgId)
    }

    private fun initMenu() {
        // Passing viewLifecycleOwner ties the provider to the view lifecycle, so it is removed
        // when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(SocialR.menu.menu_chat, menu)

                openReceiveItem = menu.findItem(SocialR.id.action_open_receive)
                closeReceiveItem = menu.findItem(SocialR.id.action_close_receive)
            }

            // Returns true for the two receive settings items and false for everything else,
            // leaving those to other handlers.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    SocialR.id.action_open_receive -> {
                        Analytics.logEvent(
                            "logEventChatImageSettingsOperateClick",
                            "button_name" to "Receive messages"
                        )
                        chatViewModel.setReceiveSettings(true)
                        true
                    }
                    SocialR.id.action_close_receive -> {
                        Analytics.logEvent(
                            "logEventChatImageSettingsOperateClick",
                            "button_name" to "Block Messages"
                        )
                        chatViewModel.setReceiveSettings(false)
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * initMenu runs here because it needs viewLifecycleOwner, which exists only once the view has
     * been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
    }

    private fun handleSendResult(binding: FragmentChatBinding, result: Result<*>, clearInput: Boolean) {
        // Re-enables the button for every result; only Loading turns it off again. On Success the
        // list is diffed, scrolled to the end and, if clearInput is set, the field is emptied.
        binding.sendButton.isEnabled = true
        when (result) {
            is Result.Success -> {
                adapter.setDiffNewData(chatViewModel.messageList) {
                    refresh()
                }
                if (clearInput) {
                    binding.inputText.setText(null)
                }
            }
            is Result.Failure -> {
                result.showResultError(ResR.string.nova_community_server_error)
            }
            is Result.Idle -> {
                requireActivity().showToast(ResR.string.no_network)
            }
            is Result.Loading -> {
                binding.sendButton.isEnabled = false
            }
            is Result.Empty -> Unit
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        val dispatcher = activity?.onBackPressedDispatcher
        if (activity != null && dispatcher != null) {
            // Registered disabled, with the fragment as lifecycle owner; toggleInputMode enables
            // it only while the sticker panel is open, and pressing Back flips the panel closed
            // again.
            backPressedCallback = dispatcher.addCallback(this, false) {
                mBinding?.let { refreshInputState(it) }
            }
        } else {
            backPressedCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Overwrites the receiver id stored by loadInitialMessages with 0L.
        SettingsStore.putValue("key_message_chat_receiver_uid", 0L)
    }

    /**
     * Posts a conversation summary built from the last message, but only when the list is not
     * empty and both chatGroupId and currentUser are set. The message id falls back to 0L when the
     * last message is not Remote.
     */
    override fun onDestroy() {
        // 通知会话列表更新最后一条消息
        if (chatViewModel.messageList.isNotEmpty()) {
            val lastMessage = chatViewModel.messageList.last().data
            val chatGroupId = chatViewModel.chatGroupId
            if (chatGroupId != null) {
                val info = chatViewModel.currentUser
                if (info != null) {
                    val conversation = ChatConversation(
                        AppComponent.instance.service.currentUser?.id,
                        chatGroupId.toLong(),
                        1,
                        chatViewModel.lastFetchTime,
                        lastMessage.timestamp,
                        0L,
                        0,
                        (lastMessage as? MessageSource.Remote)?.message?.msgId ?: 0L,
                        info.id,
                        lastMessage.getDisplayContent(AppComponent.instance.context),
                        info
                    )
                    LiveDataBus.get("event_chat_conversation_changed").post(conversation)
                }
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        chatViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Block state is queried again on resume only after chat info has loaded successfully.
        if (chatViewModel.chatInfoLive.value is Result.Success) {
            chatViewModel.updateBlockState(conversationKey)
        }
    }

    override fun refresh() {
        // Scrolls to the last adapter position, that is itemCount - 1.
        mBinding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Returns null when there is no binding or the layout manager is not a LinearLayoutManager.
     */
    override fun getSelectedIndex(): Int? =
        (mBinding?.recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()

    /**
     * The first value is the gap from the item's bottom to the list's bottom, minus the padding.
     * For example, with a height of 1000, an item bottom of 900 and padding of 30, it is 70. It is
     * null when the holder is not laid out.
     */
    override fun getPositionPair(index: Int): Pair<Int?, Int> {
        val b = mBinding
        val recyclerView = b?.recyclerView
        val hold = recyclerView?.findViewHolderForAdapterPosition(index)
        val target = hold?.itemView

        val itemTop: Int? = if (b != null && recyclerView != null && hold != null && target != null) {
            b.recyclerView.height - target.bottom - contentBottomPadding
        } else null

        // The second value is the refresh layout's height minus the list's bottom edge; without a
        // binding, both terms are 0.
        val parentH = b?.refreshLayout?.height ?: 0
        val hideH = parentH - (b?.recyclerView?.bottom ?: 0)
        return itemTop to hideH
    }

    private fun hideKeyboard() =
        KeyboardUtils.hideSoftKeyboard(requireContext(), view)

    private fun showReportPanel() = showPanel(ReportPanelFragment())

    /**
     * Dismisses any earlier panel, then shows a new BottomPanelDialog in the child fragment
     * manager under the tag "report".
     */
    private fun showPanel(panelFragment: COUIPanelFragment) {
        reportPanelFragment?.dismiss()
        reportPanelFragment = BottomPanelDialog()
        reportPanelFragment?.setMainPanelFragment(panelFragment)
        reportPanelFragment?.show(childFragmentManager, "report")
    }

    /**
     * Null or empty tips show no toast.
     */
    private fun showTips(tips: String?) =
        tips.takeUnless { it.isNullOrEmpty() }?.let { requireContext().showToast(it) }

    /**
     * The blocked flag tells which LiveData the result came from (true for block, false for
     * unblock), and only Success applies it to the menu.
     */
    private fun handleBlockResult(result: Result<Boolean>, msg: String?, blocked: Boolean) {
        when (result) {
            is Result.Loading -> {
                showLoading()
            }
            is Result.Success -> {
                updateMenuVisibility(blocked)
                hideLoading()
                showTips(msg)
            }
            is Result.Failure -> {
                result.showResultError()
                hideLoading()
            }
            is Result.Idle -> {
                requireContext().showToast(ResR.string.error_network_connection_failed)
                hideLoading()
            }
            is Result.Empty -> Unit
        }
    }

    /**
     * Blocked shows the open receive item; not blocked shows the close receive item. Both calls do
     * nothing before the menu has been inflated.
     */
    private fun updateMenuVisibility(isBlocked: Boolean) {
        openReceiveItem?.isVisible = isBlocked
        closeReceiveItem?.isVisible = !isBlocked
    }
}
