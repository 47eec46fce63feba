package unnamed;

/**
 * The owner of a SearchInputView's query text; TextWatcherDispatcher kind 8 finds the search
 * screen through it.
 */
public interface SearchSource {
}
