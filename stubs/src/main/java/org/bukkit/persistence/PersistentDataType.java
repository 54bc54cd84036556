// Stand-in for the Paper server's PersistentDataType: the type of a stored value.
package org.bukkit.persistence;

public final class PersistentDataType<T> {

    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>();
}
