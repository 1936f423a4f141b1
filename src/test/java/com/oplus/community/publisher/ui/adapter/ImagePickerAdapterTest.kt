/*
 * Checks the limits of the moment editor's image grid against a limit of 9. Ten distinct content
 * URIs are added in batches, with one duplicate in between. The test then reads the data size, the
 * item count and the view type of the trailing cell.
 */
package com.oplus.community.publisher.ui.adapter

import android.app.Application
import android.net.Uri
import com.dalreren.perftest.AppWiring
import com.oplus.community.model.entity.AttachmentUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The moment editor's image grid: at most nine images, no image twice, and the add cell only
 * while there is room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePickerAdapterTest {

    @Before
    fun setUp() {
        // The app's wiring has to be in place before AttachmentUiModel and the adapter are used.
        AppWiring.wire()
    }

    @Test
    fun aMomentHoldsNineDistinctImagesAndShowsTheAddCellWhileThereIsRoom() {
        // The 9 passed first is the limit that the counts below check.
        val adapter = ImagePickerAdapter(9, mutableListOf(), null, null)
        val images = (1..10).map { AttachmentUiModel.fromUri(Uri.parse("content://media/images/$it")) }

        adapter.add(false, *images.take(4).toTypedArray())
        // The repeated first image is dropped, so the data size stays at 4; with room left, the
        // item count is 4 + 1 for the ADD cell at index 4.
        adapter.add(false, images[0])
        assertEquals(4, adapter.dataSize)
        assertEquals(5, adapter.itemCount)
        assertEquals(ImagePickerAdapter.ADD, adapter.getItemViewType(4))

        // Six more images arrive, but only five fit: data size 9, and the count is also 9 because
        // a full grid shows no ADD cell.
        adapter.add(false, *images.drop(4).toTypedArray())
        assertEquals(9, adapter.dataSize)
        assertEquals(9, adapter.itemCount)
        assertTrue(adapter.isOverLimit())

        // Removing by URI frees one slot, so the ADD cell comes back at index 8 and the limit is
        // no longer reached.
        adapter.remove(images[2].localInfo.uri)
        assertEquals(8, adapter.dataSize)
        assertEquals(ImagePickerAdapter.ADD, adapter.getItemViewType(8))
        assertFalse(adapter.isOverLimit())
    }
}
