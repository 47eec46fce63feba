/*
 * Names a Bluetooth headset audio device as a value object whose equality, hashing and text form
 * all rest on the name string alone.
 */
package unnamed;

public final class BluetoothHeadsetName extends AudioDeviceEvent {
    public final String name;

    public BluetoothHeadsetName(String str) {
        super();
        // The name goes through MaterialUtils.checkNotNullParameter before it is stored.
        MaterialUtils.checkNotNullParameter(str, "name");
        this.name = str;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BluetoothHeadsetName)) {
            return false;
        }
        BluetoothHeadsetName other = (BluetoothHeadsetName) obj;
        return MaterialUtils.objectsEqual(this.name, other.name);
    }

    @Override
    public final int hashCode() {
        // A null name hashes to 0, in line with equals comparing names through
        // MaterialUtils.objectsEqual.
        String str = this.name;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder q = new StringBuilder();
        // The printed label is BluetoothHeadset, not the class name.
        q.append("BluetoothHeadset(name=");
        return MiscUtils2.appendTwoStrings(q,this.name,")");
    }
}
