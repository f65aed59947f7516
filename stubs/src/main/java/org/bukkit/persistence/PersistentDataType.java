// Stand-in for the game server's API.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
	/**
	 * Only three of Bukkit's built-in types are declared here.
	 */
	PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
	PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
	PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

	Class<T> getPrimitiveType();

	Class<Z> getComplexType();

	T toPrimitive(Z complex, PersistentDataAdapterContext context);

	Z fromPrimitive(T primitive, PersistentDataAdapterContext context);

	record PrimitivePersistentDataType<T>(Class<T> getPrimitiveType) implements PersistentDataType<T, T> {
		@Override
		public Class<T> getComplexType() {
			return getPrimitiveType;
		}

		@Override
		public T toPrimitive(T complex, PersistentDataAdapterContext context) {
			return complex;
		}

		@Override
		public T fromPrimitive(T primitive, PersistentDataAdapterContext context) {
			return primitive;
		}
	}
}
