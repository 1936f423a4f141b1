/*
 * Runs the profile editing screen. The three `ActionCallbacks` open a nickname sheet, a signature
 * sheet or an image picker. Sheet text passes through `validateText` before it reaches
 * `EditProfileViewModel`, and a picked image goes through a crop step before `setAvatarUri`. Four
 * LiveData streams from the view model are observed: three update results become loading, toasts
 * and a profile-refresh bus event, and a name check sets `nicknameUsed`. That flag is shared
 * state: the name-check observer and the bio sheet write it, and every submit reads it.
 */
package com.dalreren.perftest

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.profile.entity.EditProfileParams
import com.oplus.community.resources.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.oplus.community.profile.R as ProfileR

class EditProfileFragment2 : BaseBindingFragment<FragmentEditProfileBinding>(), ActionCallbacks {

    /**
     * Scoped to this fragment by `viewModels()`. It supplies `userInfo` to prefill the sheets,
     * plus the result streams observed below.
     */
    private val profileViewModel: EditProfileViewModel by viewModels()

    /**
     * Assigned in `onViewInflated`; `onRefresh` and `onClose` read it. Calling them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var limits: GlobalSetting
    private var insertMediaHelper: InsertMediaHelper? = null
    /**
     * True after the last successful name check reported the name as taken. While true,
     * `validateText` blocks every submit, whichever sheet sent it.
     */
    private var nicknameUsed = false
    /**
     * Holds only the most recently shown sheet. `showEditSheet` dismisses it before replacing it.
     */
    private var editSheet: BottomPanelDialog? = null
    private val configHolder: SessionProvider = AppComponent.instance.globalPresenter

