package io.belvovan.dart.api;

/**
 * Contract that every dart offers a crop script, beside its own members.
 */
public interface Dart<D extends Data> {

	/**
	 * True when every seed of the mask is supported.
	 */
	public boolean available(int seeds);

	/**
	 * Data of every supported seed.
	 */
	public D data();

	/**
	 * Data of the seeds of the mask.
	 */
	public D map(int mask);

	/**
	 * Bits of the supported seeds.
	 */
	public int seeds();

	public void stop();

	public Long timestamp();
}
