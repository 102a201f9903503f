/*
 * Resumes a suspended awaiter once its job finishes. The awaiter receives the job's final value,
 * or the stored failure cause if the job failed.
 */
package com

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.JobSupport

class ResumeAwaitOnCompletion<T>(
    job: JobSupport,
    @JvmField val continuation: CancellableContinuationImpl<T>
) : JobNode<JobSupport>(job) {
    override fun invoke(cause: Throwable?) {
        val state = job.state
        // Failure is detected from the job's state type, not from the cause argument.
        if (state is CompletedExceptionally)
            continuation.resumeWithException(state.cause)
        else
            continuation.resume(state.unboxState() as T)
    }

    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
