package io.belvovan.dart.api;

/**
 * A snapshot of the seeds a dart read.
 */
public interface Data {

	public boolean available(int seeds);

	public int seeds();
}
