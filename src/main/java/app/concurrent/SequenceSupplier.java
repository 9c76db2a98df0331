/*
 * Gives FutureUtils.toStream a fresh ordered spliterator over the held Kotlin Sequence each time
 * get is called.
 */
package app.concurrent;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;

public final class SequenceSupplier implements Supplier {
	public final Sequence<?> sequence;

	public SequenceSupplier(Sequence<?> sequence) {
		this.sequence = sequence;
	}

	@Override
	public final Object get() {
		return FutureUtils.toSpliterator(sequence.iterator());
	}
}
