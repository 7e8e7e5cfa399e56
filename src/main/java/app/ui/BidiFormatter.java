package app.ui;

import android.text.SpannableStringBuilder;

/**
 * Wraps text with Unicode direction marks and embeddings so it shows correctly inside a
 * surrounding paragraph of the given context direction.
 */
public final class BidiFormatter {
    public static final String LRM;
    public static final String RLM;
    public static final BidiFormatter LTR_DEFAULT;
    public static final BidiFormatter RTL_DEFAULT;
    public final boolean rtlContext;
    public final int flags;
    public final TextDirection defaultDirection;

    static {
        TextDirections.Heuristic firstStrong = TextDirections.FIRST_STRONG_LTR;
        LRM = Character.toString('\u200e');
        RLM = Character.toString('\u200f');
        // Both defaults set flag bit 2, so wrap adds the boundary marks, and both use the
        // first-strong-LTR heuristic.
        LTR_DEFAULT = new BidiFormatter(false, 2, firstStrong);
        RTL_DEFAULT = new BidiFormatter(true, 2, firstStrong);
    }

    public BidiFormatter(boolean rtlContext, int flags, TextDirections.Heuristic defaultDirection) {
        this.rtlContext = rtlContext;
        this.flags = flags;
        this.defaultDirection = defaultDirection;
    }

