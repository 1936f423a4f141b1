/*
 * Drives a form for creating a circle: edits go into an observable circle-info object bound to the
 * layout, and one shared callback re-checks whether the Done item is enabled after each change.
 * Leaving the name field asks the view model to check the name. That result switches the field's
 * error state and an animated error label. Done submits only while the name is not in error, and
 * the submit result switches loading and finishes the activity on success. A cover image goes
 * through a permission request, a single-image pick, a cache copy and a crop before it reaches the
 * form.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.edittext.COUIEditText
import com.dalreren.perftest.Result.Failure
import com.dalreren.perftest.Result.Success
import com.oplus.community.circle.R
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.launch

class CreateCircleFragment : BaseBindingFragment<CreateCircleBinding>(), ThreadRefreshListener {

    private val viewModel: CreateCircleViewModel by viewModels()

    private val repository = AppComponent.instance.globalPresenter
    /**
     * Stays null until onViewInflated reads the app config, so validity checks made before then
     * receive null.
     */
    private var circleLimits: AppConfig? = null

    private val circleState = ObservableCircleInfo()

    private var menuDoneItem: MenuItem? = null

    private var insertMediaHelper: InsertMediaHelper? = null

    private var imagePicker: PermissionRequester? = null

    /**
     * Registered on five fields of circleState. Any change recomputes the Done item's enabled
     * state, but the analytics event fires only when the sender is the very isPublic field object.
     */
    private val propertyListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            menuDoneItem?.isEnabled = circleState.isValid(circleLimits)
            if (sender === circleState.isPublic) {
                AnalyticsHelper.logEvent(
                    "logEventChangeCircleAttribute",
                    "circle_name" to circleState.name.get(),
                    "action" to if (circleState.isPublic.get()) "Anyone can join without permission" else "Anyone can join with permission"
                )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.create_circle_fragment

    /**
     * Only asks for permission; the picker itself opens from the granted listener installed in
     * setupImagePicker.
     */
    override fun onRefresh() {
        imagePicker?.requestPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        observeSubmitResult()
        observeNameCheckResult()
        // Registered in onCreate rather than with the view, because circleState is a fragment
        // field and keeps its values across view recreation.
        circleState.coverUri.addOnPropertyChangedCallback(propertyListener)
        circleState.name.addOnPropertyChangedCallback(propertyListener)
        circleState.introduction.addOnPropertyChangedCallback(propertyListener)
        circleState.reasons.addOnPropertyChangedCallback(propertyListener)
        circleState.isPublic.addOnPropertyChangedCallback(propertyListener)
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: CreateCircleBinding) {
        circleLimits = repository.appConfig()
        binding.inputIntro.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.circleInfo = circleState
        binding.listener = this
        binding.lifecycleOwner = this
        insertMediaHelper = InsertMediaHelper()
        // Must run before launchImagePicker, which does nothing while insertMediaHelper is still
        // null.
        insertMediaHelper!!.registerMedia(this, needCompress = true, pickMode = MediaPickMode.Image)
        binding.inputName.addOnErrorStateChangedListener(object : COUIEditText.OnErrorStateChangedListener {
            override fun onErrorStateChangeAnimationEnd(errorState: Boolean) {
            }

            // Error state drives both the label animation and select-all-on-focus, so a flagged
            // name is fully selected for retyping when the field regains focus.
            override fun onErrorStateChanged(errorState: Boolean) {
                binding.inputName.setSelectAllOnFocus(errorState)
                if (errorState) {
                    showNameError(binding, getString(ResourcesR.string.nova_community_circle_name_duplicate))
                } else {
                    hideNameErrorAnimated(binding)
                }
            }
        })
        binding.inputName.filterEmojiInput()
        binding.inputName.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The name check runs only on focus loss. A blank name skips the check and just
                // fades out any shown error.
                if (!hasFocus) {
                    val name = binding.inputName.text
                    if (!name.isNullOrBlank()) {
                        viewModel.setName(name.toString())
                    } else {
                        hideNameErrorAnimated(binding)
                    }
                }
            }
        }
        bindLimitTips(binding)
        setupImagePicker(binding)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_done, menu)
        menuDoneItem = menu.findItem(R.id.menu_done)
        // Sets the initial enabled state here, since propertyListener only reacts to later
        // changes.
        menuDoneItem?.isEnabled = circleState.isValid(circleLimits)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.menu_done -> {
                AnalyticsHelper.logEvent("logEventSaveCircleInfo", "circle_name" to circleState.name.get())
                mBinding?.apply {
                    // If toCircleInfo yields null, nothing is submitted, yet the item still counts
                    // as handled.
                    circleState.toCircleInfo()?.let {
                        // A name still flagged in error blocks submission; focus returns to the
                        // field and a toast is shown.
                        if (this.inputName.isErrorState) {
                            this.inputName.requestFocus()
                            requireActivity().showToastRes(ResourcesR.string.nova_community_circle_name_duplicate)
                        } else {
                            viewModel.setCircleInfo(it)
                        }
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun observeSubmitResult() {
        viewModel.createCircleResult.observe(this, ResultObserver { result ->
            when (result) {
                is Success -> {
                    hideLoading()
                    requireActivity().showToastRes(ResourcesR.string.nova_community_circle_wait_for_review)
                    requireActivity().finish()
                    AnalyticsHelper.logEvent(
                        "logEventCreateCircleSubmitSuccess",
                        "circle_name" to circleState.name.get()
                    )
                }
                is Failure -> {
                    hideLoading()
                    result.showFailureToast()
                }
                else -> showLoading()
            }
        })
    }

    private fun observeNameCheckResult() {
        viewModel.nameDuplicateResult.observe(this, ResultObserver { result ->
            if (result is Success) {
                // The payload is cast to Boolean. False puts the field into error state and true
                // clears it, which in turn fires onErrorStateChanged above.
                mBinding?.inputName?.setErrorState(!(result.data as Boolean))
            }
        })
    }

    private fun bindLimitTips(binding: CreateCircleBinding) {
        // Without limits no counters are bound. The three fields are paired with their tip views
        // in order: name, reason, intro.
        circleLimits?.apply {
            binding.inputName.bindLimit(binding.nameLimitTips, nameLimit())
            binding.inputReason.bindLimit(binding.reasonLimitTips, reasonLimit())
            binding.inputIntro.bindLimit(binding.introLimitTips, introLimit())
        }
    }

    private fun setupImagePicker(binding: CreateCircleBinding) {
        imagePicker = PermissionRequester(binding.root, requireActivity())
        imagePicker?.setGrantedListener { launchImagePicker() }
    }

    private fun launchImagePicker() {
        insertMediaHelper?.launchImagePickerForSingle { pickResult ->
            viewLifecycleOwner.lifecycleScope.launch(DispatcherProvider.main()) {
                val tempFilePath = MediaFileUtils.copyUriToCacheFile(
                    AppComponent.instance.context,
                    pickResult.getMediaList()[0].getUri()
                )
                // A null crop result leaves the cover unchanged. A non-null one sets coverUri,
                // which triggers propertyListener.
                insertMediaHelper?.launchCropImageByAlbumApp(tempFilePath) { uri ->
                    uri?.let { circleState.coverUri.set(it) }
                }
            }
        }
    }

    private fun showNameError(binding: CreateCircleBinding, error: String) {
        // Visibility and text are set at the start, so the label is visible while its alpha rises
        // over 217 ms.
        binding.errorName.animate().alpha(1f).setDuration(217L).withStartAction {
            binding.errorName.visibility = View.VISIBLE
            binding.errorName.text = error
        }.start()
    }

    private fun hideNameErrorAnimated(binding: CreateCircleBinding) {
        // The label is hidden and its text cleared only after the 283 ms fade ends.
        binding.errorName.animate().alpha(0f).setDuration(283L).withEndAction {
            binding.errorName.visibility = View.GONE
            binding.errorName.text = null
        }.start()
    }

}
