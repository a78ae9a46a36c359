// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;

    private TicketType(String name) { this.name = name; }
    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int timeout) { return new TicketType<>(name); }
    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int timeout) { return create(name, comparator, timeout); }
    @Override public String toString() { return name; }
}
