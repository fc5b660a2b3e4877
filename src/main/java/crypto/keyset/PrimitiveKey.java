/*
 * Acts as a value key: equality and hashing both use the class and the identifier together.
 */
package crypto.keyset;

import java.util.Objects;

/**
 * Pairs a class with an object identifier.
 */
public final class PrimitiveKey {

    public final Class primitiveClass;
    public final la.a_2 objectIdentifier;

    public PrimitiveKey(Class primitiveClass, la.a_2 objectIdentifier) {
        this.primitiveClass = primitiveClass;
        this.objectIdentifier = objectIdentifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PrimitiveKey)) {
            return false;
        }
        PrimitiveKey otherPrimitive = (PrimitiveKey) other;
        // The argument's fields are dereferenced, so comparing against a key whose class or
        // identifier is null throws NullPointerException; instanceof has already turned away null
        // arguments.
        return otherPrimitive.primitiveClass.equals(this.primitiveClass)
                && otherPrimitive.objectIdentifier.equals(this.objectIdentifier);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(primitiveClass, objectIdentifier);
    }

    @Override
    public final String toString() {
        // Only the simple class name is printed, so two keys whose classes share a simple name in
        // different packages print alike while being unequal.
        return this.primitiveClass.getSimpleName() + ", object identifier: " + this.objectIdentifier;
    }

}
