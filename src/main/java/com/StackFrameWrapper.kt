package com

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * [CoroutineStackFrame] that reports a fixed [StackTraceElement] for the given caller frame.
 */
internal class StackFrameWrapper(
    override val callerFrame: CoroutineStackFrame?,
    private val stackTraceElement: StackTraceElement
) : CoroutineStackFrame {
    /**
     * Always reports the element fixed at construction, never one derived from callerFrame.
     */
    override fun getStackTraceElement(): StackTraceElement {
        return stackTraceElement
    }
}
