/*
 * Reads and writes an IBinder as a strong binder inside a Parcel, and works only through
 * ParcelEncoder and ParcelDecoder; any other encoder or decoder fails the require check with an
 * IllegalArgumentException carrying the descriptor's serial name. Both directions pass the current
 * element index to the Parcel reader or writer.
 */
package com.dalreren.perftest

import android.os.IBinder

object IBinderSerializer : TaskSource<IBinder> {
    override val descriptor: TypeDescriptor = buildTypeDescriptor("android.os.IBinder")
    override fun deserialize(decoder: ValueDecoder): IBinder {
        require(decoder is ParcelDecoder) {
            unsupportedDecoderMessage(descriptor.serialName(), decoder)
        }
        return ParcelReader(decoder.parcel()).readStrongBinder(decoder.elementIndex())
    }
    override fun serialize(encoder: ValueEncoder, value: IBinder) {
        require(encoder is ParcelEncoder) {
            unsupportedEncoderMessage(descriptor.serialName(), encoder)
        }
        ParcelWriter(encoder.parcel()).writeStrongBinder(encoder.elementIndex(), value)
    }
}
