// Stand-in for the game server's API.
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements PersistentDataAdapterContext, Serializable {
	private final Map<String, Object> values = new TreeMap<>();

	public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
		// A null value is kept and read back as null; Bukkit rejects it.
		values.put(key.toString(), type.toPrimitive(value, this));
	}

	public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
		Object stored = values.get(key.toString());
		return stored == null ? null : type.fromPrimitive(type.getPrimitiveType().cast(stored), this);
	}

	@Override
	public String toString() {
		return values.entrySet().stream().map(e -> e.getKey() + "=" + (e.getValue() instanceof byte[] b ? b.length + " bytes" : e.getValue())).toList().toString();
	}
}
