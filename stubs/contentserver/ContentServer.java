package contentserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the short-video content server, which can't be had here: answers the content
 * pages' requests in-process from a small catalogue (channel 3, tube 2 and author 3 are held but
 * empty), one page of the requested size at a time, or null (no content) for an id it doesn't hold.
 */
public final class ContentServer {
    private static final ContentServer INSTANCE = new ContentServer();
    private final Map<String, List<String>> lists = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    /** One page of names, whether more follow, and the page's title (may be empty). */
    public static final class Page {
        public final List<String> names;
        public final boolean hasMore;
        public final String title;

        Page(List<String> names, boolean hasMore, String title) {
            this.names = names;
            this.hasMore = hasMore;
            this.title = title;
        }
    }

    private ContentServer() {
        add("channel1", "Drama tube ", 23, "");
        add("channel2", "Comedy tube ", 8, "");
        add("channel3", "Drama tube ", 0, "");
        add("tube1", "Episode ", 14, "");
        add("tube2", "Episode ", 0, "");
        add("author1", "Channel ", 12, "Ann's tube channels");
        add("author2", "Channel ", 3, "");
        add("author3", "Channel ", 0, "");
    }

    public static ContentServer getInstance() {
        return INSTANCE;
    }

    public Page requestChannelTubes(long channelId, int offset, int count) {
        return page("channel" + channelId, offset, count);
    }

    public Page requestTubeEpisodes(long tubeId, int offset, int count) {
        return page("tube" + tubeId, offset, count);
    }

    /** An author's channels, with the profile page's title. */
    public Page requestProfileChannels(long authorId, int offset, int count) {
        return page("author" + authorId, offset, count);
    }

    private void add(String key, String prefix, int n, String title) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            names.add(prefix + i);
        }
        lists.put(key, names);
        titles.put(key, title);
    }

    private Page page(String key, int offset, int count) {
        List<String> all = lists.get(key);
        if (all == null) {
            return null;
        }
        int end = Math.min(all.size(), offset + count);
        return new Page(new ArrayList<>(all.subList(Math.min(offset, end), end)), end < all.size(), titles.get(key));
    }
}
