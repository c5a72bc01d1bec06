/*
 * Holds a coroutine context as a left-leaning chain in which each node keeps one element plus
 * everything added before it. Lookups walk from the newest element toward the oldest, while fold
 * visits the oldest first, so toString prints "[A, B]" in insertion order.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
  private val left: CoroutineContext,
  private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
  /**
   * The newest element is checked first, so the key is found at the node nearest the right end.
   */
  override fun <E : Element> get(key: Key<E>): E? {
    var cur = this
    while (true) {
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next[key]
      }
    }
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
    operation(left.fold(initial, operation), element)

  override fun minusKey(key: Key<*>): CoroutineContext {
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      newLeft === left -> this
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(newLeft, element)
    }
  }

  /**
   * Starts at 2 because the innermost node holds its own element plus a left that is a single
   * element.
   */
  private fun size(): Int {
    var cur = this
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: Element): Boolean = this[element.key] == element

  /**
   * Equal when both hold the same count and each element here is found under its key in the other,
   * in any order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CombinedContext) return false
    if (other.size() != size()) return false
    var cur = this
    while (true) {
      if (!other.contains(cur.element)) return false
      val next = cur.left
      if (next !is CombinedContext) {
        return other.contains(next as Element)
      }
      cur = next
    }
  }

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  override fun toString(): String =
    "[" + fold("") { acc, element ->
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
