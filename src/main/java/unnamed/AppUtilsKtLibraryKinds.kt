// Copy of library internals (kotlinx.coroutines CoroutineContext.kt updateUndispatchedCompletion) split out of AppUtilsKt; left out of the build: it reads coroutine internals (DispatchedCoroutine, UndispatchedCoroutine) that kotlinx keeps internal, and the served kotlinx holds the real one.
@file:JvmName("AppUtilsKtLibraryKinds")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.DispatchedCoroutine

/**
 * 沿调用栈查找未分发的协程，找到后保存其线程上下文
 */
fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    var completion: UndispatchedCoroutine<*>? = null
    // This runs only when the context carries UndispatchedMarker; otherwise null is returned and
    // nothing is saved.
    if (this is CoroutineStackFrame && context[UndispatchedMarker] != null) {
        var frame: CoroutineStackFrame = this
        // The walk stops at the first DispatchedCoroutine or at the top of the caller chain. Only
        // the nearest UndispatchedCoroutine gets the saved context.
        while (frame !is DispatchedCoroutine<*>) {
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedCoroutine<*>) {
                completion = frame
                break
            }
        }
        completion?.saveThreadContext(context, oldValue)
    }
    return completion
}
