/*
 * Builds adapters for any Collection subtype. The factory rejects other raw types, then gathers
 * three things for the inner adapter: an element type from $Gson$Types, Gson's adapter for that
 * element type, and an ObjectConstructor for the concrete collection from the stored
 * ConstructorConstructor. The inner adapter reads by constructing an empty collection and adding
 * each JSON element in order. It writes by emitting each element in the collection's iteration
 * order.
 */
package com.caldarex.gson.internal.a;

import com.caldarex.gson.Gson;
import com.caldarex.gson.TypeAdapter;
import com.caldarex.gson.TypeAdapterFactory;
import com.caldarex.gson.internal.$Gson$Types;
import com.caldarex.gson.internal.ConstructorConstructor;
import com.caldarex.gson.internal.ObjectConstructor;
import com.caldarex.gson.reflect.TypeToken;
import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonToken;
import com.caldarex.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class b_2 implements TypeAdapterFactory {
  /**
   * Source of collection instances, shared by every adapter this factory creates.
   */
  private final ConstructorConstructor a;

  public b_2(ConstructorConstructor constructorConstructor) {
    this.a = constructorConstructor;
  }

  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Type type = typeToken.b();
    Class<? super T> rawType = typeToken.a();

    // ArrayList<String> passes this check; String[] does not, since arrays are not Collections, so
    // array tokens fall through to other factories.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    Type elementType = $Gson$Types.a(type, rawType);
    TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.a(elementType));
    // Obtained once per created adapter, then reused for every read that adapter performs.
    ObjectConstructor<T> constructor = a.get(typeToken);

    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<T> result = new a_2(gson, elementType, elementTypeAdapter, constructor);
    return result;
  }

  /**
   * The nested class reuses the name of the top-level a_2 in this package, which it hides inside
   * b_2; the annotation silences that warning.
   */
  @SuppressWarnings("hiding")
  private static final class a_2<E> extends TypeAdapter<Collection<E>> {
    private final TypeAdapter<E> a;
    private final ObjectConstructor<? extends Collection<E>> b;

    public a_2(Gson context, Type elementType,
        TypeAdapter<E> elementTypeAdapter,
        ObjectConstructor<? extends Collection<E>> constructor) {
      this.a =
          new TypeAdapterRuntimeTypeWrapper<E>(context, elementTypeAdapter, elementType);
      this.b = constructor;
    }

    @Override public Collection<E> read(JsonReader in) {
      Collection<E> collection = null;
      if (in.f() == JsonToken.NULL) {
	      in.j();
	      return null;
	    }
	    
	    // Each read builds a fresh collection, so reads share no state. Whether duplicate JSON
	    // elements survive depends on the constructed type: a Set keeps one of each.
	    collection = b.construct();
	    in.a();
	    while (in.e()) {
      	E instance = a.read(in);
      	collection.add(instance);
	    }
	    in.b();
      return collection;
    }

    @Override public void write(JsonWriter out, Collection<E> collection) throws IOException {
      if (collection == null) {
        out.f();
        return;
      }

      out.b();
      // Output order follows the collection's iterator, e.g. insertion order for a List.
      for (E element : collection) {
        a.write(out, element);
      }
      out.c();
    }
  }
}
