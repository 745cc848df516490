package io.belvovan.dart.api;

/**
 * One value a dart can read, as one bit of a mask.
 */
public interface Seed {

	public boolean matches(int mask);

	public int value();
}
