/*
 * Contract for a format-typed decoder: prepare with input and output formats, call processNext per
 * frame, then destroy; each step returns a boolean.
 */
package com.telnevia.lib.vcam.pancam.decoder;

import com.telnevia.lib.vcam.pancam.MediaFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;

public interface StreamDecoder<F extends MediaFormat> {
    /**
     * 依据inputFormat和outputFormat准备解码器
     */
    boolean prepareDecoder(F inputFormat, F outputFormat);

    /**
     * 将输入的数据buffer解码到输出的buffer中
     */
    boolean processNext(FrameBuffer input, FrameBuffer output);

    /**
     * 销毁解码器
     */
    boolean destroyDecoder();
}
