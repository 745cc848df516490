package io.belvovan.sting.phone.system;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Splits screen on, screen off and unlock broadcasts into three callbacks. Each action is checked
 * on its own.
 */
public abstract class ScreenStateReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context ctx, Intent intent) {

		if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			onScreenOn();
		}
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			onScreenOff();
		}
		KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
		// The SDK check comes first, so isKeyguardSecure is only reached on Jelly Bean or later.
		// An unlock with no secure keyguard is not reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && intent.getAction().equals(Intent.ACTION_USER_PRESENT) && keyguardManager.isKeyguardSecure()) {
			onScreenUnlocked();
		}
	}

	public abstract void onScreenOff();

	public abstract void onScreenOn();
	
	protected abstract void onScreenUnlocked();
}
