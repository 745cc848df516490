/*
 * Base for local storage implementations, supplying the seed set, an empty mapping and a stop
 * step.
 */
package io.belvovan.dart.localstorage;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

/**
 * Exposes no readable fields, so mapping ignores seeds.
 */
public abstract class LocalStorageDartSkel extends DartImpl<LocalStorageData> implements LocalStorageDart {

	private final EventBus bus;

	protected LocalStorageDartSkel(final EventBus bus) {
		// With no explicit seeds, the only seed is LocalStorageSeed.TIMESTAMP.
		super(LocalStorageDart.class, EnumSet.allOf(LocalStorageSeed.class));

		this.bus = bus;
	}

	protected LocalStorageDartSkel(final EventBus bus, final Set<? extends Seed> seeds) {
		super(LocalStorageDart.class, seeds);

		this.bus = bus;
	}

	@Override
	public LocalStorageData map(int seeds) {
		return new LocalStorageData();
	}

	@Override
	public void stop() {}

}
