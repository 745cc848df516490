package io.belvovan.dart.api;

/**
 * One registration of a listener; cancel ends it.
 */
public interface Token {

	public void cancel();

	public String topic();
}
