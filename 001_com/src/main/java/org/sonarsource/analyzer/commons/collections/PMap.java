/*
 * Declares a key-value map whose put and remove return a PMap, and whose get may return null when
 * a key has no value.
 */
package org.sonarsource.analyzer.commons.collections;

import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

public interface PMap<K,V> {

  PMap<K,V> put(K key, V value);

  PMap<K,V> remove(K key);

  @Nullable
  V get(K key);

  void forEach(BiConsumer<K,V> action);

  boolean isEmpty();

  @Override
  String toString();

  Iterable<Map.Entry<K, V>> entries();

}
