/*
 * Hosts a media picker screen: a toolbar with a done action, either tabbed media pages or a single
 * media grid, and a bottom sheet that lists albums. Selection state lives in the activity-scoped
 * SelectionViewModel. The fragment observes the view model's media list to set the done item's
 * title and enabled state, and its refresh event to open a new album sheet. The observers in
 * onViewCreated rely on the binding and done item that onCreateView sets up. The sheet's peek
 * height comes from a measurement taken after the root view is laid out.
 */
package com.dalreren.perftest

import com.coui.appcompat.tablayout.COUITabLayoutMediator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.microfiche.R
import kotlin.properties.Delegates

/**
 * 媒体选择页面的片段，显示媒体列表，并在底部面板中显示相册列表以供用户浏览和选择。
 */
class AlbumPickerFragment : Fragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to the hosting activity, so fragments in the same activity that use
     * activityViewModels share this instance.
     */
    private val viewModel: SelectionViewModel by activityViewModels()
    /**
     * The sheet shown last, kept so that showAlbumSheet can dismiss it before opening another.
     */
    private var bottomSheet: COUIBottomSheetDialogFragment? = null
    /**
     * Has no value until the root is laid out, and reading it earlier throws. For example, a root
     * of 2000 px and a toolbar of 200 px give 900.
     */
    private var halfWindowHeight: Int by Delegates.notNull()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AlbumPickerBinding? = null
    private var doneMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = SlideTransition(2, true).apply {
             duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
        reenterTransition = SlideTransition(2, false).apply {
             duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AlbumPickerBinding.inflate(inflater, container, false)
        // Binding observations then follow the view lifecycle, not the fragment lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding

        // Navigation closes the whole activity rather than popping this fragment.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.toolbar.inflateMenu(R.menu.menu_selected)
        binding.toolbar.setOnMenuItemClickListener(this)

        // The lookup has to come after inflateMenu, because the item does not exist before it.
        doneMenuItem = binding.toolbar.menu.findItem(R.id.action_done)
        binding.viewModel = viewModel

        // Heights are zero before layout, so the half height is computed in this callback.
        ViewUtils.runWhenLaidOut(binding.root) {
            halfWindowHeight = (binding.root.height - binding.toolbar.height) / 2
        }

        InsetsHelper.apply(binding.content)
        setupTabs()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment then holds no references to the destroyed view hierarchy.
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only the done action is consumed, and any other item returns false.
        if (item?.itemId == R.id.action_done) {
            viewModel.postSelectionResult()
            return true
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionTracker = viewModel.selectionTracker
        observeSheetRequests(childFragmentManager)
        observeMediaList()
    }

    private fun observeMediaList() {
        // Registered with viewLifecycleOwner, so the observer is removed with the view and added
        // again when the view is recreated.
        viewModel.mediaItemsLiveData.observe(viewLifecycleOwner) {
            // A null list counts as 0 selected items. The maximum depends on the kind of the first
            // item.
            doneMenuItem?.let { menuItem ->
                menuItem.title = TitleFormatter.formatTitle(
                    /*context = */requireContext(),
                    /*count = */it?.size ?: 0,
                    /*maxCount = */maxCountFor(viewModel.selectionSpec, it?.firstOrNull()?.kind)
                )
            }

            // The done action is enabled only for a non-null, non-empty list.
            doneMenuItem?.isEnabled = it?.isNotEmpty() == true
        }
    }

    private fun observeSheetRequests(fragmentManager: FragmentManager) {
        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            showAlbumSheet(fragmentManager, it)
        })
    }

    /**
     * 关闭旧的[COUIBottomSheetDialogFragment]，并以半折叠状态显示新的相册列表面板。
     */
    private fun showAlbumSheet(manager: FragmentManager, albumsItem: Unit) {
        // Dismissing the old sheet keeps at most one album sheet open.
        bottomSheet?.dismiss()

        val bottomSheetFragment = COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(AlbumListFragment())
            setFirstShowCollapsed(true)
            // This step reads halfWindowHeight, so it needs the root to have been laid out first.
            setPeekHeight(halfWindowHeight)
        }

        bottomSheetFragment.show(manager, "tag_albums_bottom_sheet")

        this.bottomSheet = bottomSheetFragment
    }

    private fun isSingleSelection(): Boolean {
        return false
    }

    /**
     * 根据所选的MediaTypes数量，使用带选项卡的ViewPager或单个媒体网格Fragment。
     */
    private fun setupTabs() {
        binding?.apply {
            if (this@AlbumPickerFragment.viewModel.selectionSpec.mediaTypes.size > 1) { // 如果选择的MediaTypes大于1
                val pagerAdapter = MediaTabAdapter(this@AlbumPickerFragment, this@AlbumPickerFragment.viewModel.selectionSpec, isSingleSelection()) // 根据指定的MediaTypes，创建不同项卡的Adapter
                viewPager.adapter = pagerAdapter // 设置ViewPager的Adapter
                val tabLayoutMediator = COUITabLayoutMediator(tabLayout, viewPager) { tab, position -> // 将tabLayout和viewPager进行绑定
                    tab.setText(pagerAdapter.getTabTitle(requireContext(), position))
                }

                // The tabs are created and kept in sync with the pager only after attach.
                tabLayoutMediator.attach()
            } else { // 如果选择的MediaTypes不大于1
                val transaction = childFragmentManager.beginTransaction()
                transaction.setReorderingAllowed(true)
                transaction.replace(R.id.media_grid_fragment_container, MediaGridFragment::class.java, null, null) // 显示媒体网格的Fragment
                transaction.commit()
            }
        }
    }

    companion object
}
