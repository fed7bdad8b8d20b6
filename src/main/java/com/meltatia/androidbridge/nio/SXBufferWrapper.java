package com.meltatia.androidbridge.nio;

import java.nio.ByteBuffer;

/**
 * Carries a frame buffer between a producer and SXMP4VideoEncoder. A wrapper of a codec input
 * buffer also keeps that buffer's index, which the encoder queues by. A wrapper holding no
 * ByteBuffer marks the end of the stream.
 */
public class SXBufferWrapper {

    private ByteBuffer byteBuffer;

    /**
     * The codec's input buffer index for a codec buffer, 0 for a plain buffer.
     */
    private long nativePtr;

    private SXBufferWrapper(ByteBuffer byteBuffer, long nativePtr) {
        this.byteBuffer = byteBuffer;
        this.nativePtr = nativePtr;
    }

    /**
     * A null buffer gives the end-of-stream marker.
     */
    public static SXBufferWrapper wrapByteBuffer(ByteBuffer byteBuffer) {
        return new SXBufferWrapper(byteBuffer, 0);
    }

    public static SXBufferWrapper wrapMediaCodecBuffer(int index, ByteBuffer byteBuffer) {
        return new SXBufferWrapper(byteBuffer, index);
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * Drops the reference; a codec buffer stays owned by its codec.
     */
    public void release() {
        byteBuffer = null;
    }
}
