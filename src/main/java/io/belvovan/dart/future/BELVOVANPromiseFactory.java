package io.belvovan.dart.future;

import io.belvovan.dart.api.Data;

import java.util.Map;

/**
 * Promise factory
 *
 * @param <P> the data that will be built with this factory
 * @see BELVOVANPromise
 */
public interface BELVOVANPromiseFactory<P extends Data> {
	/**
	 * Options-map key for a timeout, the map form of get(int)'s argument.
	 */
	String CONFIG_TIMEOUT_ENTRY = "timeout";
	
	/**
	 * Build a promise using the default value
	 * @return the promise
	 */
	BELVOVANPromise<P> get();
	
	/**
	 * Build a brand new promise
	 * 
	 * @param timeout Specifies the promise maximum expiration time
	 * @return the promise
	 */
	BELVOVANPromise<P> get(int timeout);
	
	/**
	 * Build a brand new promise
	 * 
	 * @param options List of options
	 * @return the promise
	 */
	BELVOVANPromise<P> get(Map<String, Object> options);
}
