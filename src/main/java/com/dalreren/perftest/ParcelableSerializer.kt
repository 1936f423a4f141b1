package com.dalreren.perftest

import android.os.Parcelable

/**
 * Parcelable 类型的序列化器抽象基类
 *
 * 只支持基于 Bundle 的编码器和解码器，直接在 Bundle 中按键读写 [android.os.Parcelable] 值
 *
 * @param T Parcelable 的具体类型，必须实现 [android.os.Parcelable] 接口
 */
public abstract class ParcelableSerializer<T : Parcelable> : FlowResult<T> {
    /**
     * 序列化描述符
     * 标记为 Parcelable 类型，实际读写由自定义逻辑处理
     */
    final override val descriptor: ChildList = buildClassDescriptor("android.os.Parcelable")

    /**
     * 反序列化：从 Bundle 中读取 Parcelable 对象
     *
     * @param decoder 解码器，必须是 [BundleDecoder]
     * @return 读取到的 Parcelable 对象
     * @throws IllegalArgumentException 如果解码器不是 [BundleDecoder]
     */
    final override fun deserialize(decoder: Decoder): T {
        // Only BundleDecoder works, because the value is read by decoder.key from its saved state.
        // Any other decoder gets IllegalArgumentException.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        // The unchecked cast to T is erased at runtime. A stored Parcelable of another type fails
        // later where the caller uses it.
        @Suppress("UNCHECKED_CAST")
        return BundleReader.readParcelable(
            BundleReader.wrap(decoder.savedState),
            decoder.key,
            Parcelable::class,
        ) as T
    }

    /**
     * 序列化：将 Parcelable 对象写入 Bundle
     *
     * @param encoder 编码器，必须是 [BundleEncoder]
     * @param value 要序列化的 Parcelable 对象
     * @throws IllegalArgumentException 如果编码器不是 [BundleEncoder]
     */
    final override fun encode(encoder: Encoder, value: T) {
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }

        // This writes under encoder.key and overwrites any value already at that key.
        BundleWriter.writeParcelable(BundleWriter.wrap(encoder.savedState), encoder.key, value)
    }

}
