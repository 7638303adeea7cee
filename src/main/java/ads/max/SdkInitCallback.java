/*
 * Adapts AppLovin SDK initialization to an InitSuccessAction: when the SDK reports it is ready,
 * the stored action is invoked and the configuration is ignored.
 */
package ads.max;

import adinit.InitSuccessAction;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitCallback implements AppLovinSdk.SdkInitializationListener {
   public final InitSuccessAction callback;

   public SdkInitCallback(InitSuccessAction callback) {
      this.callback = callback;
   }

   public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
      this.callback.invoke();
   }
}
