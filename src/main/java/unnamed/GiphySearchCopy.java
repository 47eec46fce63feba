// Copy of the Giphy SDK (channel search suggestions, error view binding) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones; the Giphy SDK is not served.
package unnamed;

final class GiphySearchCopy {
final class AlarmsProvider {

    public static AlarmsProvider bind(View v) {
        int missingId = R.id.errorMessage;
        TextView errorMessageView = (TextView) ViewLookup.findView(R.id.errorMessage, v);

        if (errorMessageView != null) {
            missingId = R.id.loadingAnimation;
            LottieAnimationView loadingAnimationView = (LottieAnimationView) ViewLookup.findView(R.id.loadingAnimation, v);

            if (loadingAnimationView != null) {
                missingId = R.id.retryButton;
                Button retryButtonView = (Button) ViewLookup.findView(R.id.retryButton, v);

                if (retryButtonView != null) {
                    return new AlarmsProvider((ConstraintLayout) v, errorMessageView, loadingAnimationView, retryButtonView, 24);
                }
            }
        }
        String name = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }


    @Override
    public void onComplete(Object obj, Throwable th) {
        ChannelsSearchResponse channelsSearchResponse = (ChannelsSearchResponse) obj;
        List<Channel> data;
        Object channelKeywords;
        if (channelsSearchResponse != null && (data = channelsSearchResponse.getData()) != null) {
            Iterable<Channel> channels = data;
            ArrayList keywords = new ArrayList<>(CollectionSizes.sizeOrDefault(channels));
            channelKeywords = keywords;
            for (Channel channel : channels) {
                StringBuilder sb = new StringBuilder("@");
                User user = channel.getUser();
                String username;
                if (user == null || (username = user.getUsername()) == null) {
                    username = "";
                }
                keywords.add(sb.append(username).toString());
            }
        } else {
            channelKeywords = EmptyList.INSTANCE;
        }
        if (th == null) {
            TimedCache cache = ((SuggestionsRepo) this.primary).cache;
            String query = (String) this.secondary;
            List list = (List) channelKeywords;
            cache.evictExpired();
            ((HashMap) cache.timestamps).put(query, System.nanoTime());
            ((HashMap) cache.values).put(query, list);
        }
        Function2 callback = (Function2) this.tertiary;
        Iterable items = (Iterable) channelKeywords;
        GPHSearchSuggestionType suggestionType = (GPHSearchSuggestionType) this.quaternary;
        ArrayList suggestions = new ArrayList<>(CollectionSizes.sizeOrDefault(items));
        for (String keyword : (Iterable<String>) items) {
            suggestions.add(new Suggestion(suggestionType, keyword));
        }
        callback.invoke(suggestions, th);
    }
}
}
