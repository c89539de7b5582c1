/* Stand-in for the kits' serializer interface: turns an object into a string and back. */
package c.a.a.a.a.f;

public interface f {

    String a(Object object);

    Object b(String serialized);
}
