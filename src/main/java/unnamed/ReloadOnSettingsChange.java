/*
 * Listens for changes to React Native's internal developer settings and forwards each change to
 * the manager's reloadSettings.
 */
package unnamed;

import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.DevSupportManagerBase;

public final class ReloadOnSettingsChange implements DevInternalSettings.Listener {

  public final DevSupportManagerBase manager;

  public ReloadOnSettingsChange(DevSupportManagerBase manager) {
    this.manager = manager;
  }

  @Override
  public void onInternalSettingsChanged() {
    this.manager.reloadSettings();
  }
}
