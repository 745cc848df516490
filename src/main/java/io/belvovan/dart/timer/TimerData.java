package io.belvovan.dart.timer;

import io.belvovan.dart.lib.DataImpl;

public final class TimerData extends DataImpl {

	public TimerData() {
		// A timer has no values: the mask is always 0.
		super(0);
	}

}
