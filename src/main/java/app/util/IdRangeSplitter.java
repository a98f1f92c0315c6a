/*
 * Cuts an inclusive ID interval into consecutive inclusive LongRange pieces with no gaps or
 * overlaps. splitRange walks a cursor from startId and emits one piece per step until the cursor
 * passes endId.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a range of IDs into sub-ranges of a given max length.
 */
public class IdRangeSplitter {
    public static class LongRange extends Pair2<Long, Long> {
        public LongRange(Long first, Long second) {
            super(first, second);
        }
    }

    private final long maxRangeSize;

    public IdRangeSplitter(long maxRangeSize) {
        this.maxRangeSize = maxRangeSize;
    }

    public List<LongRange> splitRange(long startId, long endId) {
        if (startId > endId) {
            throw new IllegalArgumentException(String.format("startId (%1s) cannot be greater than endId (%2s)", startId, endId));
        }
        long totalRange = (endId - startId);
        long separatorIdIncrement = 1L;
        long separatorId = startId;
        List<LongRange> rangeList = new ArrayList<>();
        // The do-while emits at least one piece, so startId == endId yields the single range
        // [startId, startId].
        do {
            // Each piece ends at most maxRangeSize past its start, so it covers up to maxRangeSize
            // + 1 IDs. Example with maxRangeSize 10 over 0..25: [0,10], then [11,21], then
            // min(25-22, 10) = 3 gives [22,25].
            long rangeSize = Math.min(totalRange - (separatorId - startId), maxRangeSize);
            // Math.max keeps the end from falling below the start when maxRangeSize is zero or
            // negative, which gives single-ID pieces.
            LongRange range = new LongRange(separatorId, separatorId + Math.max(0L, rangeSize));
            rangeList.add(range);
            separatorId = range.second + separatorIdIncrement;
        } while (!(separatorId > endId));
        return rangeList;
    }
}