    override fun getLayoutId() = ProfileR.layout.fragment_edit_profile

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentEditProfileBinding) {
        binding.callbacks = this
        binding.viewModel = profileViewModel
        // Read once per view creation, so later sheets use the session captured here.
        limits = configHolder.session

        // Until this runs the field is null, and the null-safe calls in `pickAvatarImage` and
        // `launchAvatarCrop` do nothing.
        insertMediaHelper = InsertMediaHelper().apply {
            registerMedia(this@EditProfileFragment2, false, true, PickMediaType.Image)
        }

        // Each observer is tied to `viewLifecycleOwner`, so callbacks stop when the view is
        // destroyed, even if the fragment instance stays alive.
        observeNickState()
        observeHeaderState()
        observeProfileInfo()
        observeNicknameCheck()
    }

    /**
     * Opens the nickname sheet. Its length limit comes from `getRefreshInterval(limits)`, and it
     * is prefilled with the current nickname, or null if `userInfo` has no value yet.
     */
    override fun onRefresh() {
        showEditSheet(
            isUpdateName = true,
            limitSize = getRefreshInterval(limits),
            title = getString(R.string.nova_dialog_edit_nick),
            text = profileViewModel.userInfo.value?.nicknameOrEmpty,
            action = { bottomPanelDialog, text ->
                saveNicknameFromDialog(bottomPanelDialog, text)
            },
            cancel = { bottomPanelDialog ->
                cancelNicknameDialog(bottomPanelDialog)
            }
        )
        logEvent("name")
    }

    private fun saveNicknameFromDialog(bottomPanelDialog: BottomPanelDialog?, text: String) {
        // The order is: request the update, close the sheet, log "save"/"name". The update result
        // arrives later through `nicknameResult`.
        profileViewModel.setNickname(text)
        bottomPanelDialog?.dismiss()
        logSaveEvent("save", "name")
    }

    private fun cancelNicknameDialog(bottomPanelDialog: BottomPanelDialog?) {
        bottomPanelDialog?.dismiss()
        logCancelEvent("cancel", "name")
    }

    /**
     * Opens the signature sheet. Its length limit comes from `getMaxRetryCount(limits)`, and the
     * sheet gets no name-availability checks.
     */
    override fun onClose() {
        showEditSheet(
            isUpdateName = false,
            limitSize = getMaxRetryCount(limits),
            title = getString(R.string.nova_dialog_edit_sign),
            text = profileViewModel.userInfo.value?.signature,
            action = { bottomPanelDialog, text ->
                saveBioFromDialog(bottomPanelDialog, text)
            },
            cancel = { bottomPanelDialog ->
                cancelBioDialog(bottomPanelDialog)
            }
        )
        logEvent("bio")
    }

    private fun saveBioFromDialog(bottomPanelDialog: BottomPanelDialog?, text: String) {
        profileViewModel.setSignature(text)
        bottomPanelDialog?.dismiss()
        logSaveEvent("save", "bio")
    }

    private fun cancelBioDialog(bottomPanelDialog: BottomPanelDialog?) {
        bottomPanelDialog?.dismiss()
        logCancelEvent("cancel", "bio")
    }

    override fun onSelect() {
        pickAvatarImage()
        logEvent("avatar")
    }

    /**
     * The crop result is passed to `applyCroppedAvatar`; a null `Uri` is treated as a cancelled
     * crop.
     */
    private fun launchAvatarCrop(tempUri: Uri) {
        insertMediaHelper?.launchCropImageByAlbumApp(tempUri) { cropped ->
            applyCroppedAvatar(cropped)
        }
    }

    private fun applyCroppedAvatar(cropped: Uri?) {
        // Both outcomes go through `logSaveEvent`, so a cancelled avatar crop is logged under the
        // save event with action "cancel".
        if(cropped != null) {
            profileViewModel.setAvatarUri(cropped)
            logSaveEvent("save", "avatar")
        }else{
            logSaveEvent("cancel", "avatar")
        }
    }

    private fun observeNickState() {
        profileViewModel.nicknameResult.observe(viewLifecycleOwner, Observer { state ->
            dispatchNickState(state)
        })
    }

    /**
     * Any `Result` other than `Success`, `Failure` or `Error` shows the loading indicator.
     * `Success` and `Failure` hide it again.
     */
    private fun dispatchNickState(state: Result<ApiResponse>) {
        when (state) {
            is Result.Success -> handleSignUpdateResult(state)
            is Result.Failure -> handleFailure(state)
            is Result.Error -> showNetworkError()
            else -> showLoading()
        }
    }

    /**
     * Handles `nicknameResult` outcomes. When `isSuccess` is true, the server's `message` is
     * toasted; the toast is skipped if the fragment is not attached.
     */
    private fun handleSignUpdateResult(result: Result.Success<ApiResponse>) {
        hideLoading()
        if (result.data.isSuccess) {
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    result.data.message
                )
            }
        } else {
            // When `isSuccess` is false, a local string is toasted and `Unit` is posted on the
            // "event_update_profile" bus so that listeners reload the profile.
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    getString(R.string.nova_toast_update_nick)
                )
            }

            // refresh user profile info
            LiveDataBus.getLiveData(
                "event_update_profile"
            ).postValue(Unit)
        }
    }

    private fun observeHeaderState() {
        profileViewModel.signatureResult.observe(viewLifecycleOwner, Observer { state ->
            dispatchHeaderState(state)
        })
    }

    /**
     * Same routing as `dispatchNickState`, but for `signatureResult`.
     */
    private fun dispatchHeaderState(state: Result<ApiResponse>) {
        when (state) {
            is Result.Success -> handleNickUpdateResult(state)

            is Result.Failure -> handleFailure(state)

            is Result.Error -> showNetworkError()

            else -> showLoading()
        }
    }

    /**
     * Handles `signatureResult` outcomes with the same two-branch pattern, using the signature
     * toast string on the false path.
     */
    private fun handleNickUpdateResult(result: Result.Success<ApiResponse>) {
        hideLoading()
        if (result.data.isSuccess) {
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    result.data.message
                )
            }
        } else {
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    getString(R.string.nova_toast_update_sign)
                )
            }

            // refresh user profile info
            LiveDataBus.getLiveData(
                "event_update_profile"
            ).postValue(Unit)
        }
    }

    private fun observeProfileInfo() {
        profileViewModel.avatarResult.observe(viewLifecycleOwner, Observer { state ->
            dispatchProfileInfo(state)
        })
    }

    /**
     * Same routing again, but for `avatarResult`.
     */
    private fun dispatchProfileInfo(state: Result<ApiResponse>) {
        when (state) {
            is Result.Success -> handleHeaderUpdateResult(state)

            is Result.Failure -> handleFailure(state)

            is Result.Error -> showNetworkError()

            else -> showLoading()
        }
    }

    /**
     * Handles `avatarResult` outcomes with the avatar toast string on the false path.
     */
    private fun handleHeaderUpdateResult(result: Result.Success<ApiResponse>) {
        hideLoading()
        if (result.data.isSuccess) {
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    result.data.message
                )
            }
        } else {
            getAvailableContext()?.let { context ->
                ActivityUtils.showToast(
                    context,
                    getString(R.string.nova_toast_update_header)
                )
            }

            // refresh user profile info
            LiveDataBus.getLiveData(
                "event_update_profile"
            ).postValue(Unit)
        }
    }

    private fun handleFailure(result: Result.Failure) {
        hideLoading()
        ActivityUtils.showFailureToast(result)
    }

    /**
     * The checks run in order, and only the first match acts. For example, with a limit of 20 and
     * 23 characters, the plural is built with quantity 3 and `action` is not called. A short text
     * while `nicknameUsed` is true shows the "used" toast instead. Only when both checks pass does
     * `action` run.
     */
    private fun validateText(
        content: String?,
        limitSize: Int,
        action: ((String) -> Unit)?
    ) {
        when {
            // error
            !content.isNullOrEmpty() && content.length > limitSize -> {
                getAvailableContext()?.let { context ->
                    ActivityUtils.showDeduplicatedToast(
                        context,
                        context.resources.getQuantityString(
                            R.plurals.nova_community_text_exceeded,
                            content.length - limitSize,
                            content.length - limitSize
                        ),
                        0
                    )
                }
            }
            // error
            nicknameUsed ->
                getAvailableContext()?.let { context ->
                    ActivityUtils.showToastRes(
                        context,
                        R.string.nova_community_nickname_used
                    )
                }
            action != null -> {
                // Null or whitespace-only text is submitted as "", so the view model never
                // receives null.
                action(if ((content == null || content.isBlank())) "" else content)
            }
        }
    }

    private fun getAvailableContext(): FragmentActivity? {
        // Returns the activity only while the fragment is attached. All toast calls here go
        // through it, so a result that arrives late shows nothing rather than using a missing
        // context.
        return if (isAdded && !isDetached && activity != null) {
            activity
        } else {
            null
        }
    }

    private fun showNetworkError() {
        getAvailableContext()?.let { context ->
            ActivityUtils.showToast(
                context,
                getString(R.string.no_network)
            )
        }
    }

    private fun observeNicknameCheck() {
        // Only `Success` is handled. Other states leave `nicknameUsed` as it was.
        profileViewModel.nameRepeatResult.observe(viewLifecycleOwner, {  state ->
            if (state is Result.Success) {
                if (!state.data) {
                    // error
                    getAvailableContext()?.let { context ->
                        ActivityUtils.showToastRes(
                            context,
                            R.string.nova_community_nickname_used
                        )
                    }
                }
                // `data` true means the name is free. For example, `false` shows the toast and
                // sets `nicknameUsed` to true, and a later `true` clears it.
                nicknameUsed = !state.data
            }
        })
    }

    private fun pickAvatarImage() {
        insertMediaHelper?.apply {
            // Offers two routes to the crop step: a fresh pick, handled in the lambda below, or an
            // already selected attachment, handled by `handlePickedAttachment`.
            showPickImageSingleDialog(
                action = { pickResult ->
                    lifecycleScope.launch(DispatcherProvider.io()) {
                        // The file copy runs on the IO dispatcher, and only the first picked media
                        // is used. The crop is then launched from the cached copy instead of the
                        // picker's `Uri`.
                        val uri = MediaUtils.copyUriToCacheFile(
                            AppComponent.instance.context,
                            pickResult.medias[0].uri
                        )

                        // Switches back to the main dispatcher before launching the crop, which
                        // starts UI work.
                        withContext(DispatcherProvider.main()) {
                            launchAvatarCrop(uri)
                        }
                    }
                },
                selectedAttachment = { attachment ->
                    handlePickedAttachment(attachment)
                }
            )
        }
    }

    private fun handlePickedAttachment(attachment: LocalAttachmentInfo?) {
        // An attachment without a `Uri`, or a null attachment, does nothing.
        attachment?.uri?.let { uri ->
            launchAvatarCrop(uri)
        }
    }

    private fun showEditSheet(
        isUpdateName: Boolean,
        limitSize: Int,
        title: String,
        text: String?,
        action: (BottomPanelDialog?, String) -> Unit,
        cancel: ((BottomPanelDialog?) -> Unit)?
    ) {
        // Dismissing first ensures only one edit sheet is showing before `editSheet` is
        // overwritten.
        editSheet?.dismiss()
        val fragment = EditProfileFragment.newInstance(
            EditProfileParams(
                isUpdateName, limitSize, title, text
            )
        )
        editSheet = BottomPanelDialog.newInstance(true)
        editSheet?.setMainPanelFragment(fragment)
        editSheet?.show(childFragmentManager, "EditProfileFragment")

        fragment.run {
            // The submit listener reads `editSheet` when it fires, so `action` gets whichever
            // sheet is current at that moment.
            setSubmitListener { content ->
                if (!isUpdateName) nicknameUsed = false
                validateText(content, limitSize) { validContent ->
                    action(editSheet, validContent)
                }
            }
            // Cancel goes straight to the callback and skips validation.
            setCancelListener {
                cancel?.invoke(editSheet)
            }
            // In the nickname sheet, every non-null text change is sent for a name-availability
            // check. The result comes back through `nameRepeatResult`.
            setTextChangedListener { nickname ->
                if (isUpdateName) {
                    nickname?.let {
                        profileViewModel.setNameToCheck(it)
                    }
                }
            }
        }
    }

    /**
     * Logs under "logEventSaveProfileInfo". Callers pass "save" or "cancel" as the action.
     */
    private fun logSaveEvent(action: String, type: String) {
        //  type : avatar, name, bio
        // action : cancel, save
        Analytics.trackEvent("logEventSaveProfileInfo",
            MenuResultFactory.create("action", action),
            MenuResultFactory.create("type", type))
    }

    /**
     * Logs under "logEventSaveProfileInfoCancel", which is used only by the nickname and bio
     * sheets' cancel handlers.
     */
    private fun logCancelEvent(action: String, type: String) {
        //  type : name, bio
        // action : cancel
        Analytics.trackEvent("logEventSaveProfileInfoCancel",
            MenuResultFactory.create("action", action),
            MenuResultFactory.create("type", type)
                )
    }

    /**
     * Logs which edit option was opened; it is called right after each sheet or picker is shown.
     */
    private fun logEvent(action: String) {
        // action: name, bio, avatar
        Analytics.trackEvent(
            "logEventEditProfileOption",
            MenuResultFactory.create("action", action)
        )
    }

    companion object
}
