// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(Supplier<? extends T> supplier) { this.supplier = supplier; }
    /**
     * Value comes from supplier, not registry lookup.
     */
    void make() { value = supplier.get(); }
    public T get() { return java.util.Objects.requireNonNull(value, "Registry Object not present"); }
}
