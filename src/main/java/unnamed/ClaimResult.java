package unnamed;

import com.selvanor.mall.shop.dto.Device;

import java.util.ArrayList;

/**
 * The mall's goods on sale (AppEnvironment.claimResult): devices is filled from the server's goods
 * list (request 8003-2-5), loaded tells whether that list has come.
 */
public final class ClaimResult {
    public boolean loaded;
    public ArrayList devices = new ArrayList();

    /**
     * The good with this id, or null when it is not in the list.
     */
    public Device findDevice(String deviceId) {
        for (Object o : devices) {
            Device device = (Device) o;
            if (device.getDevice_id() != null && device.getDevice_id().equals(deviceId)) {
                return device;
            }
        }
        return null;
    }
}
