/*
 * Edits a circle's cover image and introduction and publishes them through the activity-scoped
 * view model. In onCreate, the arguments seed the observable circle info, and callbacks on cover
 * and introduction re-check whether the done menu item is enabled. onViewInflated sets up the
 * media helper, the intro length limit and the permission requester. Once permission is granted, a
 * picked image is copied to a cache file, cropped and stored as the cover. Pressing done
 * publishes, and the publish result shows loading, shows an error, or posts an edit event and
 * finishes the activity.
 */
package com.dalreren.perftest

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.ui.helper.InsertMediaHelper
import kotlinx.coroutines.launch

/**
 * 圈子编辑
 */
class EditCircleFragment : BindingFragment<FragmentEditCircleBinding>(), ThreadRefreshListener {
    /**
     * Scoped to the host activity, so circleId and publish results are shared with it.
     */
    private val viewModel by activityViewModels<EditCircleViewModel>()
    private val repository: SessionProvider = AppComponent.instance.globalPresenter
    private val circleInfo = ObservableCircleInfo()

    private var menuDoneItem: MenuItem? = null
    // 封面
    private var insertMediaHelper: InsertMediaHelper? = null
    private var mediaPicker: PermissionRequester? = null

    // 简介
    private var introLimiter: SessionLimiter? = null

    /**
     * Runs on any change of cover or introduction; before the menu exists menuDoneItem is null and
     * the update is skipped.
     */
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            menuDoneItem?.isEnabled = isDoneEnabled(circleInfo)
        }
    }


    private fun observeViewModel() {
        // Uses the fragment itself as lifecycle owner, since it is registered in onCreate before
        // any view exists.
        viewModel.publishResult.observe(this) { handleUiState(it) }
    }

    /**
     * Any state other than success or failure is treated as in progress and shows loading.
     */
    private fun handleUiState(state: Result<*>) {
        when (state) {
            is Result.Success<*> -> {
                hideLoading()
                // Posts Unit on the event_edit_circle bus channel before finishing, so observers
                // of that channel learn of the edit.
                LiveDataBus.getLiveData("event_edit_circle").value = Unit
                requireActivity().finish()
            }

            is Result.Failure -> {
                hideLoading()
                showError(state)
            }

            else -> {
                showLoading()
            }
        }
    }

    private fun bindIntroInput(binding: FragmentEditCircleBinding) {

        // Without a limiter the intro field gets no length binding.
        introLimiter?.let {
            RecyclerViewUtils.bindTextLimit(
                binding.inputIntro,
                binding.introLimitTips,
                it.getLimit()
            )
        }
    }

    private fun initImagePicker(binding: FragmentEditCircleBinding) {
        mediaPicker = PermissionRequester(binding.root, requireActivity()).apply {

            // The picker opens only after permission is granted.
            setGrantedListener {
                launchImagePicker()
            }
        }
    }

    private fun launchImagePicker() {
        insertMediaHelper?.launchImagePickerForSingle { result ->
            handlePickResult(result)
        }
    }

    private fun handlePickResult(result: PickResult) {
        // Launched in the view lifecycle scope on the main dispatcher, so the job is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(DispatcherProvider.main()) {
            // Only the first picked item is used, matching the single-image picker launch.
            val fileUri = MediaUtils.copyUriToCacheFile(
                AppComponent.instance.context,
                result.getMedia()[0].uri
            )

            // A null crop leaves the cover unchanged; a non-null one fires the property callback
            // and re-checks the done item.
            insertMediaHelper?.launchCropImageByAlbumApp(fileUri) { cropped ->
                cropped?.let { circleInfo.coverUri.set(it) }
            }
        }
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentEditCircleBinding) {
        insertMediaHelper = InsertMediaHelper().apply {
            registerMedia(this@EditCircleFragment, needCompress = true, pickMode = MediaPickMode.Image)
        }
        introLimiter = repository.getAppConfig()
        binding.circleInfo = circleInfo
        binding.circleId = viewModel.circleId
        // The name is copied once here, so later changes to circleInfo.name do not reach this
        // binding value.
        binding.name = circleInfo.name.get()
        binding.listener = this
        bindIntroInput(binding)
        initImagePicker(binding)
    }

    /**
     * Requesting permission leads to the picker through the granted listener; the view model is
     * also told to use the existing cover.
     */
    override fun onRefresh() {
        mediaPicker?.getPermission()
        viewModel.useExistingCover = true
    }
    override fun getLayoutId(): Int {
        return R.layout.edit_circle_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.getString("key_cover_uri")?.let {
            circleInfo.coverUri.set(Uri.parse(it))
        }
        arguments?.getString("key_circle_description")?.let {
            circleInfo.introduction.set(it)
        }

        // The callbacks are attached after the argument values are set, so seeding does not fire
        // them.
        circleInfo.coverUri.addOnPropertyChangedCallback(propertyChangedCallback)
        circleInfo.introduction.addOnPropertyChangedCallback(propertyChangedCallback)
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_done, menu)
        val item = menu.findItem(R.id.menu_done)
        // Starts disabled; only the property callback can enable it, after the cover or
        // introduction changes.
        item.isEnabled = false
        menuDoneItem = item
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            Analytics.logEvent(
                "logEventSaveCircleInfoModification",
                "circle_id" to viewModel.circleId,
                "circle_name" to circleInfo.name.get(),
                "action" to "confirm"
            )
            val uri = circleInfo.coverUri.get()
            val intro = circleInfo.introduction.get()
            // If either value is null nothing is published, yet the event is still logged and true
            // returned.
            if (uri != null && intro != null) {
                viewModel.publishCover(uri, intro)
            }
            return true
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
