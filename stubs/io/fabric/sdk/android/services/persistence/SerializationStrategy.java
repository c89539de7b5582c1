/* Stand-in for the kits' serializer interface: turns an object into a string and back. */
package io.fabric.sdk.android.services.persistence;

public interface SerializationStrategy {

    String serialize(Object object);

    Object deserialize(String serialized);
}
