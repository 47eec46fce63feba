/*
 * Value object describing one dependency through an interface class, a type code and an injection
 * code. equals and hashCode use all three fields. toString turns both codes into words and rejects
 * unknown injection codes.
 */
package unnamed;

public final class Dependency {
    public final Class anInterface;
    public final int type;
    public final int injection;

    public Dependency(int i, int i2, Class cls) {
        this.anInterface = cls;
        this.type = i;
        this.injection = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        // The interface is compared by reference identity, which suits Class objects from the same
        // loader.
        return this.anInterface == dependency.anInterface && this.type == dependency.type && this.injection == dependency.injection;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and the result is multiplied by the constant 1000003, so all
        // three fields that equals compares also shape the hash.
        return ((((this.anInterface.hashCode() ^ 1000003) * 1000003) ^ this.type) * 1000003) ^ this.injection;
    }

    @Override
    public final String toString() {
        Class cls = this.anInterface;
        int i = this.type;
        int injection = this.injection;
        String injectionName;
        // Injection codes 0, 1 and 2 map to direct, provider and deferred; any other value throws
        // AssertionError from toString itself.
        if (injection == 0) {
            injectionName = "direct";
        } else if (injection == 1) {
            injectionName = "provider";
        } else if (injection == 2) {
            injectionName = "deferred";
        } else {
            throw new AssertionError("Unsupported injection: " + injection);
        }
        // Type 1 prints as required and 0 as optional; every other value prints as set.
        return "Dependency{anInterface=" + cls + ", type=" + (i == 1 ? "required" : i == 0 ? "optional" : "set") + ", injection=" + injectionName + "}";
    }
}
