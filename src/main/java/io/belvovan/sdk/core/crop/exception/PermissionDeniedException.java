/*
 * Checked exception naming the crop and listing the denied permissions, which are printed with the
 * set's own toString after a line break.
 */
package io.belvovan.sdk.core.crop.exception;

import io.belvovan.sdk.core.store.Crop;

import java.util.Set;

public class PermissionDeniedException extends Exception {
	public PermissionDeniedException(Crop crop, Set<String> deniedPermissions) {
		super("Missing permission(s), crop " + crop.getName() + " not started \nDenied: " + deniedPermissions);
	}
}
