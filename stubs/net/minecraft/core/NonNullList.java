// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

public class NonNullList<E> extends ArrayList<E> {
    private NonNullList() {}
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> l = new NonNullList<>();
        l.addAll(Collections.nCopies(size, fill));
        return l;
    }
    public static <E> NonNullList<E> create() { return new NonNullList<>(); }
}
