package com.dalreren.perftest

import androidx.databinding.ObservableBoolean
import com.oplus.community.model.entity.AttachmentInfoDTO

/** One page of the gallery: an attachment and whether its original (full-size) image shows. */
class PhotoItem(val attachment: AttachmentInfoDTO, val showOriginal: ObservableBoolean?)
