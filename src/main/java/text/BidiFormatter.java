/*
 * Adds direction marks, and where needed an embedding, around text shown inside a paragraph of
 * known direction. unicodeWrap drives it: it takes flags from the l0_2 heuristics in
 * TextDirectionHeuristics and calls getEntryDirection and getExitDirection. Those two scan the
 * text through a BidiCharScanner using Character's directionality codes and return -1 for
 * left-to-right, 1 for right-to-left and 0 when no strong direction is found. The two shared
 * instances differ only in isRtlContext.
 */
package text;

import android.text.SpannableStringBuilder;

import androidx.appcompat.app.l0_2;

public final class BidiFormatter {
    public static final String leftToRightMark;
    public static final BidiFormatter ltrInstance;
    public static final BidiFormatter rtlInstance;
    public static final String rightToLeftMark;
    /**
     * True when the surrounding context is right-to-left; it selects which mark unicodeWrap may
     * add.
     */
    public final boolean isRtlContext;

    static {
        l0_2 defaultHeuristic = TextDirectionHeuristics.LOCALE_LTR;
        leftToRightMark = Character.toString((char) 8206);
        rightToLeftMark = Character.toString((char) 8207);
        ltrInstance = new BidiFormatter(false);
        rtlInstance = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        l0_2 ltrHeuristic = TextDirectionHeuristics.LTR;
        this.isRtlContext = isRtlContext;
    }

    // Direction of the first strong character outside any embedding, or of the embedding that holds it
    public static int getEntryDirection(CharSequence charSequence) {
        BidiCharScanner bidiCharScanner = new BidiCharScanner(charSequence);
        int length = bidiCharScanner.length;
        int embeddingLevel = 0;
        int firstNonEmptyLevel = 0;
        bidiCharScanner.pos = 0;
        int lastDirection = 0;
        // An embedding or override start (14 to 17) raises the level and records its direction, a
        // pop (18) lowers it and clears the record, and boundary neutrals (9) are skipped; a
        // strong character at level zero returns at once.
        while (bidiCharScanner.pos < length && firstNonEmptyLevel == 0) {
            CharSequence text = bidiCharScanner.text;
            byte directionality;
            // Read the next code point and look up its directionality
            if (Character.isHighSurrogate(bidiCharScanner.lastChar = text.charAt(bidiCharScanner.pos))) {
                int codePoint = Character.codePointAt(text, bidiCharScanner.pos);
                bidiCharScanner.pos = Character.charCount(codePoint) + bidiCharScanner.pos;
                directionality = Character.getDirectionality(codePoint);
            } else {
                bidiCharScanner.pos++;
                char lastChar = bidiCharScanner.lastChar;
                // Chars below U+0700 are looked up in the scanner's cache, which must therefore
                // cover indices 0 to 0x6FF.
                if (lastChar < '\u0700') {
                    directionality = BidiCharScanner.directionalityCache[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            lastDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            lastDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            lastDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // A neutral at level zero stores 0 and the scan goes on; any character reaching here
            // at a higher level ends the loop.
            firstNonEmptyLevel = embeddingLevel;
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // A set lastDirection is the embedding just entered. Example: start 16 then 'a' (code 0)
        // gives level 1 and lastDirection 1, 'a' ends the loop, and 1 is returned.
        if (lastDirection != 0) {
            return lastDirection;
        }
        // Walk back to find the embedding that opened the first strong character
        while (bidiCharScanner.pos > 0) {
            // After a trailing pop, walk back: pops raise the level, deeper starts lower it, and
            // the start met at the stored level opened the first non-empty run and gives the
            // answer.
            switch (bidiCharScanner.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    continue;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    continue;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
        }
        return 0;
    }

    // Direction of the last strong character, scanning backwards through embeddings
    public static int getExitDirection(CharSequence charSequence) {
        BidiCharScanner bidiCharScanner = new BidiCharScanner(charSequence);
        bidiCharScanner.pos = bidiCharScanner.length;
        int lastNonEmptyLevel = 0;
        int embeddingLevel = 0;
        while (bidiCharScanner.pos > 0) {
            byte previousDirectionality = bidiCharScanner.previousDirectionality();
            if (previousDirectionality != 0) {
                if (previousDirectionality != 1 && previousDirectionality != 2) {
                    if (previousDirectionality == 9) {
                        continue;
                    }
                    switch (previousDirectionality) {
                        case 14:
                        case 15:
                            // A start met at the level of the last non-empty run is that run's
                            // embedding and decides the result; a deeper start is left by lowering
                            // the level.
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return -1;
                            }
                            embeddingLevel--;
                            continue;
                        case 16:
                        case 17:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return 1;
                            }
                            embeddingLevel--;
                            continue;
                        case 18:
                            embeddingLevel++;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // Only the first character seen from the end fixes the level; neutrals at level zero
            // leave it 0. Example: start 16, digit (3), pop 18 read backward give level 1 and
            // stored level 1, then the start returns 1.
            if (lastNonEmptyLevel == 0) {
                lastNonEmptyLevel = embeddingLevel;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        l0_2 heuristic = TextDirectionHeuristics.LOCALE_LTR;
        if (charSequence == null) {
            return null;
        }
        // isRtl, the locale heuristic's i result over the whole text, picks the fixed RTL or LTR
        // heuristic for isRtlBefore and isRtlAfter and decides the embedding.
        boolean isRtl = heuristic.i(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean isRtlBefore = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).i(charSequence, charSequence.length());
        String str = "";
        String rtlMark = rightToLeftMark;
        String ltrMark = leftToRightMark;
        boolean rtlContext = this.isRtlContext;
        // Leading mark: in an LTR context the LTR mark is added when isRtlBefore is true or the
        // text enters right-to-left. In an RTL context the RTL mark is added when isRtlBefore is
        // false or the text enters left-to-right. Otherwise nothing is added, and
        // getEntryDirection runs only when the flag does not settle it.
        spannableStringBuilder.append(!rtlContext && (isRtlBefore || getEntryDirection(charSequence) == 1) ? ltrMark : rtlContext && (!isRtlBefore || getEntryDirection(charSequence) == -1) ? rtlMark : "");
        // When isRtl differs from the context, the text goes between a start character picked by
        // isRtl and the closing 8236; otherwise it is appended bare.
        if (isRtl != rtlContext) {
            spannableStringBuilder.append(isRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean isRtlAfter = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).i(charSequence, charSequence.length());
        // The trailing mark mirrors the leading rule with isRtlAfter and getExitDirection; str
        // stays empty when neither case holds.
        if (!rtlContext && (isRtlAfter || getExitDirection(charSequence) == 1)) {
            str = ltrMark;
        } else if (rtlContext && (!isRtlAfter || getExitDirection(charSequence) == -1)) {
            str = rtlMark;
        }
        spannableStringBuilder.append((CharSequence) str);
        return spannableStringBuilder;
    }
}