    // Direction at the start of the text: 1 for RTL, -1 for LTR, 0 if unknown.
    public static int entryDirection(CharSequence sequence) {
        DirectionalityIterator iterator = new DirectionalityIterator(sequence);
        // Directionality bytes below are Character.DIRECTIONALITY_* values: 0 L, 1 R, 2 AL, 9
        // boundary neutral, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF.
        iterator.index = 0;
        int firstEmbeddingLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = iterator.index;
            if (index < iterator.length && firstEmbeddingLevel == 0) {
                CharSequence text = iterator.text;
                byte directionality;
                // An unpaired high surrogate gives codePointAt the char itself with charCount 1,
                // so the index always advances.
                if (Character.isHighSurrogate(iterator.lastChar = text.charAt(index))) {
                    int codePointAt = Character.codePointAt(text, iterator.index);
                    int start = iterator.index;
                    iterator.index = Character.charCount(codePointAt) + start;
                    directionality = Character.getDirectionality(codePointAt);
                } else {
                    iterator.index++;
                    char current = iterator.lastChar;
                    // Chars below U+0700 are read from the table and skip a call to
                    // Character.getDirectionality.
                    if (current < '\u0700') {
                        directionality = DirectionalityIterator.DIRECTIONALITY_CACHE[current];
                    } else {
                        directionality = Character.getDirectionality(current);
                    }
                }
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            // Boundary neutrals never decide the direction or end the scan.
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                embeddingLevel++;
                                embeddingDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                embeddingLevel++;
                                embeddingDirection = 1;
                                continue;
                            case 18:
                                embeddingLevel--;
                                embeddingDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (embeddingLevel == 0) {
                    break;
                }
                // A strong char inside an embedding, or a neutral at any level, lands here; only a
                // nonzero level stops the forward scan.
                firstEmbeddingLevel = embeddingLevel;
                continue;
            }
            // No strong char found outside an embedding, so the start direction is unknown.
            if (firstEmbeddingLevel == 0) {
                return 0;
            }
            // The most recent unclosed embedding decides; a PDF reset this to 0, which forces the
            // backward search below.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // Walks back from the stopping point to find the initiator that opened the recorded
            // level; a PDF passed on the way raises the level so its matching initiator is
            // skipped.
            while (iterator.index > 0) {
                switch (iterator.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
            return 0;
        }
        // Reached only through the break on an L char at level 0.
        return -1;
    }

    // Direction at the end of the text: 1 for RTL, -1 for LTR, 0 if unknown.
    public static int exitDirection(CharSequence sequence) {
        DirectionalityIterator iterator = new DirectionalityIterator(sequence);
        // Scans backwards from the end, so a PDF raises the level and an initiator lowers it.
        iterator.index = iterator.length;
        int lastEmbeddingLevel = 0;
        scan: while (true) {
            int embeddingLevel = lastEmbeddingLevel;
            while (iterator.index > 0) {
                byte directionality = iterator.previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                // The initiator that opened the level of the last strong char
                                // decides the exit direction.
                                if (lastEmbeddingLevel == embeddingLevel) {
                                    return -1;
                                }
                                embeddingLevel--;
                                continue;
                            case 16:
                            case 17:
                                if (lastEmbeddingLevel == embeddingLevel) {
                                    return 1;
                                }
                                embeddingLevel--;
                                continue;
                            case 18:
                                embeddingLevel++;
                                continue;
                            default:
                                // A neutral records the current level only while none has been
                                // recorded yet.
                                if (lastEmbeddingLevel == 0) {
                                    break;
                                }
                                continue;
                        }
                    } else {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastEmbeddingLevel != 0) {
                            continue;
                        }
                    }
                } else {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastEmbeddingLevel != 0) {
                        continue;
                    }
                }
                // Restarting the outer loop copies the recorded level into embeddingLevel and
                // resumes from the current index.
                lastEmbeddingLevel = embeddingLevel;
                continue scan;
            }
            return 0;
        }
    }

    /**
     * Returns null for null input. The direction must be a TextDirections.BaseHeuristic, or the
     * cast throws ClassCastException.
     */
    public final SpannableStringBuilder wrap(CharSequence sequence, TextDirection direction) {
        if (sequence == null) {
            return null;
        }
        int length = sequence.length();
        boolean isRtl = ((TextDirections.BaseHeuristic) direction).isRtl(sequence, length);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String mark = RLM;
        String lrm = LRM;
        boolean rtlContext = this.rtlContext;
        // With bit 2 set, a leading mark matching the context stops the text's direction from
        // changing how the text before it is laid out.
        if ((flags & 2) != 0) {
            boolean textRtl = (isRtl ? TextDirections.RTL : TextDirections.LTR).isRtl(sequence, sequence.length());
            builder.append(!rtlContext && (textRtl || entryDirection(sequence) == 1) ? lrm : rtlContext && (!textRtl || entryDirection(sequence) == -1) ? mark : "");
        }
        // Only text whose direction differs from the context is wrapped in LRE or RLE and closed
        // with PDF.
        if (isRtl != rtlContext) {
            builder.append(isRtl ? '\u202b' : '\u202a');
            builder.append(sequence);
            builder.append('\u202c');
        } else {
            builder.append(sequence);
        }
        boolean textRtl = (isRtl ? TextDirections.RTL : TextDirections.LTR).isRtl(sequence, sequence.length());
        // The trailing mark follows the same rule as the leading one, using the exit direction
        // instead of the entry direction.
        if (!rtlContext && (textRtl || exitDirection(sequence) == 1)) {
            mark = lrm;
        } else if (!rtlContext || textRtl && exitDirection(sequence) != -1) {
            mark = "";
        }
        builder.append(mark);
        return builder;
    }

    public static final class DirectionalityIterator {
        /**
         * Covers U+0000 to U+06FF: 1792 entries.
         */
        public static final byte[] DIRECTIONALITY_CACHE = new byte[1792];
        public int index;
        public char lastChar;
        public final CharSequence text;
        public final int length;

        static {
            for (int i = 0; i < 1792; i++) {
                DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityIterator(CharSequence text) {
            this.text = text;
            length = text.length();
        }

        /**
         * Requires index > 0. A low surrogate preceded by a high surrogate moves back over the
         * whole pair; an unpaired one moves back one char.
         */
        public final byte previousDirectionality() {
            int i = index - 1;
            CharSequence chars = text;
            if (Character.isLowSurrogate(lastChar = chars.charAt(i))) {
                int codePointBefore = Character.codePointBefore(chars, index);
                index -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            index--;
            char current = lastChar;
            return current < '\u0700' ? DIRECTIONALITY_CACHE[current] : Character.getDirectionality(current);
        }
    }
}
