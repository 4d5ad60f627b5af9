/*
 * Value type with one boolean, includeFontPadding, which defaults to false in the no-argument
 * constructor. Equality and hashing depend only on that flag.
 */
package compose.text;

public final class PlatformParagraphStyle
{
    public final boolean includeFontPadding;

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
    }

    public PlatformParagraphStyle(final boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PlatformParagraphStyle) {
            final boolean includeFontPadding = ((PlatformParagraphStyle)obj).includeFontPadding;
            final boolean includeFontPadding2 = this.includeFontPadding;
            return includeFontPadding2 == includeFontPadding;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Multiplied by 31
        // they give 38161 and 38347.
        return (this.includeFontPadding ? 1231 : 1237) * 31;
    }

    @Override
    public final String toString() {
        // emojiSupportMatch is fixed text here. It is not a field and has no effect on equals or
        // hashCode.
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=EmojiSupportMatch.Default)";
    }
}
