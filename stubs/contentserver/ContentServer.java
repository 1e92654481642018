package contentserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the short-video content server, which can't be had here: answers the content
 * pages' requests in-process from a small catalogue, one page of the requested size at a time.
 */
public final class ContentServer {
    private static final ContentServer INSTANCE = new ContentServer();
    private final Map<Long, List<String>> channelTubes = new HashMap<>();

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
        channelTubes.put(1L, names("Drama tube ", 23));
        channelTubes.put(2L, names("Comedy tube ", 8));
    }

    public static ContentServer getInstance() {
        return INSTANCE;
    }

    /** The channel's tubes from {@code offset}, or null (no content) for a channel it doesn't hold. */
    public Page requestChannelTubes(long channelId, int offset, int count) {
        return page(channelTubes.get(channelId), offset, count, "");
    }

    private static List<String> names(String prefix, int n) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            names.add(prefix + i);
        }
        return names;
    }

    private static Page page(List<String> all, int offset, int count, String title) {
        if (all == null) {
            return null;
        }
        int end = Math.min(all.size(), offset + count);
        return new Page(new ArrayList<>(all.subList(Math.min(offset, end), end)), end < all.size(), title);
    }
}
