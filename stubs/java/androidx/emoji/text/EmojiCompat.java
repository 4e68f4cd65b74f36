// Stand-in for androidx.emoji's EmojiCompat (not served by the registries here): init keeps the one instance;
// the emoji themselves are drawn by com.vanniktech.emoji, which is installed beside it.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat();
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
