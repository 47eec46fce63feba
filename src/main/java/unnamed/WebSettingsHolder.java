/*
 * Obtains ServiceWorkerWebSettings lazily through the WebView provider's converter and caches the
 * result in a field.
 */
package unnamed;

import android.webkit.ServiceWorkerWebSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebSettingsHolder {
   public ServiceWorkerWebSettings serviceWorkerSettings;

   public final ServiceWorkerWebSettings getServiceWorkerSettings() {
      // Conversion runs only while the field is null; after the first successful call, the cached
      // object is returned.
      if (this.serviceWorkerSettings == null) {
         ProviderAdapter adapter = WebViewFactoryProvider.provider;
         InvocationHandler handler = Proxy.getInvocationHandler(null);
         // The provider's converter is cast to WebkitToCompatConverterBoundaryInterface, and the
         // result of convertServiceWorkerSettings is cast to ServiceWorkerWebSettings.
         this.serviceWorkerSettings = (ServiceWorkerWebSettings)((WebkitToCompatConverterBoundaryInterface)adapter.converter)
            .convertServiceWorkerSettings(handler);
      }

      return this.serviceWorkerSettings;
   }
}
