/*
 * Static helpers that complete, fail, cancel or attach handle callbacks to futures and stages, and
 * that turn iterators or SequenceSupplier instances into ordered, sequential streams. Each method
 * forwards straight to the JDK call, and no state is shared.
 */
package app.concurrent;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import kotlin.Unit;

public abstract class FutureUtils {
    public static void failFuture(CompletableFuture<?> future, Throwable exception) {
        future.completeExceptionally(exception);
    }

    /**
     * The spliterator reports no size estimate and keeps the iterator's order.
     */
    public static Spliterator<?> toSpliterator(Iterator<?> iterator) {
        return Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED);
    }

    public static <T> CompletableFuture<T> newFuture() {
        return new CompletableFuture<>();
    }

    /**
     * StreamSupport calls get on the supplier only when a terminal operation starts, so the
     * sequence is iterated lazily; false makes the stream sequential.
     */
    public static Stream<?> toStream(SequenceSupplier sequenceSupplier) {
        return StreamSupport.stream(sequenceSupplier, Spliterator.ORDERED, false);
    }

    public static void addToJoiner(StringJoiner joiner, String value) {
        joiner.add(value);
    }

    /**
     * CompletableFuture ignores the interrupt flag and completes the future with a
     * CancellationException if it is not already done.
     */
    public static void cancelFuture(CompletableFuture<?> future) {
        future.cancel(false);
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        future.complete(value);
    }

    public static void completeExceptionally(CompletableFuture<?> future, Throwable exception) {
        future.completeExceptionally(exception);
    }

    /**
     * The callback is cast unchecked to take the result and the Throwable. The stage returned by
     * handle is dropped, so only the callback's side effects count.
     */
    public static void handleFuture(CompletableFuture<?> future, BiFunction<?, ?, ?> callback) {
        future.handle((BiFunction<Object, Throwable, Object>) callback);
    }

    public static void completeWithUnit(CompletableFuture future, Unit value) {
        future.complete(value);
    }

    public static void handleWithCallback(CompletableFuture<?> future, BiFunction<?, ?, ?> callback) {
        future.handle((BiFunction<Object, Throwable, Object>) callback);
    }

    public static void handleStage(CompletionStage<?> stage, BiFunction<?, ?, ?> callback) {
        stage.handle((BiFunction<Object, Throwable, Object>) callback);
    }

    public static void handleStageWithCallback(CompletionStage<?> stage, BiFunction<?, ?, ?> callback) {
        stage.handle((BiFunction<Object, Throwable, Object>) callback);
    }
}
