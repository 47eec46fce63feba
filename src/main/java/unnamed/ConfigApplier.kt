/*
 * Callbacks for applying OptionsConfig chunks with message counts, and for state changes.
 */
package unnamed

interface ConfigApplier {
    suspend fun applyConfigChunk(subscription: List<*>, subscription2: Int, configChunk: OptionsConfig, totalMessages: Int, fetchedMessages: Int, processedMessages: Int)
    fun onStateChanged(state: Int)
}
