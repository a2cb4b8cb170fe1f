/*
 * Converts Java arrays, including primitive arrays, to and from JSON arrays. The static factory
 * accepts only generic array types or array classes, gets an adapter for the component type from
 * the Gson context, and builds this adapter around it. Writing walks the array reflectively and
 * hands each element to the wrapped component adapter. Reading buffers elements in a list, because
 * the element count is unknown until the JSON array ends, then copies them into a new array of the
 * component class.
 */
package com.caldarex.gson.internal.a;

import com.caldarex.gson.Gson;
import com.caldarex.gson.TypeAdapter;
import com.caldarex.gson.TypeAdapterFactory;
import com.caldarex.gson.internal.$Gson$Types;
import com.caldarex.gson.reflect.TypeToken;
import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonToken;
import com.caldarex.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class a_2<E> extends TypeAdapter<Object> {
  public static final TypeAdapterFactory a = new TypeAdapterFactory() {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> typeToken) {
      Type type = typeToken.b();
      // Returning null tells the caller this factory does not handle the type, e.g. a List<String>
      // token.
      if (!(type instanceof GenericArrayType || type instanceof Class && ((Class<?>) type).isArray())) {
        return null;
      }

      Type componentType = $Gson$Types.g(type);
      TypeAdapter<?> componentTypeAdapter = context.getAdapter(TypeToken.a(componentType));
      return new a_2(context, componentTypeAdapter, $Gson$Types.e(componentType));
    }
  };

  /**
   * Component class given to Array.newInstance, so reading into String[] yields a real String[]
   * rather than Object[].
   */
  private final Class<E> b;
  /**
   * Every element read and write in this class goes through this wrapper, never the raw component
   * adapter.
   */
  private final TypeAdapter<E> c;

  public a_2(Gson context, TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
    this.c = new TypeAdapterRuntimeTypeWrapper<E>(context, componentTypeAdapter, componentType);
    this.b = componentType;
  }

  @SuppressWarnings("unchecked")
  @Override public void write(JsonWriter out, Object array) throws IOException {
    if (array == null) {
      out.f();
      return;
    }

    out.b();
    for (int i = 0, length = Array.getLength(array); i < length; i++) {
      // Array.get boxes primitive components, so an int[] element arrives here as an Integer.
      E element = (E) Array.get(array, i);
      c.write(out, element);
    }
    out.c();
  }

  @Override public Object read(JsonReader in) {
  	Object array = null;
        if (in.f() == JsonToken.NULL) {
          in.j();
          return null;
        }

	    List<E> list = new ArrayList<E>();
	    in.a();
	    while (in.e()) {
	    	E instance = c.read(in);
	      list.add(instance);
	    }
	    in.b();
	    int size = list.size();
      // For JSON [1,2,3] with component int.class this creates an int[3]; Array.set then unboxes
      // each Integer.
      array = Array.newInstance(b, size);
	    for (int i = 0; i < size; i++) {
	      Array.set(array, i, list.get(i));
	    }
    return array;
  }
}
