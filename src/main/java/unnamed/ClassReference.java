/*
 * Wraps a Java Class as a KClass whose equality and hash follow the wrapped class only.
 */
package unnamed;

public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class cls) {
        MaterialUtils.checkNotNullParameter(cls, "jClass");
        this.jClass = cls;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object object) {
        // Two references are equal when their wrapped classes compare equal through objectsEqual,
        // which keeps equals consistent with hashCode below.
        return (object instanceof ClassReference) && MaterialUtils.objectsEqual(this.jClass, ((ClassReference) object).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
