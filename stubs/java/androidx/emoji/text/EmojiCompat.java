// Stand-in for androidx.emoji's EmojiCompat (not served by the registries here): init keeps the one instance
// with its configuration; the emoji themselves are drawn by com.vanniktech.emoji, which is installed beside it.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat(config);
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
