/*
 * Passes on upstream values, skipping any value that equals the one emitted just before it; each
 * collect call keeps its own previous value.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DistinctUntilChangedFlow<T>(@JvmField val upstream: ValueFlow<T>) : ValueFlow<T> {

    override suspend fun collect(collector: ValueCollector<T>) {
        val previousValueRef = Ref.ObjectRef<Any?>()
        // A sentinel is used instead of null so that a first value of null is still emitted.
        previousValueRef.element = UninitializedMarker

        upstream.collect { value ->
            val previousValue = previousValueRef.element
            if (previousValue !== UninitializedMarker && value == previousValue) {
                return@collect // Skip this element
            }
            previousValueRef.element = value
            collector.emit(value)
        }
    }
}
