/*
 * Saves and restores the per-thread values of the ThreadContextElements in a coroutine context.
 * updateThreadContext installs the values and returns an old state, which must later be passed to
 * restoreThreadContext together with the same context. That state is NO_THREAD_ELEMENTS when there
 * are none, a ThreadState holding elements and saved values when there is a count, or a single
 * element's own saved value.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * 判断两个对象是否相等，两者都可以为null
 */
fun Any?.equalsSafely(second: Any?): Boolean = this == second

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 3)

@JvmField
val findThreadElement: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element -> found ?: element as? ThreadContextElement<*> }

/**
 * 恢复协程的上下文
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState !== NO_THREAD_ELEMENTS) {
        when (oldState) {
            is ThreadState -> {
                val elements = oldState.elements
                // 逆序恢复各元素保存的旧值
                for (i in elements.size - 1 downTo 0) {
                    elements[i]!!.restoreThreadContext(context, oldState.values[i])
                }
            }
            else -> {
                // Any other state came from a single element, which is found as the first
                // ThreadContextElement in the fold.
                @Suppress("UNCHECKED_CAST")
                val threadElement = context.fold(null, findThreadElement) as ThreadContextElement<Any?>
                threadElement.restoreThreadContext(context, oldState)
            }
        }
    }
}

@JvmField
val countThreadElements: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
    if (element is ThreadContextElement<*>) (count as Int) + 1 else count
}

/**
 * 统计上下文中线程上下文元素的数量
 * */
fun initialState(context: CoroutineContext): Any = context.fold(0, countThreadElements)!!

/**
 * 更新上下文中线程上下文元素的状态
 */
@Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState is replaced by the element count. A count of 0 needs no work, and a non-Int
    // state is treated as the lone element.
    val state = oldState ?: initialState(context)
    if (state === 0) return NO_THREAD_ELEMENTS
    if (state !is Int) {
        @Suppress("UNCHECKED_CAST")
        return (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
    return context.fold(ThreadState(state, context), updateState)
}

@JvmField
val updateState: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) state.append(element)
    state
}
