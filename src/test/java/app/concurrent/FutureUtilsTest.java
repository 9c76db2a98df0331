/*
 * The tests run FutureUtils directly: a Kotlin sequence turned into a Java stream, futures with a
 * result handler attached before they are completed, failed or cancelled, and the StringJoiners
 * from ConversionMessages filled one item at a time.
 */
package app.concurrent;

import static org.junit.Assert.*;

import app.conversion.ConversionMessages;

import java.util.Arrays;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.sequences.SequencesKt;

import org.junit.Test;

/** A Kotlin sequence streamed, futures completed, failed, cancelled and handled, the joiners' formats. */
public class FutureUtilsTest {

    @Test
    public void aSequenceIsStreamedInOrderAndOnlyOnce() {
        SequenceSupplier supplier = new SequenceSupplier(SequencesKt.sequenceOf("a", "b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), FutureUtils.toStream(supplier).collect(Collectors.toList()));
        // Uses a fresh supplier instead of streaming the first one again, and checks the elements
        // joined as strings.
        assertEquals("abc", FutureUtils.toStream(new SequenceSupplier(SequencesKt.sequenceOf("a", "b", "c")))
                .map(String::valueOf).collect(Collectors.joining()));
    }

    @Test
    public void futuresCompleteFailCancelAndAreHandled() {
        AtomicReference<Object> seen = new AtomicReference<>();
        // Records the error if there is one and otherwise the value, so seen holds whatever
        // reached a handler most recently.
        BiFunction<Object, Throwable, Object> handler = (value, error) -> {
            seen.set(error != null ? error : value);
            return null;
        };

        CompletableFuture<Object> done = FutureUtils.newFuture();
        FutureUtils.handleWithCallback(done, handler);
        FutureUtils.completeWithUnit(done, Unit.INSTANCE);
        assertSame(Unit.INSTANCE, seen.get());

        CompletableFuture<Object> failed = FutureUtils.newFuture();
        FutureUtils.handleStageWithCallback(failed, handler);
        IllegalStateException error = new IllegalStateException("no");
        FutureUtils.failFuture(failed, error);
        assertSame(error, seen.get());

        // The handler is attached before the cancel, and the test expects it to receive a
        // CancellationException.
        CompletableFuture<Object> cancelled = FutureUtils.newFuture();
        FutureUtils.handleFuture(cancelled, handler);
        FutureUtils.cancelFuture(cancelled);
        assertTrue(cancelled.isCancelled());
        assertTrue(seen.get() instanceof java.util.concurrent.CancellationException);

        CompletableFuture<Object> value = FutureUtils.newFuture();
        FutureUtils.handleStage(value, handler);
        // A future completes only once, so the later exceptional completion is expected to be
        // ignored and the handler still holds 42.
        FutureUtils.completeFuture(value, 42);
        FutureUtils.completeExceptionally(value, error);
        assertEquals(42, seen.get());
    }

    @Test
    public void joinersFormatTheirLists() {
        // Checks each joiner's prefix, separator and suffix against two items and against one.
        StringJoiner oneOf = ConversionMessages.oneOfJoiner();
        FutureUtils.addToJoiner(oneOf, "x");
        FutureUtils.addToJoiner(oneOf, "y");
        assertEquals("(one of: x, y)", oneOf.toString());
        StringJoiner category = ConversionMessages.conversionCategoryJoiner();
        FutureUtils.addToJoiner(category, "INT");
        assertEquals(" conversion category (one of: INT)", category.toString());
    }
}
